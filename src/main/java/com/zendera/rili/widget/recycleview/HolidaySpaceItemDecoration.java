package com.zendera.rili.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space of the given pixels under each row of a vertical list (holiday and solar term lists).
 */
public class HolidaySpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public HolidaySpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
    }
}
