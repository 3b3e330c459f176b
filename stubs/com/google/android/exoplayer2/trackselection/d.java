// Stand-in for ExoPlayer's mapping track selector: only its mapped track info type a_2.
package com.google.android.exoplayer2.trackselection;

public final class d {

    private d() {
    }

    public abstract static class a_2 {

        /** How well the renderer at this index supports its tracks (1: unsupported). */
        public abstract int d(int rendererIndex);
    }
}
