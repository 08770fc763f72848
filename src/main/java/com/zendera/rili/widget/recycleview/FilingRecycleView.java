/*
 * Scales both fling velocities by one factor before RecyclerView handles them; a scale of 1 leaves
 * flings unchanged.
 */
package com.zendera.rili.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose flings are scaled by setflingScale (0.6 makes them 40% shorter).
 */
public class FilingRecycleView extends RecyclerView {
    private double mFlingScale = 1;

    public FilingRecycleView(Context context) {
        super(context);
    }

    public FilingRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setflingScale(double scale) {
        mFlingScale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates toward zero: velocity 1001 at scale 0.6 becomes 600. A result below
        // RecyclerView's minimum fling velocity gives no fling.
        return super.fling((int) (velocityX * mFlingScale), (int) (velocityY * mFlingScale));
    }
}
