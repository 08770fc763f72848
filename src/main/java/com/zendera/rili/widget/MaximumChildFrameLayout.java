/*
 * Lays out children like a FrameLayout, except that each child's height is measured as
 * UNSPECIFIED, so a child may report a height larger than this layout. Width still follows the
 * usual parent spec and layout params. Both measuring paths, with and without margins, apply the
 * same rule.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout，子View的高度以UNSPECIFIED测量，可以超出父布局的高度。
 */

public class MaximumChildFrameLayout extends FrameLayout {
    public MaximumChildFrameLayout(Context context) {
        super(context);
    }

    public MaximumChildFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaximumChildFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaximumChildFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);

        final int usedTotal = getPaddingTop() + getPaddingBottom();
        // Under UNSPECIFIED the size is only a hint. It is the parent height less padding, clamped
        // so it never goes negative.
        final int availableHeight = Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal);
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain delegation; touch handling is the same as FrameLayout's.
        return super.onTouchEvent(event);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() +
                        lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);

        // Example: parent height 600, padding 20 + 20, margins 10 + 10 and no height used give a
        // hint of 540, yet the child may still measure taller.
        final int usedTotal = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed;
        final int availableHeight = Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
