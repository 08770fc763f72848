/*
 * Gates both touch entry points of the ViewPager on one flag, so with swiping off the pager
 * neither takes touches from its children nor drags itself.
 */
package com.zendera.rili.widget.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setScrollble(false); pages still change from
 * code.
 */
public class MyViewPager extends ViewPager {
    private boolean mScrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the super call when swiping is off, so ViewPager never starts a drag and
        // the events stay with the children.
        return mScrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollble && super.onTouchEvent(ev);
    }
}
