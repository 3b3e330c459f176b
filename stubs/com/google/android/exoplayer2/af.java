// Stand-in for ExoPlayer's af: only its nested b_2, which the app creates and keeps unused.
package com.google.android.exoplayer2;

public final class af {

    private af() {
    }

    public static final class b_2 {
    }
}
