/*
 * Serves a fixed array of prebuilt AlmanacScrollView pages to a ViewPager, with one page per array
 * slot. Each page is attached to the pager when it is needed and given the shared day-switch
 * listener. The adapter never removes a page, so the same views are reused for its whole lifetime.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.widget.AlmanacScrollView;
import com.zendera.rili.widget.AlmanacView;

public class Almanac2Adapter extends PagerAdapter {

    private Context mContext;
    private AlmanacScrollView[] mAlmanacViews;
    private AlmanacView.OnSwitchDayListener mSwitchListener;

    public Almanac2Adapter(Context context, AlmanacScrollView[] cacheViews, AlmanacView.OnSwitchDayListener listener) {
        this.mContext = context;
        this.mSwitchListener = listener;
        this.mAlmanacViews = cacheViews;
    }

    @Override
    public int getCount() {
        return mAlmanacViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null array slot adds nothing to the container and is returned as null.
        AlmanacScrollView view=null;
        view= mAlmanacViews[position];

        if (view!=null){
            // detach the cached view from its previous parent before reusing it
            if (view.getParent()!=null)
                ((ViewGroup) view.getParent()).removeView(view);
            view.setSwitchDayListener(mSwitchListener);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Because every item is reported as gone, notifyDataSetChanged makes the pager instantiate
        // all pages again, which also rebinds the listener.
        return POSITION_NONE;
    }

}
