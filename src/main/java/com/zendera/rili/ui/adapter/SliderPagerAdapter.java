/*
 * Backs a ViewPager of slides and turns its pages on a timer. setData copies the entity's items
 * into mList, drops the cached views, sets the interval and restarts the timer; instantiateItem
 * then builds or reuses one SlideItemView per position through getView. The Handler runs the
 * timer, stepping the pager one page per message and bouncing between the first and last page;
 * fragmentShow and fragmentHide start and stop that loop.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.HomeSlideBaseEntity;
import com.zendera.rili.entity.HomeSlideEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.SlideItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {

    public SliderPagerAdapter(Context mContext,ViewPager mViewPager){
        this.mContext = mContext;
        this.mViewPager = mViewPager;
    }

    List<HomeSlideEntity> mList = new ArrayList<>();

    private Context mContext;
    private boolean isReverse;
    private ViewPager mViewPager;
    private static int MSG_WHAT = 12801;
    private HomeSlideBaseEntity qiYuanSlideBaseEntity;

    public void fragmentShow(){
        mHandler.removeMessages(MSG_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT,default_time);
    }
    public void fragmentHide(){
        mHandler.removeMessages(MSG_WHAT);
    }

    public void setData(HomeSlideBaseEntity qiYuanSlideBaseEntity) {
        CustomLog.e("当前slide数据设置1");
        // A null entity leaves the current slides, views and timer untouched.
        if(qiYuanSlideBaseEntity == null) return;
        CustomLog.e("当前slide数据设置2");
        if(mList != null) {
            mList.clear();
        }
        // Cached views are keyed by position only; clearing them makes instantiateItem build fresh
        // views for the new items.
        if(mViews != null){
            mViews.clear();
        }
        mList.addAll(qiYuanSlideBaseEntity.items);
        // interval_time is in seconds: 5 becomes 5000 ms; zero or less keeps the previous delay,
        // which starts at 60 s.
        if((qiYuanSlideBaseEntity.interval_time)>0) {
            CustomLog.e("当前slide数据设置3");
            default_time = (qiYuanSlideBaseEntity.interval_time )*1000L;
        }
        mHandler.removeMessages(MSG_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT,default_time);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    private HashMap<Integer,SlideItemView> mViews = new HashMap<>();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the notifyDataSetChanged in setData destroy and rebuild every page
     * instead of keeping old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(mList != null) {
            SlideItemView slideItemView = getView(position,true);
            // The view stays cached in mViews after destroyItem, so it may still be attached; it
            // is detached first because addView rejects a child that already has a parent.
            if (slideItemView.getParent() != null) {
                container.removeView(slideItemView);
            }
            Log.d("获取当前要显示的view", "instantiateItem:" + position +","+slideItemView);
            container.addView(slideItemView);
            return slideItemView;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        Log.d("eee","destroyItem");
        container.removeView((View) view);
    }
    private long default_time = 60*1000;
    /**
     * Each tick flips isReverse at an end, then steps one page. With three slides the pages go 0,
     * 1, 2, 1, 0, 1: at 2 isLast turns isReverse on, at 0 isFirst turns it off.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mList != null && mViewPager != null) {
                CustomLog.e("当前选择的position =" + mViewPager.getCurrentItem());
                CustomLog.e("当前选择的position =" + mList.size());
                int position = mViewPager.getCurrentItem();
                boolean isFirst = position == 0;
                boolean isLast = position == (mList.size() - 1);
                if (isFirst || isLast) {
                    if (!isReverse) {
                        // 末尾
                        if (isLast) {
                            isReverse = true;
                        }
                    } else {
                        // 首部
                        if (isFirst) {
                            isReverse = false;
                        }
                    }
                }
                if (isReverse) {
                    position--;
                } else {
                    position++;
                }
                mViewPager.setCurrentItem(position, true);
            }
            // Reposted even when no move was made, so the loop keeps running until fragmentHide
            // removes the message.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT,default_time);
        }
    };

    /**
     * Returns the cached view for position, creating and caching one only when isNew is true, and
     * binds mList's item to it on every call; with isNew false and nothing cached it returns null.
     */
    public SlideItemView getView(int position,boolean isNew){
        CustomLog.e("获取当前要显示的view = 1");
        SlideItemView view = null;
        if(mViews != null) {
            CustomLog.e("获取当前要显示的view = 2");
            view = mViews.get(position);
        }
        CustomLog.e("获取当前要显示的view = 3");
        if(view == null && isNew){
            CustomLog.e("获取当前要显示的view = 4");
            view = new SlideItemView(mContext);
            mViews.put(position,view);
        }
        CustomLog.e("获取当前要显示的view = 5");
        if(view != null) {
            CustomLog.e("获取当前要显示的view = 6");
            view.setData(mList.get(position));
        }
        return view;
    }

}
