package com.zendera.rili.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {
    private float xDistance, yDistance, xLast, yLast;

    private boolean isNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Distances add up the total path since DOWN, not the net offset. A mostly horizontal gesture
     * is never intercepted, so children keep it. Otherwise, once the vertical path passes the touch
     * slop, interception follows isNeedScroll. MOVE events never reach super here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                Log.d("scroll", "xDistance:" + xDistance + " yDistance:" + yDistance);

                if (xDistance > yDistance
                        || yDistance <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return false;
                } else {
                    return isNeedScroll;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Pass false to leave vertical moves with the child views.
     */
    public void setNeedScroll(boolean needScroll) {
        isNeedScroll = needScroll;
    }
}
