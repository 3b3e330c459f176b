// Stand-in for ExoPlayer's adaptive track selection: only its factory a_3, which the app constructs.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.g.k;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {

        public a_3(k bandwidthMeter) {
        }
    }
}
