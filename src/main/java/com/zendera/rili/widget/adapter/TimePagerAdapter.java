/*
 * Pages a list of photos through a ViewPager, showing each photo in a TimeView that is built once
 * per position and kept in mViews. setData swaps the list and calls notifyDataSetChanged, which
 * arms mChildCount so that getItemPosition reports the held pages as gone. The pager then calls
 * instantiateItem again, which rebinds each cached view to the photo now at its position.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.TimeView;

import java.util.HashMap;
import java.util.List;

public class TimePagerAdapter extends PagerAdapter {

    /**
     * Held by reference; null counts as an empty pager.
     */
    public List<TimePhotoEntity.Photo> mList;
    private Context mContext;
    private HashMap<Integer, TimeView> mViews = new HashMap<>();
    private int mChildCount = 0;
    private View.OnClickListener mCloseListener;

    public TimePagerAdapter(Context context) {
        mContext = context;
    }

    public TimePagerAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mCloseListener = listener;
    }

    public void setData(List<TimePhotoEntity.Photo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are cached in mViews and reused, so nothing is removed here
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TimeView child = getView(position);
        if (child != null) {
            child.setData(mList.get(position));
        }
        // destroyItem never detaches pages, so a cached view may still sit in a container; addView
        // throws for a view that already has a parent.
        if (child.getParent() != null) {
            ((ViewGroup) (child.getParent())).removeView(child);
        }
        container.addView(child);
        return child;
    }

    /**
     * Entries are never removed, so the map ends up holding one view for every position ever
     * shown.
     */
    public TimeView getView(int position) {
        TimeView view = null;
        if (mViews != null && mViews.containsKey(position)) {
            view = mViews.get(position);
        }
        if (view == null) {
            CustomLog.e("当前图片的id== 喜欢");
            view = new TimeView(mContext);
            view.setOnCloseListener(mCloseListener);
            mViews.put(position, view);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {

        // Counts down from the count set in notifyDataSetChanged: with 5 photos, the next 5 calls
        // return POSITION_NONE and force a rebind, and later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
