/*
 * Backs a two-page pager of weather share cards, using the same lazy view cache as
 * WeatherShareNewPagerAdapter but without the full-info, air and warning images. The share
 * background and weather entity are stored by setters. instantiateItem applies the entity to pages
 * 0 and 1 each time they are instantiated, and also applies the background while
 * isLoadDefaultBitmap is set. setData forces a full rebind by making getItemPosition return
 * POSITION_NONE for the next two calls.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.widget.weathershare.WeatherShareOneView;
import com.zendera.rili.widget.weathershare.WeatherShareThreeView;
import com.zendera.rili.widget.weathershare.WeatherShareTwoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气分享
 */
public class WeatherSharePagerAdapter extends PagerAdapter {
    private Context mContext;
    public List<View> mViews = new ArrayList<>();
    private Bitmap mShareBitmap;//小图背景
    private WeatherNowEntity mData;//数据
    /**
     * While true, instantiateItem sets mShareBitmap on pages 0 and 1 every time they are
     * instantiated, even if it is null.
     */
    private boolean isLoadDefaultBitmap;
    private int mChildCount = 0;
    /**
     * Stored but never passed to the views built in getView, so here it has no effect on layout.
     */
    private boolean useBigLayout = false;//使用大尺寸布局

    public WeatherSharePagerAdapter(Context context) {
        mContext = context;
    }

    public void setUseBigLayout(boolean useBigLayout) {
        this.useBigLayout = useBigLayout;
    }

    /*分享使用的小图*/
    public void setBitmap(Bitmap bitmap) {
        this.mShareBitmap = bitmap;
    }

    /*设置数据*/
    public void setData(WeatherNowEntity data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /*使用默认的图片背景*/
    public void loadDefaultBitmap() {
        // Reads the cache directly instead of through getView, so pages 0 and 1 must already
        // exist; unlike the four-page adapter, a null background is also applied.
        if (mViews != null && mViews.size() > 0 ) {
            WeatherShareOneView view1 = (WeatherShareOneView) mViews.get(0);
            WeatherShareTwoView view2 = (WeatherShareTwoView) mViews.get(1);
            view1.setBitmap(mShareBitmap);
            view2.setBitmap(mShareBitmap);
            isLoadDefaultBitmap = false;
        } else {
            // No views yet, so the background is deferred until instantiateItem builds the pages.
            isLoadDefaultBitmap = true;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //填充天气分享视图
        View view = getView(position);
        if (view != null) {
            try {
                if (position == 0) {
                    if (isLoadDefaultBitmap) {
                        ((WeatherShareOneView) view).setBitmap(mShareBitmap);
                        ((WeatherShareOneView) view).setWeatherInfo(mData);
                    } else {
                        ((WeatherShareOneView) view).setWeatherInfo(mData);
                    }
                } else if (position == 1) {
                    if (isLoadDefaultBitmap) {
                        ((WeatherShareTwoView) view).setBitmap(mShareBitmap);
                        ((WeatherShareTwoView) view).setWeatherInfo(mData);
                    } else {
                        ((WeatherShareTwoView) view).setWeatherInfo(mData);
                    }
                }
            } catch (Exception ex) {
                Log.e("WeatherSharePagerAdapter", "instantiateItem failed at position " + position, ex);
            }
        }
        // Cached views survive destroyItem, so any old parent is detached first to keep addView
        // from rejecting the child.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
    }

    /**
     * Returns the cached view for a position or creates one by position and appends it to mViews.
     */
    public View getView(int position) {
        View view = null;
        if (mViews != null && mViews.size() > position) {
            view = mViews.get(position);
        }
        if (view == null) {
            if (position == 0) {
                view = new WeatherShareOneView(mContext);
            } else if (position == 1) {
                view = new WeatherShareTwoView(mContext);
            } else if (position == 2) {
                // Positions 2 and above are never requested by the pager because getCount is 2.
                view = new WeatherShareThreeView(mContext);
            } else {
                view = new WeatherShareOneView(mContext);
            }
            mViews.add(view);
        }
        return view;
    }


    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void notifyDataSetChanged() {
        // Arms two POSITION_NONE answers, one per page, so both pages are instantiated again with
        // the current entity.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one pending answer; after two, the default from super applies.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
