// Stand-in for ExoPlayer's codec renderer: only its decoder initialization exception, a_2.
package com.google.android.exoplayer2.e;

public final class b_2 {

    private b_2() {
    }

    public static class a_2 extends Exception {

        /** The mime type that needed a decoder. */
        public final String a;
        /** Whether a secure decoder was required. */
        public final boolean b;
        /** The decoder's name, or null if none was found. */
        public final String c;

        public a_2(String mimeType, boolean secureDecoderRequired, String decoderName) {
            super("Decoder init failed: " + decoderName + " for " + mimeType);
            this.a = mimeType;
            this.b = secureDecoderRequired;
            this.c = decoderName;
        }
    }
}
