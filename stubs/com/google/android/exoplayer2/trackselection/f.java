// Stand-in for ExoPlayer's track selection array: the selected tracks; none are ever reported.
package com.google.android.exoplayer2.trackselection;

public final class f {
}
