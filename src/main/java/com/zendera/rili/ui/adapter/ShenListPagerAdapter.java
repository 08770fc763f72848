/*
 * Provides two ViewPager pages, each a ShenListView, with page 0 filled from the entity's dao list
 * and page 1 from its fo list. Pages are created lazily by getView and cached in mShenListViews,
 * so destroyItem only detaches a view from the container and its data stays. setData pushes new
 * lists into pages that already exist and stores the entity, so pages built later are filled when
 * they are created. showEmptyLayout and delectShen forward to each page created so far.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.ShenListView;

import java.util.ArrayList;
import java.util.List;

public class ShenListPagerAdapter extends PagerAdapter {
	private List<ShenListView> mShenListViews;
	private Context mContext;
	private ShenInfoEntity mShenInfoEntity;
	private View.OnClickListener mOnClickNetWork_retry;
	/**
	 * Passed to every ShenListView constructor.
	 */
	private String source="";

	public ShenListPagerAdapter(Context mContext,String s, View.OnClickListener mOnClickNetWork_retry) {
		mShenListViews = new ArrayList<>(2);
		this.mContext = mContext;
		this.source=s;
		this.mOnClickNetWork_retry = mOnClickNetWork_retry;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the page view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ShenListView view = getView(position);
		// Inserts the view at a child index equal to its page position.
		container.addView(view, position);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks up the cached view again instead of using object. The view stays in
		// mShenListViews, so instantiating the page again reuses it.
		container.removeView(getView(position));
	}

	private ShenListView getView(int position) {
		ShenListView shenListView = null;
		// Reuses the cached view at this index if there is one; otherwise a new view is created,
		// wired to the retry listener and appended to the cache.
		if (mShenListViews != null && mShenListViews.size() > position) {
			shenListView = mShenListViews.get(position);
		}
		if (shenListView == null) {
			shenListView = new ShenListView(mContext,source);
			shenListView.setOnEmptyClickListener(mOnClickNetWork_retry);
			mShenListViews.add(shenListView);
		}
		
		// Refills the page on every call when data is present, so a reused view always gets the
		// latest lists.
		if (mShenInfoEntity != null) {
			List<ShenInfoEntity.ShenItemEntity> fo = mShenInfoEntity.fo;
			List<ShenInfoEntity.ShenItemEntity> dao = mShenInfoEntity.dao;
			if (position == 0) {//滑动到道教
				if (dao != null && shenListView != null) {
					shenListView.setData(dao);
				}
			} else if (position == 1) {//滑动到佛教
				if (fo != null && shenListView != null) {
					shenListView.setData(fo);
				}
			}
		}
		return shenListView;
	}

	public void setData(ShenInfoEntity entity) {
		mShenInfoEntity = entity;
		// A null entity is stored but leaves the current page contents as they are.
		if (mShenInfoEntity == null) {//没有数据
			return;
		}
		List<ShenInfoEntity.ShenItemEntity> fo = mShenInfoEntity.fo;
		List<ShenInfoEntity.ShenItemEntity> dao = mShenInfoEntity.dao;
		if (mShenListViews != null) {
			if (dao != null && mShenListViews.size() > 0) {
				ShenListView daoShenListView = mShenListViews.get(0);
				if (daoShenListView != null) {
					daoShenListView.setData(dao);
				}
			}
			if (fo != null && mShenListViews.size() > 1) {
				ShenListView faoShenListView = mShenListViews.get(1);
				if (faoShenListView != null) {
					faoShenListView.setData(fo);
				}
			}
		}
		// Lets the ViewPager check its pages again after the data change.
		notifyDataSetChanged();
	}
	
	/**
	 * Only pages created so far switch to their empty state.
	 */
	public void showEmptyLayout() {
		ShenListView shenListView = null;
		if (mShenListViews != null) {
			if (mShenListViews.size() > 0) {
				shenListView = mShenListViews.get(0);
				if (shenListView != null) {
					shenListView.showEmpty();
				}
			}
			if (mShenListViews.size() > 1) {
				shenListView = mShenListViews.get(1);
				if (shenListView != null) {
					shenListView.showEmpty();
				}
			}
		}
	}

	/**
	 * Forwards the same id to every page created so far, logging each step.
	 */
	public void delectShen(String shenId) {
		CustomLog.e("删除神明恭请状态3");
		if (mShenListViews != null) {
			CustomLog.e("删除神明恭请状态4"+mShenListViews.size());
			ShenListView shenListView = null;
			if (mShenListViews.size() > 0) {
				CustomLog.e("删除神明恭请状态5");
				shenListView = mShenListViews.get(0);
				if (shenListView != null) {
					CustomLog.e("删除神明恭请状态6");
					shenListView.delectShen(shenId);
				}
			}
			if (mShenListViews.size() > 1) {
				shenListView = mShenListViews.get(1);
				if (shenListView != null) {
					shenListView.delectShen(shenId);
				}
			}
		}
	}
}
