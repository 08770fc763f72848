/*
 * Shows one photo as three share pages in a fixed order: a TimeShareView at position 0, a
 * TimeShareThreeView at 1 and a TimeShareTwoView at 2. Each page is created once, using the
 * useBigLayout value current at that moment, and is then kept in mViews. setData and setBitmap
 * each store their value and force a rebind of the held pages. Each page therefore receives the
 * latest photo and bitmap together, and either may still be null if only one setter has run.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.widget.TimeShareThreeView;
import com.zendera.rili.widget.TimeShareTwoView;
import com.zendera.rili.widget.TimeShareView;

import java.util.ArrayList;
import java.util.List;

public class TimeSharePagerAdapter extends PagerAdapter {

    public List<View> mViews = new ArrayList<>();
    private Context mContext;
    private int mChildCount = 0;
    private TimePhotoEntity.Photo mData;
    private Bitmap mShareBitmap;
    private boolean useBigLayout = false;

    public TimeSharePagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only read when getView creates a page, so it must be set before the pager first asks for
     * pages; cached pages keep their layout.
     */
    public void setUseBigLayout(boolean useBigLayout) {
        this.useBigLayout = useBigLayout;
    }

    public void setBitmap(Bitmap bitmap) {
        mShareBitmap = bitmap;
        notifyDataSetChanged();
    }

    public void setData(TimePhotoEntity.Photo photo) {
        mData = photo;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are cached in mViews and reused, so nothing is removed here
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View child = getView(position);
        if (child != null) {
            // Each cast relies on getView having created the matching type at this position.
            if (position == 0) {
                ((TimeShareView) child).setData(mData, mShareBitmap);
            } else if (position == 1) {
                ((TimeShareThreeView) child).setData(mData, mShareBitmap);
            } else {
                ((TimeShareTwoView) child).setData(mData, mShareBitmap);
            }
        }
        // destroyItem leaves pages in their container, so a reused page is detached first; addView
        // throws for a view that still has a parent.
        if (child.getParent() != null) {
            ((ViewGroup) (child.getParent())).removeView(child);
        }
        container.addView(child);
        return child;
    }

    public View getView(int position) {
        View view = null;
        // An index inside the list may still hold a null placeholder, which is handled like a
        // missing page.
        if (mViews != null && mViews.size() > position) {
            view = mViews.get(position);
        }
        if (view == null) {
            if (position == 0) {
                view = new TimeShareView(mContext, useBigLayout);
            } else if (position == 1) {
                view = new TimeShareThreeView(mContext, useBigLayout);
            } else {
                view = new TimeShareTwoView(mContext, useBigLayout);
            }
            // The cache is indexed by position, so a list index is the position of the page it
            // holds.
            while (mViews.size() <= position) {
                mViews.add(null);
            }
            mViews.set(position, view);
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

        // notifyDataSetChanged sets this to 3, so the next three calls return POSITION_NONE and
        // the pager re-instantiates its pages with fresh data. Later calls fall back to the
        // default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
