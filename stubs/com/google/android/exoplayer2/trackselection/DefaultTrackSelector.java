// Stand-in for ExoPlayer's DefaultTrackSelector: selects nothing, so no tracks are mapped.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(a_2.a_3 trackSelectionFactory) {
    }

    /** The mapped track info: none, since nothing is mapped. */
    public d.a_2 c() {
        return null;
    }
}
