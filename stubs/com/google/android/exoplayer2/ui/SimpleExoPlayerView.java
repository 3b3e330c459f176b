// Stand-in for ExoPlayer's SimpleExoPlayerView: an empty frame, usable in XML layouts; nothing is rendered.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ae;

public class SimpleExoPlayerView extends FrameLayout {

    private final SubtitleView subtitleView;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setPlayer(ae player) {
    }
}
