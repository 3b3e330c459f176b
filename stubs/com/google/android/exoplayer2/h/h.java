// Stand-in for ExoPlayer's event logger: logs nothing.
package com.google.android.exoplayer2.h;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class h {

    public h(DefaultTrackSelector trackSelector) {
    }
}
