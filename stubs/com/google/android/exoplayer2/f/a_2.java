// Stand-in for ExoPlayer's caption style: accepted and unused, since no subtitles are drawn.
package com.google.android.exoplayer2.f;

import android.graphics.Typeface;

public final class a_2 {

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
            int edgeColor, Typeface typeface) {
    }
}
