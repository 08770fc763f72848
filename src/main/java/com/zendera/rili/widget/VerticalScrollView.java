/*
 * Forwards every scroll change to the single listener first, then checks whether the first child's
 * bottom edge is in view and, if so, also calls onScrollBottom. With no listener set, neither
 * report is made.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change, and reaching the bottom, to one listener.
 */
public class VerticalScrollView extends ScrollView {
    private OnScrollChangedListener mListener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
            // The bottom is reached when the scroll offset plus the visible height reaches the
            // child's bottom, e.g. t 1200 + height 800 >= bottom 2000. This fires on every change
            // made while at the bottom, not just once, and is skipped when there is no child.
            if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getBottom()) {
                mListener.onScrollBottom();
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollBottom();
    }
}
