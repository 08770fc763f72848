/*
 * Shows a row of short horizontal bars, one per page, in a LinearLayout and highlights the bar for
 * the ViewPager's current page. All three constructors produce bars imgSize pixels wide and
 * imgSize / 6 pixels tall with 8-pixel margins; two of them use initData with the default width of
 * 30 and bar 0 lit, and the seven-argument one takes the width and lit bar as arguments. Bars are
 * added to dotLayout and dotViewLists in the same order, and onPageSelected recolours them by
 * index from position % size after notifying the optional listener. The caller must register the
 * object on the ViewPager itself.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerYunshiIndicator implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists;
    private int selectedImageRes = R.drawable.shape_page_indicator_select_yunshi;
    private int normalImageRes = R.drawable.shape_page_indicator_normal_yunshi;
    /**
     * Bar width in pixels; the default 30 gives a 30 by 5 bar.
     */
    private int imgSize = 30;
    //dot数量
    private int size;
    private Context context;

    public ViewPagerYunshiIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        // initData depends on size, context and dotLayout, so it comes last.
        initData();
    }

    public ViewPagerYunshiIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        this.mPagerListener = mPagerListener;
        initData();
    }

    /**
     * pos picks the lit bar, and a value outside 0..size-1 lights none until a page is selected.
     */
    public ViewPagerYunshiIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener, int pos, int imgSize) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        this.imgSize = imgSize;
        this.mPagerListener = mPagerListener;
        for (int i = 0; i < size; i++) {
            ImageView dotImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            // Integer division truncates: 30 / 6 = 5, but 20 / 6 = 3, and any width under 6 gives
            // a height of 0.
            layoutParams.height = imgSize/6;
            layoutParams.width =imgSize;
            if (i == pos) {
                dotImg.setBackgroundResource(selectedImageRes);
            } else {
                dotImg.setBackgroundResource(normalImageRes);
            }
            // Added after any views dotLayout already holds.
            dotLayout.addView(dotImg, layoutParams);
            dotViewLists.add(dotImg);
        }
    }

    /**
     * Same bar geometry as the seven-argument constructor, but with the default width and bar 0
     * lit.
     */
    private void initData() {
        for (int i = 0; i < size; i++) {
            ImageView dotImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            layoutParams.height = imgSize/6;
            layoutParams.width =imgSize;
            if (i == 0) {
                dotImg.setBackgroundResource(selectedImageRes);
            } else {
                dotImg.setBackgroundResource(normalImageRes);
            }
            dotLayout.addView(dotImg, layoutParams);
            dotViewLists.add(dotImg);
        }
    }

    //viewPager切换监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener hears about the page before the bars change.
        if (mPagerListener != null) {
            mPagerListener.onPageSelected(position);
        }
        // Each bar is reset on every call. With size 3, page 7 gives 7 % 3 = 1, lighting bar 1;
        // with size 0 nothing runs.
        for (int i = 0; i < size; i++) {
            //如果子圆点编号等于当前viewpager页面
            if (position % size == i) {
                dotViewLists.get(i).setBackgroundResource(selectedImageRes);
            } else {
                dotViewLists.get(i).setBackgroundResource(normalImageRes);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Forwarded only; the bars do not depend on scroll state.
        if (mPagerListener != null) {
            mPagerListener.onPageScrollStateChanged(state);
        }

    }

    /**
     * Null when the four-argument constructor was used, hence the checks.
     */
    private OnPagerSelectedListener mPagerListener;

    /**
     * Relays the selected position and scroll state to the owner through this indicator.
     */
    public interface OnPagerSelectedListener {

        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
}
