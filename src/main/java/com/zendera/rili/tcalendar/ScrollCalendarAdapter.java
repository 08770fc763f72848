/*
 * Feeds the digest pager exactly three pages, each a DigestView made on first request and kept in
 * a list for the whole life of the adapter. instantiateItem adds a cached view to the container
 * only once and gives it the matching entry's list, and destroyItem does nothing, so views are
 * never removed. Returning POSITION_NONE makes the pager rebuild its pages after setData calls
 * notifyDataSetChanged.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.DigestEntity;

import java.util.ArrayList;
import java.util.List;

public class ScrollCalendarAdapter extends PagerAdapter {
    private List<DigestEntity> mDigestList;
    private List<DigestView> mViews;
    private Context mContext;

    public ScrollCalendarAdapter(Context mContext) {
        // The initial capacity of 3 matches the fixed page count.
        mViews = new ArrayList<>(3);
        this.mContext = mContext;
    }

    public void setData(List<DigestEntity> entities) {
        mDigestList = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each page count as changed, so a data change calls instantiateItem
        // again and refreshes every view.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DigestView view = getView(position);
        // The parent check stops a reused view from being added to the container twice, because
        // destroyItem never removes it.
        if (view.getParent() == null) {
            container.addView(view);
        }

        // The page count is fixed, the data may hold fewer entries
        if (mDigestList != null && position < mDigestList.size()) {
            view.setData(mDigestList.get(position).list);
        }
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public DigestView getView(int position) {
        DigestView view = null;
        // A new view is stored at its position, whatever order positions are requested in.
        while (mViews.size() <= position) {
            mViews.add(null);
        }
        if (mViews != null && mViews.size() > position) {
            view = mViews.get(position);
        }

        if (view == null) {
            view = new DigestView(mContext);
            mViews.set(position, view);
        }

        return view;
    }
}
