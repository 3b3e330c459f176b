// Stand-in for ExoPlayer's load control type: the app only passes one to the player factory.
package com.google.android.exoplayer2;

public interface p {
}
