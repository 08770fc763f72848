/*
 * setViewPager builds the tabs from the pager's adapter and registers a page-change listener. From
 * then on, scrolling updates mPosition and mOffset for the underline, and a settled page recolours
 * the tabs and scrolls the strip to centre its tab. Those two fields are the state shared between
 * the listener, select and onDraw. Tabs are built only inside setViewPager, so a later change in
 * the adapter's page count does not change the strip.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs bound to a ViewPager: one tab per page, titled with the adapter's page titles, each
 * as wide as its title, the tabs sharing the rest of the width. Tapping a tab shows its page;
 * paging moves the underline and highlights the current tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int COLOR_NORMAL = 0xB3FFFFFF;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mPager;
    private int mPosition;
    private float mOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Fill viewport stretches the tab row to at least the strip's width, so weighted tabs fill
        // it when their titles fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView skips onDraw by default; clearing that flag lets the underline be
        // drawn.
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mTabs.removeAllViews();
        // A pager without an adapter gets no tabs, and the underline then never draws.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int pad = (int) (12 * mDensity);
            tab.setPadding(pad, pad, pad, pad);
            // The loop index is copied into a final variable so each click listener keeps its own
            // page.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(page);
                }
            });
            // WRAP_CONTENT width with weight 1: each tab is first measured to its title, then any
            // spare width is shared equally.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page left of the swipe and positionOffset runs from 0 to 1
                // toward the next page; onDraw blends the two tabs by it.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        mPosition = position;
        mOffset = 0;
        // The cast assumes every child is a TextView, which holds because only setViewPager adds
        // children.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the strip's centre: with a 400-wide strip and a
            // tab at left 500 and width 100, it targets 350. The scroll view keeps the target
            // within range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = mTabs.getChildAt(mPosition + 1);
        // Example: tab 0..100, next tab 100..240, offset 0.5 gives left 50 and right 170.
        if (next != null && mOffset > 0) {
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // The underline covers the middle half of the interpolated width and is 3 dp tall at the
        // bottom edge.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - 3 * mDensity, right - inset, getHeight(), mIndicatorPaint);
    }
}
