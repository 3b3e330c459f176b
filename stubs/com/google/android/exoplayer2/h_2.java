// Stand-in for ExoPlayer's playback exception: here always a source error (type 0) with its IOException.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class h_2 extends Exception {

    /** The kind of error: 0 source, 1 renderer. */
    public final int a;

    h_2(IOException sourceException) {
        super(sourceException);
        this.a = 0;
    }

    /** The source error behind a type 0 error. */
    public IOException a() {
        return (IOException) getCause();
    }

    /** The renderer error behind a type 1 error; there are none here. */
    public Exception b() {
        return null;
    }
}
