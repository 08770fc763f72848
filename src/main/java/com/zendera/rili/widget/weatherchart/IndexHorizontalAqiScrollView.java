package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the hourly AQI chart (its child). Every scroll hands the chart the scroll
 * position and range, which place its marker; scrollPosition scrolls so the marker is on an hour.
 */
public class IndexHorizontalAqiScrollView extends HorizontalScrollView {
    /**
     * The chart's last bar: it has 24 * 6 hourly bars.
     */
    private static final int LAST_BAR = 24 * 6 - 1;
    private FiveAqiHourView mFiveAqiHourView;

    public IndexHorizontalAqiScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalAqiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFiveAqiHourView(FiveAqiHourView view) {
        mFiveAqiHourView = view;
    }

    private int maxScroll() {
        return computeHorizontalScrollRange() - computeHorizontalScrollExtent();
    }

    /**
     * Scrolls so the chart's marker stands on bar index (0 is the first hour).
     */
    public void scrollPosition(int index) {
        int max = maxScroll();
        if (max > 0) {
            smoothScrollTo(Math.max(0, Math.min(LAST_BAR, index)) * max / LAST_BAR, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int max = maxScroll();
        if (mFiveAqiHourView != null && max > 0) {
            mFiveAqiHourView.setScrollOffset(l, max);
        }
    }
}
