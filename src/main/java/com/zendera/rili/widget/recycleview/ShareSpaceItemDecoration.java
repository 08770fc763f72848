package com.zendera.rili.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space of the given pixels above each row of a vertical list, so the first row is set off from the top too (message lists).
 */
public class ShareSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public ShareSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = mSpace;
    }
}
