package com.zendera.rili.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Half the given space on every side of each tool item, so neighbouring items in a row, a column
 * or a grid stand the whole space apart.
 */
public class ToolSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public ToolSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.set(half, half, half, half);
    }
}
