// Stand-in for ExoPlayer's extractors factory: nothing is extracted, so it holds nothing.
package com.google.android.exoplayer2.d;

public final class c_2 {
}
