/*
 * Pages a fixed array of pre-built scroll views through a ViewPager. instantiateItem detaches each
 * view from any earlier parent, gives it the shared day-switch listener and attaches it to the
 * pager. destroyItem leaves the view where it is, so the array keeps owning it, and POSITION_NONE
 * makes every page be instantiated again on each notifyDataSetChanged.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.widget.AlmanacScrollView;
import com.zendera.rili.widget.AlmanacView;

public class AlmanacShichengAdapter extends PagerAdapter {
    private AlmanacScrollView[] mAlmanacViews;
    private Context mContext;
    private AlmanacView.OnSwitchDayListener mSwitchListener;


    public AlmanacShichengAdapter(Context context, AlmanacScrollView[] mAlmanacViews, AlmanacView.OnSwitchDayListener swicthListener) {
        mContext = context;
        mSwitchListener = swicthListener;
        this.mAlmanacViews = mAlmanacViews;
    }

    @Override
    public int getCount() {
        return mAlmanacViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null array slot is returned unchanged, and nothing is added to the container for it.
        View view = mAlmanacViews[position];
        if (view != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that still has one, so it is first removed from its old parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((AlmanacScrollView) view).setSwitchDayListener(mSwitchListener);
            container.addView(view);
        }
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the views themselves, so comparing identity is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
