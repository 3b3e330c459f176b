// Stand-in for ExoPlayer's Format: keeps what the app says about a subtitle track.
package com.google.android.exoplayer2;

public final class Format {

    private final String id;
    private final String mimeType;
    private final int selectionFlags;
    private final String language;

    private Format(String id, String mimeType, int selectionFlags, String language) {
        this.id = id;
        this.mimeType = mimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    /** A text track's format. */
    public static Format a(String id, String mimeType, int selectionFlags, String language) {
        return new Format(id, mimeType, selectionFlags, language);
    }
}
