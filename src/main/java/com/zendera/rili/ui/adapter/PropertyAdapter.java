/*
 * Supplies a ViewPager with three pages, one per entry in titles, each an ExchangeListView cached
 * in mViewList and refilled from the current ExchangeListEntity whenever getView runs. Since
 * getItemPosition answers POSITION_NONE, calling notifyDataSetChanged after setData makes the
 * pager destroy and re-instantiate every page, which rebinds it through getView.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.widget.ExchangeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PropertyAdapter extends PagerAdapter {

    private String[] titles = {"收益明细", "支出明细", "充值明细"};
    private Context mContext;
    private List<ExchangeListView> mViewList = new ArrayList<>();
    private ExchangeListEntity mEntity;
    /**
     * When true, the views are given empty lists even if mEntity holds records, or null when there
     * is no entity.
     */
    private boolean isFail;


    public PropertyAdapter(Context c) {
        this.mContext = c;
    }

    /**
     * Neither overload calls notifyDataSetChanged, so pages already shown keep their old data
     * until the caller does.
     */
    public void setData(ExchangeListEntity entity) {

        this.mEntity = entity;
        isFail = false;
    }

    public void setData(ExchangeListEntity entity, boolean isFail) {
        this.mEntity = entity;
        this.isFail = isFail;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * The view itself is the page key, which is why isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ExchangeListView view = getView(position);
        container.addView(view);
        return view;
    }

    /**
     * Removes the cached view for this position rather than the passed object; the view stays in
     * mViewList and is reused when the page returns.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(getView(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public ExchangeListView getView(int position) {
        ExchangeListView view;
        // Views are cached by index; a new one is appended to the end, so its index equals
        // position only when positions are first requested in ascending order.
        if (position < mViewList.size()) {
            view = mViewList.get(position);
            if (view == null) {
                view = new ExchangeListView(mContext);
                mViewList.add(view);
            }
        } else {
            view = new ExchangeListView(mContext);
            mViewList.add(view);
        }

        if (mEntity != null) {
            if (position == 0) { //收益明细数据
                List<ExchangeListEntity.Record> mSrcList = new ArrayList<>();
                if (!isFail) {
                    mSrcList.addAll(mEntity.recharge);
                }
                if (mSrcList.size() > 0) {
                    // Reversal puts the view's list in the opposite order, e.g. recharge [a, b, c]
                    // becomes [c, b, a]; the entity's own list is not changed because a copy is
                    // reversed.
                    Collections.reverse(mSrcList);
                    view.setData(mSrcList, true);
                } else {
                    view.setData(mSrcList, true);
                }
            } else if (position == 1) {
                List<ExchangeListEntity.Record> mSrcList = new ArrayList<>();
                if (!isFail) {
                    mSrcList.addAll(mEntity.consume);
                }
                if (mSrcList.size() > 0) {
                    Collections.reverse(mSrcList);
                    view.setData(mSrcList, false);
                } else {
                    view.setData(mSrcList, false);
                }
            } else if (position == 2) {

                List<ExchangeListEntity.RechangeItem> mSrcList = new ArrayList<>();
                if (!isFail) {
                    mSrcList.addAll(mEntity.rechargehistory);
                }
                if (mSrcList.size() > 0) {
                    view.setRechangeData(mSrcList, false);
                } else {
                    view.setRechangeData(mSrcList, false);
                }
            }
        } else {
            // With no entity and no failure the view is left showing whatever it had before.
            if (isFail) {
                if (position == 0) {
                    view.setData(null, true);
                } else if (position == 1) {
                    view.setData(null, false);
                } else if (position == 2) {
                    view.setData(null, false);
                }
            }
        }

        return view;
    }

}
