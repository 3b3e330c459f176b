// Stand-in for ExoPlayer's single-sample (subtitle) media source: never loaded, so it keeps nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.g.m;

public final class w {

    public w(Uri uri, m dataSourceFactory, Format format, long durationUs,
            int minLoadableRetryCount) {
    }
}
