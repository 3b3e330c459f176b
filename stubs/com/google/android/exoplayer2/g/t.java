// Stand-in for ExoPlayer's transfer listener type: hears nothing.
package com.google.android.exoplayer2.g;

public interface t<S> {
}
