package com.zendera.rili.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * For a grid of effect items: the given space between columns (none at the outer edges) and under
 * each row.
 */
public class LightEffectSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public LightEffectSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = parent.getChildAdapterPosition(view) % spans;
        outRect.left = column * mSpace / spans;
        outRect.right = mSpace - (column + 1) * mSpace / spans;
        outRect.bottom = mSpace;
    }
}
