package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the 24-hour chart (its child, wider than the screen). It reports each
 * scroll to its listener; updateOffset hands the chart the scroll position and the scroll range,
 * from which the chart places its marker and the slice it draws.
 */
public class Index24NewHorizontalScrollView extends HorizontalScrollView {
    private TodayNew24HourView mToday24HourView;
    private ScrollListener mScrollListener;

    public Index24NewHorizontalScrollView(Context context) {
        super(context);
    }

    public Index24NewHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToday24HourView(TodayNew24HourView view) {
        mToday24HourView = view;
    }

    public void setScrollListerner(ScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Nothing to tell while the chart fits without scrolling (the chart divides by the range).
     */
    public void updateOffset() {
        int max = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (mToday24HourView != null && max > 0) {
            mToday24HourView.setScrollOffset(getScrollX(), max);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t);
        }
    }

    public interface ScrollListener {
        void onScroll(int scrollX, int scrollY);
    }
}
