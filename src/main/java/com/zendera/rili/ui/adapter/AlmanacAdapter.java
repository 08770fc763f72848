/*
 * Feeds a ViewPager one AlmanacView per DayInfo and keeps each view in a map keyed by page
 * position. createAlmanacView either rebinds a cached view to the current day or creates a new
 * view and caches it. setData appends days, and inviladate replaces the whole list and empties the
 * cache. Because getItemPosition reports every item as gone, each notifyDataSetChanged rebuilds
 * the pages through createAlmanacView.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.widget.AlmanacView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlmanacAdapter extends PagerAdapter {

    private Context mContext;
    public HashMap<Integer, AlmanacView> mAlmanacViews = new HashMap<>();
    public List<DayInfo> mDayInfos;
    private AlmanacView.OnSwitchDayListener mSwitchListener;

    public AlmanacAdapter(Context context, AlmanacView.OnSwitchDayListener listener) {
        this.mContext = context;
        this.mSwitchListener = listener;
        this.mDayInfos = new ArrayList<DayInfo>();
    }

    @Override
    public int getCount() {
        return mDayInfos != null ? mDayInfos.size() : 0;
    }

    public void setData(List<DayInfo> datas, boolean isMore) {
        // While the list is empty, the batch is appended whatever isMore is, so a first load of 7
        // days gives 7 pages.
        if(mDayInfos != null && mDayInfos.size() == 0){
            this.mDayInfos.addAll(datas);
            notifyDataSetChanged();
        }else{
            // After the first load, a batch is appended only when isMore is true and the batch
            // holds at least one day.
            if(isMore){
                if(datas != null && datas.size() > 0){
                    this.mDayInfos.addAll(datas);
                    notifyDataSetChanged();
                }
            }else{
                if(datas != null && datas.size() > 0){
                    for(int i = 0 ; i < datas.size() ; i ++){
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void inviladate(List<DayInfo> datas){
        // The old list is cleared only when a different list is passed, so passing the current
        // list keeps its days. Emptying the map afterwards makes every page get a new view.
        if (mDayInfos != datas) {
            mDayInfos.clear();
        }
        mDayInfos = datas;
        mAlmanacViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        AlmanacView view = createAlmanacView(position,false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public AlmanacView createAlmanacView(int position, boolean isInvalidate){
        // position must be a valid index into mDayInfos, or get throws.
        DayInfo dayInfo = mDayInfos.get(position);
        if(mAlmanacViews!=null) {
            // A cached view is rebound to the day now at its position, so page 3 keeps the same
            // AlmanacView object until inviladate clears the map.
            AlmanacView almanacView = mAlmanacViews.get(position);
            if (almanacView != null) {
                almanacView.setData(dayInfo);
                almanacView.setSwitchDayListener(mSwitchListener);
                return almanacView;
            } else {
                almanacView = new AlmanacView(mContext);
                almanacView.setSwitchDayListener(mSwitchListener);
                almanacView.setData(dayInfo);
                mAlmanacViews.put(position, almanacView);
                return almanacView;
            }
        }else{
            AlmanacView almanacView = new AlmanacView(mContext);
            almanacView.setData(dayInfo);
            almanacView.setSwitchDayListener(mSwitchListener);
            mAlmanacViews.put(position, almanacView);
            return almanacView;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
