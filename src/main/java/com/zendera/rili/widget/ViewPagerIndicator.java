/*
 * Shows one square dot per page in a LinearLayout and moves the highlight as a ViewPager changes
 * page. Two constructors store their arguments and call initData, which builds dots of the default
 * 25-pixel size with dot 0 selected; the third builds them inline with a chosen size and starting
 * dot. The dots are kept in dotViewLists in the same order they are added to dotLayout, and
 * onPageSelected relies on that order to recolour dot position % size. Page events reach this
 * object only once the caller registers it on the ViewPager; the optional OnPagerSelectedListener
 * then receives them too.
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

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists;
    private int selectedImageRes = R.drawable.shape_page_indicator_select;
    private int normalImageRes = R.drawable.shape_page_indicator_normal;
    /**
     * Side length in pixels of each square dot unless the seven-argument constructor overrides it.
     */
    private int imgSize = 25;
    //dot数量
    private int size;
    private Context context;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        // initData reads size, context and dotLayout, so it has to run after they are assigned.
        initData();
    }

    /**
     * Same as the four-argument constructor plus a listener that also receives selection and
     * scroll-state events.
     */
    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        this.mPagerListener = mPagerListener;
        initData();
    }

    /**
     * Builds dots inline instead of via initData so it can use the given imgSize and highlight
     * pos; a pos outside 0..size-1 leaves no dot highlighted until a page is selected.
     */
    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener, int pos, int imgSize) {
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
            // The chained assignment makes each dot a square of imgSize pixels, with 10 pixels of
            // margin on each side.
            layoutParams.width = layoutParams.height = imgSize;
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
     * Appends size dots after any children dotLayout already has; with size 0 nothing is added and
     * later selections change nothing.
     */
    private void initData() {
        for (int i = 0; i < size; i++) {
            ImageView dotImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = layoutParams.height = imgSize;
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
        // The listener is notified before the dots are recoloured.
        if (mPagerListener != null) {
            mPagerListener.onPageSelected(position);
        }
        // Every dot is reset, not just the old and new ones, so the highlight stays consistent
        // even when pages are skipped. With size 4, page 6 gives 6 % 4 = 2, lighting dot 2.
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
        // Only forwarded; dot colours depend on onPageSelected alone.
        if (mPagerListener != null) {
            mPagerListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Null unless one of the listener-taking constructors supplied it.
     */
    private OnPagerSelectedListener mPagerListener;

    /**
     * Mirrors two ViewPager callbacks so the owner can react to them through the indicator.
     */
    public interface OnPagerSelectedListener {

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
