/*
 * Splits a flat app list into pages of four for a ViewPager, each page being a cached AppItemView
 * that shows its slice. getCount writes the page count into the field page. instantiateItem then
 * reads that field to decide whether a page gets a full slice of four or the remainder. Page views
 * are kept in mViews and never removed from the container.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.widget.AppItemView;

import java.util.Arrays;
import java.util.List;

/**
 * comment viewpager的adapter
 */
public class HotAppViewPagerAdapter extends PagerAdapter {

    int page;

    private List<HotAppEntity.APPEntity> mList;
    private int DEFAULT_SIZE = 4;
    /**
     * Page views are cached by index and reused. The array grows when a higher index is needed.
     */
    View[] mViews = new View[2];
    private Context mContext;

    public HotAppViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            // Ceiling division: 10 apps give 10/4 = 2 plus 1 for the remainder of 2, so 3 pages,
            // while 8 apps give exactly 2.
            page = mList.size() / DEFAULT_SIZE + (mList.size() % DEFAULT_SIZE > 0 ? 1 : 0);
        } else {
            page = 0;
        }
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        // A cached view already has a parent after its first instantiation, so it is added to the
        // container only once.
        if (view.getParent() == null) {
            container.addView(view);
        }
        // With 10 apps, pages 0 and 1 take items 0–3 and 4–7, and page 2 takes subList(8, 10).
        if (position < page - 1) {
            ((AppItemView) view).showData(mList.subList(position * DEFAULT_SIZE, DEFAULT_SIZE * (position + 1)));
        } else {
            ((AppItemView) view).showData(mList.subList(position * DEFAULT_SIZE, mList.size()));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page instantiate again after notifyDataSetChanged, which
        // refreshes each cached view with its new slice.
        return POSITION_NONE;
    }

    public View getView(int index) {
        if (index >= mViews.length) {
            // For example, index 3 with a length of 2 grows the array to length 4, keeping the
            // existing views at 0 and 1.
            mViews = Arrays.copyOf(mViews, index + 1);
        }
        View childView = mViews[index];
        if (childView == null) {
            childView = new AppItemView(mContext);
            mViews[index] = childView;
        }
        return childView;
    }

    //设置数据源
    public void setData(List<HotAppEntity.APPEntity> list) {
        this.mList = list;
        // 注意这里调用更新界面的方法
        notifyDataSetChanged();
    }
}
