// Stand-in for ExoPlayer's extractor media source: keeps the video's address and data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.g.m;

public final class k {

    public final Uri uri;
    public final m dataSourceFactory;

    public k(Uri uri, m dataSourceFactory, c_2 extractorsFactory, Handler eventHandler,
            Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
