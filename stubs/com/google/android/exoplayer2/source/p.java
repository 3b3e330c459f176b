// Stand-in for ExoPlayer's merging media source: keeps the video source, which the player opens.
package com.google.android.exoplayer2.source;

public final class p {

    public final k video;

    public p(k video, w subtitles) {
        this.video = video;
    }
}
