package com.zendera.rili.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for a block of items inside a scrolling page: it is as tall as all its items and
 * does not scroll by itself, so the page scrolls it along.
 */
public class ItemRecycleView extends RecyclerView {

    public ItemRecycleView(Context context) {
        this(context, null);
    }

    public ItemRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
