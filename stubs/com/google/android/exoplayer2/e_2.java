// Stand-in for ExoPlayer's default load control: nothing is buffered, so it holds nothing.
package com.google.android.exoplayer2;

public final class e_2 implements p {
}
