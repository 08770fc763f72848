/*
 * Pages through a list of digest cards using a ViewPager with a row of indicator views beneath it.
 * setData clears the old indicators, builds a fresh DigestViewAdapter, installs a
 * ViewPagerIndicator sized to the list as the page-change listener, and only then attaches the
 * adapter.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.DigestEntity;
import com.zendera.rili.widget.ViewPagerIndicator;

import java.util.List;

public class DigestView extends RelativeLayout {
	ViewPager mViewPager;
	LinearLayout mLl_Indicator;
	private List<DigestEntity.Detail> mList;
	DigestViewAdapter mAdapter;
	public DigestView(Context context) {
		super(context);
		initView(context);
	}

	public DigestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DigestView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_digest_viewpager, this, true);
		mViewPager = (ViewPager) findViewById(R.id.view_digest_viewPager);
		mLl_Indicator = (LinearLayout) findViewById(R.id.view_digest_Indicator);
	}

	public void setData(List<DigestEntity.Detail> list){
		mList = list;
		// Removes the indicator views left from an earlier list, so the new indicator for
		// mList.size() pages starts from an empty row.
		mLl_Indicator.removeAllViews();
		mAdapter = new DigestViewAdapter(getContext());
		mAdapter.setData(mList);
		// mList must be non-null here, because its size decides how many indicators are built.
		mViewPager.setOnPageChangeListener(new ViewPagerIndicator(getContext(), mViewPager, mLl_Indicator, mList.size()));
		mViewPager.setAdapter(mAdapter);
	}
}
