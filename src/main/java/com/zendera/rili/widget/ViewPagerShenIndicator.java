/*
 * Renders a row of small square dots in a LinearLayout, one per page, and highlights the dot
 * matching the ViewPager's current page. The four- and five-argument constructors store their
 * inputs and call initData, giving 10-pixel dots with 4-pixel margins and dot 0 lit; the
 * seven-argument one builds its own dots with a chosen size, a chosen lit dot and 10-pixel
 * margins. dotViewLists holds the dots in the order they were added to dotLayout, which
 * onPageSelected uses when it recolours dot position % size. The caller has to register the object
 * on the ViewPager for the callbacks to fire.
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

/**
 * 滑动page 小圆点
 */
public class ViewPagerShenIndicator implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists;
    private int selectedImageRes = R.drawable.shape_page_indicator_select;
    private int normalImageRes = R.drawable.shape_page_indicator_normal;
    /**
     * Default dot side in pixels, used by initData; the seven-argument constructor replaces it.
     */
    private int imgSize = 10;
    //dot数量
    private int size;
    private Context context;

    public ViewPagerShenIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        // Must follow the field assignments because initData reads size, context and dotLayout.
        initData();
    }

    public ViewPagerShenIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        this.mPagerListener = mPagerListener;
        initData();
    }

    /**
     * Unlike initData, this path spaces dots with 10-pixel margins rather than 4, so adjacent dots
     * sit 20 pixels apart here versus 8 pixels there.
     */
    public ViewPagerShenIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener, int pos, int imgSize) {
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
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = layoutParams.height = imgSize;
            // Only the dot at pos starts lit; an out-of-range pos leaves all dots in the normal
            // state until the first selection.
            if (i == pos) {
                dotImg.setBackgroundResource(selectedImageRes);
            } else {
                dotImg.setBackgroundResource(normalImageRes);
            }
            dotLayout.addView(dotImg, layoutParams);
            dotViewLists.add(dotImg);
        }
    }

    /**
     * Each dot is imgSize square with 4 pixels either side, so with the default 10 each dot takes
     * 18 pixels of width.
     */
    private void initData() {
        for (int i = 0; i < size; i++) {
            ImageView dotImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.width = layoutParams.height = imgSize;
            if (i == 0) {
                dotImg.setBackgroundResource(selectedImageRes);
            } else {
                dotImg.setBackgroundResource(normalImageRes);
            }
            // Appended after any existing children; building a second indicator on one layout adds
            // a second set.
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
        // Listener first, then the dots are recoloured.
        if (mPagerListener != null) {
            mPagerListener.onPageSelected(position);
        }
        // Every dot is rewritten on each call. With size 5, page 12 gives 12 % 5 = 2, so dot 2 is
        // lit; with size 0 the loop is skipped.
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
        // Forwarded only; scroll state does not change the dots.
        if (mPagerListener != null) {
            mPagerListener.onPageScrollStateChanged(state);
        }

    }

    /**
     * Stays null for the four-argument constructor.
     */
    private OnPagerSelectedListener mPagerListener;

    /**
     * Lets the owner react to selection and scroll-state changes through this indicator.
     */
    public interface OnPagerSelectedListener {

        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
}
