/*
 * A LinearLayoutManager whose smoothScrollToPosition uses its own LinearSmoothScroller with a
 * fixed time per inch, so programmatic smooth scrolls move at a chosen pace. Each call builds a
 * new scroller for the target position and hands it to startSmoothScroll.
 */
package com.zendera.rili.ui.control;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        Log.d("speed", "calculateSpeedPerPixel");
                        // densityDpi is pixels per inch, so 150 divided by it gives 150 ms per
                        // inch of travel. At 480 dpi that is 0.3125 ms per pixel, so a 960 px
                        // distance costs about 300 ms before the scroller's deceleration.
                        return 150f / (float)displayMetrics.densityDpi;
                    }
                };

        // The target must be set before starting. The scroller uses it to find the target view and
        // settle on it.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
