// Stand-in for ExoPlayer's bandwidth meter: measures nothing.
package com.google.android.exoplayer2.g;

public final class k implements t<Object> {
}
