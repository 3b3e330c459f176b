package com.qualelia.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// The same offset, read from a dimension resource, on each side of every item.
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public SpacingDecoration(Context context, int dimenRes) {
        this.offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
