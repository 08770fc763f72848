/*
 * Passes only the new vertical offset from onScrollChanged to a single listener. Setting another
 * listener replaces the first, and null stops reporting.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical offset to one listener on every scroll change.
 */
public class CustomScrollView extends ScrollView {
    private OnScrollListener mListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // scrollY is the pixel offset of the content from its top; horizontal offsets are
            // dropped.
            mListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
