// Stand-in for the player view's subtitle view: an empty view that accepts a caption style.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.f.a_2;

public class SubtitleView extends View {

    SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a_2 style) {
    }
}
