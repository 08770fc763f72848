/*
 * Draws a row of bar-shaped page markers into a given LinearLayout and keeps one of them
 * highlighted as a ViewPager changes page. Each constructor creates size ImageViews and appends
 * each one both to dotLayout and to dotViewLists in the same order, so list index i is the i-th
 * bar added. onPageSelected forwards the event to the optional OnPagerSelectedListener, repaints
 * every bar from position % size, then records an event through Uploader. Neither constructor
 * registers the object on the ViewPager, so the caller must add it as a page change listener for
 * any of this to run.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动page 小圆点
 */
public class ViewPagerAlmanaIndicator implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists;
    private int selectedImageRes = R.drawable.shape_page_indicator_almanac_select;
    private int normalImageRes = R.drawable.shape_page_indicator_almanac_normal;
    /**
     * Bar width in pixels; the height is a quarter of it, so the default 36 gives a 36 by 9 bar.
     */
    private int imgSize = 36;
    //dot数量
    private int size;
    private Context context;

    /**
     * Highlights bar 0 and keeps the default width of 36; mPagerListener stays null here, which is
     * why the callbacks check for it.
     */
    public ViewPagerAlmanaIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        for (int i = 0; i < size; i++) {
            ImageView dotImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, so neighbouring bars sit 20 pixels apart.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            // Float division then truncation: 36 / 4f = 9.0 gives 9, while 30 / 4f = 7.5 gives 7.
            layoutParams.height = (int) (imgSize / 4f);
            layoutParams.width =imgSize;
            if (i == 0) {
                dotImg.setBackgroundResource(selectedImageRes);
            } else {
                dotImg.setBackgroundResource(normalImageRes);
            }
            // Bars are appended after whatever dotLayout already holds; nothing is cleared, so
            // building another indicator on the same layout adds a further set of bars.
            dotLayout.addView(dotImg, layoutParams);
            dotViewLists.add(dotImg);
        }
    }

    /**
     * Same layout as the four-argument form but with a caller-chosen bar width and starting
     * highlight; a pos outside 0..size-1 leaves every bar unhighlighted until the first page
     * selection.
     */
    public ViewPagerAlmanaIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size, OnPagerSelectedListener mPagerListener, int pos, int imgSize) {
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
            layoutParams.height = (int) (imgSize / 4f);
            layoutParams.width =imgSize;
            if (i == pos) {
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
        // The listener is told about the page before the bars are repainted.
        if (mPagerListener != null) {
            mPagerListener.onPageSelected(position);
        }
        // The modulo maps pages past the bar count back onto bars: with size 3, page 4 lights bar
        // 1 and darkens bars 0 and 2. With size 0 the loop does not run, so the modulo is never
        // evaluated.
        for (int i = 0; i < size; i++) {
            //如果子圆点编号等于当前viewpager页面
            if (position % size == i) {
                dotViewLists.get(i).setBackgroundResource(selectedImageRes);
            } else {
                dotViewLists.get(i).setBackgroundResource(normalImageRes);
            }
        }
        // Logged on every page selection, after the repaint, using the Context passed to the
        // constructor.
        Uploader.onEventUnify(context,"jsrl_almanac_slidejiri");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state is only forwarded; the bars react solely to onPageSelected.
        if (mPagerListener != null) {
            mPagerListener.onPageScrollStateChanged(state);
        }

    }

    /**
     * Set only by the seven-argument constructor; null otherwise.
     */
    private OnPagerSelectedListener mPagerListener;

    /**
     * Lets the owner receive the selected position and scroll state through this indicator.
     */
    public interface OnPagerSelectedListener {

        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
}
