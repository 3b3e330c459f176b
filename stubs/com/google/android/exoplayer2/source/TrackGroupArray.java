// Stand-in for ExoPlayer's TrackGroupArray: the tracks of a source; none are ever reported.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
