// Stand-in for ExoPlayer's player events: x.a_2 is the listener the app extends.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.f;

public final class x {

    private x() {
    }

    /** Player event listener; every event does nothing unless overridden. */
    public abstract static class a_2 {

        /** The play-when-ready flag or the playback state (1 idle, 2 buffering, 3 ready, 4 ended) changed. */
        public void a(boolean playWhenReady, int playbackState) {
        }

        /** The playing position jumped. */
        public void a_(int reason) {
        }

        /** Playback failed. */
        public void a(h_2 error) {
        }

        /** The available or selected tracks changed. */
        public void a(TrackGroupArray trackGroups, f trackSelections) {
        }
    }
}
