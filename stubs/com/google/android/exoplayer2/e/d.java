// Stand-in for ExoPlayer's codec lookup: only its exception b_2, a failed decoder query.
package com.google.android.exoplayer2.e;

public final class d {

    private d() {
    }

    public static class b_2 extends Exception {
    }
}
