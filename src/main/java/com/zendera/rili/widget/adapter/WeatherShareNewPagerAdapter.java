/*
 * Backs a four-page pager of weather share cards, building each page view lazily and caching it so
 * the same instance is reused across instantiations. Callers supply the share background, the
 * full-info background with its air and warning images, and the weather entity. Setters store
 * these in fields; getView and instantiateItem apply them when a page is built or shown, and
 * setAllWeatherInfoBitmap and loadDefaultBitmap also push them into views that already exist.
 * setData calls notifyDataSetChanged, which makes the next four getItemPosition calls report
 * POSITION_NONE so the pager rebuilds every page with the new data.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.weathershare.WeatherShareNewFourView;
import com.zendera.rili.widget.weathershare.WeatherShareNewOneView;
import com.zendera.rili.widget.weathershare.WeatherShareNewThreeView;
import com.zendera.rili.widget.weathershare.WeatherShareNewTwoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气分享
 */
public class WeatherShareNewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Cache of page views, appended in creation order, so an index matches its page position when
     * positions are first requested in order 0, 1, 2, 3.
     */
    public List<View> mViews = new ArrayList<>();
    private Bitmap mShareBitmap;//小图背景
    private Bitmap mAllWeatherInfoBitmap;//全部天气信息图
    private WeatherNowEntity mData;//数据
    /**
     * While true, instantiateItem applies mShareBitmap to pages 0 to 2 each time they are
     * instantiated, covering views created before a background was available.
     */
    private boolean isLoadDefaultBitmap;
    private Bitmap mWeatherAirBitmap;
    private Bitmap mWeatherWarningBitmap;
    /**
     * Number of pending POSITION_NONE answers from getItemPosition, set to getCount by
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;
    private boolean useBigLayout = false;//使用大尺寸布局

    public WeatherShareNewPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only read when getView constructs a view, so it must be set before the first three pages are
     * created; cached views keep their layout.
     */
    public void setUseBigLayout(boolean useBigLayout) {
        this.useBigLayout = useBigLayout;
    }

    /*分享使用的小图*/
    public void setBitmap(Bitmap bitmap) {
        this.mShareBitmap = bitmap;
    }

    /*全部天气信息背景图*/
    public void setAllWeatherInfoBitmap(Bitmap bitmap, Bitmap weatherAirBitmap, Bitmap weatherWarningBitmap) {
        this.mAllWeatherInfoBitmap = bitmap;
        this.mWeatherAirBitmap = weatherAirBitmap;
        this.mWeatherWarningBitmap = weatherWarningBitmap;
        // Views not yet built pick up the new bitmaps later in getView and instantiateItem; here
        // only cached views at index 1 and 3 are updated, and any exception stops the loop and is
        // only logged.
        try {
            for (int i = 0; i < mViews.size(); i++) {
                if (i == 1) {
                    WeatherShareNewTwoView view2 = (WeatherShareNewTwoView) mViews.get(i);
                    if (view2 != null) {
                        view2.setWeatherAirWarningBitMap(mWeatherAirBitmap, mWeatherWarningBitmap);
                    }
                } else if (i == 3) {
                    WeatherShareNewFourView view3 = (WeatherShareNewFourView) mViews.get(i);
                    view3.setBitmap(mAllWeatherInfoBitmap);
                }
            }

        } catch (Exception e) {
            CustomLog.e("setAllWeatherInfoBitmap：" + e.getMessage());
        }
    }

    /*设置数据*/
    public void setData(WeatherNowEntity data) {
        this.mData = data;
        // Triggers the POSITION_NONE cycle below, so every page is instantiated again and
        // setWeatherInfo receives the new entity.
        notifyDataSetChanged();
    }

    /*使用默认的图片背景*/
    public void loadDefaultBitmap() {
        // With views cached and a background present, the background is applied now to pages 0 to
        // 2 (getView builds any that are missing) and the deferred flag is cleared; otherwise the
        // flag defers it to instantiateItem.
        if (mViews != null && mViews.size() > 0 && mShareBitmap != null) {
            WeatherShareNewOneView view1 = (WeatherShareNewOneView) getView(0);
            WeatherShareNewTwoView view2 = (WeatherShareNewTwoView) getView(1);
            WeatherShareNewThreeView view3 = (WeatherShareNewThreeView) getView(2);
            view1.setBitmap(mShareBitmap);
            view2.setBitmap(mShareBitmap);
            view3.setBitmap(mShareBitmap);
            isLoadDefaultBitmap = false;
        } else {
            isLoadDefaultBitmap = true;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //填充天气分享视图
        View view = getView(position);
        if (view != null) {
            try {
                // Pages 0 to 2 always get the weather entity, plus the share background when the
                // deferred flag is set; page 3 only gets the full-info bitmap and no weather
                // entity.
                if (position == 0) {
                    if (isLoadDefaultBitmap) {
                        if (mShareBitmap != null) {
                            ((WeatherShareNewOneView) view).setBitmap(mShareBitmap);
                        }
                        ((WeatherShareNewOneView) view).setWeatherInfo(mData);
                    } else {
                        ((WeatherShareNewOneView) view).setWeatherInfo(mData);
                    }
                } else if (position == 1) {
                    if (isLoadDefaultBitmap) {
                        if (mShareBitmap != null) {
                            ((WeatherShareNewTwoView) view).setBitmap(mShareBitmap);
                        }
                        ((WeatherShareNewTwoView) view).setWeatherInfo(mData);
                    } else {
                        ((WeatherShareNewTwoView) view).setWeatherInfo(mData);
                    }
                } else if (position == 2) {
                    if (isLoadDefaultBitmap) {
                        if (mShareBitmap != null) {
                            ((WeatherShareNewThreeView) view).setBitmap(mShareBitmap);
                        }
                        ((WeatherShareNewThreeView) view).setWeatherInfo(mData);
                    } else {
                        ((WeatherShareNewThreeView) view).setWeatherInfo(mData);
                    }
                } else if (position == 3) {
                    if (mAllWeatherInfoBitmap != null) {
                        ((WeatherShareNewFourView) view).setBitmap(mAllWeatherInfoBitmap);
                    }
                }
            } catch (Exception ex) {
                CustomLog.e("instantiateItem：" + ex.getMessage());
            }
        }
        // Views are cached and destroyItem never detaches them, so a cached view may still sit in
        // a container and must be removed before addView, which rejects a child that already has a
        // parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Left empty on purpose in effect: pages stay cached in mViews and are re-added by
     * instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
    }

    /**
     * Returns the cached view for a position or builds one, passing useBigLayout to pages 0 to 2
     * and seeding it with whatever bitmaps are already stored.
     */
    public View getView(int position) {
        View view = null;
        if (mViews != null && mViews.size() > position) {
            view = mViews.get(position);
        }
        if (view == null) {
            if (position == 0) {
                view = new WeatherShareNewOneView(mContext, useBigLayout);
                ((WeatherShareNewOneView) view).setBitmap(mShareBitmap);
            } else if (position == 1) {
                view = new WeatherShareNewTwoView(mContext, useBigLayout);
                ((WeatherShareNewTwoView) view).setWeatherAirWarningBitMap(mWeatherAirBitmap, mWeatherWarningBitmap);
                ((WeatherShareNewTwoView) view).setBitmap(mShareBitmap);
            } else if (position == 2) {
                view = new WeatherShareNewThreeView(mContext, useBigLayout);
                if (mShareBitmap != null) {
                    ((WeatherShareNewThreeView) view).setBitmap(mShareBitmap);
                }
            } else if (position == 3) {
                view = new WeatherShareNewFourView(mContext);
                if (mAllWeatherInfoBitmap != null) {
                    ((WeatherShareNewFourView) view).setBitmap(mAllWeatherInfoBitmap);
                }
            } else {
                // Only reached for positions above 3, which the pager does not request because
                // getCount is 4.
                view = new WeatherShareNewFourView(mContext);
            }

            // Appended rather than set at position, so the cache stays aligned only when each new
            // position is one past the current list size.
            mViews.add(view);
        }
        return view;
    }


    @Override
    public int getCount() {
        return 4;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void notifyDataSetChanged() {
        // With a count of 4, the next four getItemPosition calls each return POSITION_NONE, e.g.
        // 4, 3, 2, 1 pending, then the default answer resumes.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager the item is gone, so it calls destroyItem and then
        // instantiateItem again, which rebinds the weather data.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
