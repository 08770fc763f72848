/*
 * Pager adapter that shows one DigestContentView per digest and opens DigestActivity for that
 * digest when its page is tapped. getView creates views on demand and keeps them in mViews by
 * position. destroyItem leaves views in the container, so a page's view is reused and bound again
 * each time the pager asks for it.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.entity.DigestEntity;

import java.util.ArrayList;
import java.util.List;

public class DigestViewAdapter extends PagerAdapter {
	/**
	 * Cache indexed by page position. Slots below a created position hold null until a view is
	 * made for them.
	 */
	private List<DigestContentView> mViews = new ArrayList<>(3);
	private Context mContext;
	private List<DigestEntity.Detail> mDigestList;

	public DigestViewAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<DigestEntity.Detail> list) {
		mDigestList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDigestList != null ? mDigestList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DigestContentView view = getView(position);
		// A cached view may still be in the container. Adding it again would throw, because a view
		// can have only one parent.
		if (view.getParent() == null) {
			container.addView(view);
		}
		if (mDigestList != null) {
			final DigestEntity.Detail entity = mDigestList.get(position);
			if (entity != null) {
				view.setDigestInfo(entity);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DigestActivity.startActivity(mContext, entity);
					}
				});
			}
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	public DigestContentView getView(int position) {
		DigestContentView view = null;
		// A cached view is returned when one exists at this position. Otherwise a new one is
		// created and stored in the cache at this position.
		if (mViews != null && mViews.size() > position) {
			view = mViews.get(position);
		}
		if (view == null) {
			view = new DigestContentView(mContext);
			// Pads the cache so that set can reach the position. For example, with size 1 and
			// position 3 the loop adds three nulls, and index 3 then gets the view.
			while (mViews.size() <= position) {
				mViews.add(null);
			}
			mViews.set(position, view);
		}
		return view;
	}
}
