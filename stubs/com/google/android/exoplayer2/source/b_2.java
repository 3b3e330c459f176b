// Stand-in for ExoPlayer's behind-live-window exception: never thrown here.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class b_2 extends IOException {
}
