// Stand-in for ExoPlayer's player factory: makes the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class j {

    private j() {
    }

    public static ae a(Context context, DefaultTrackSelector trackSelector, p loadControl) {
        return new ae();
    }
}
