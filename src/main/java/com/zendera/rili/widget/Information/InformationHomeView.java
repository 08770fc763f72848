/*
 * Wraps a vertical RecyclerView of feed items inside a LinearLayout and owns its
 * InfomationAdapter. initView inflates the layout, wires up the layout manager and adapter, and
 * gives the adapter an empty list. Callers then replace that list through setData, can reset the
 * list to the top, can lock or unlock nested scrolling, and can pass a tap listener down to the
 * adapter.
 */
package com.zendera.rili.widget.Information;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.ChannelInfo;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.recycleview.FilingRecycleView;

import java.util.ArrayList;
import java.util.List;

public class InformationHomeView extends LinearLayout {

	@FindViewById(value = R.id.recycle_infomation)
	private FilingRecycleView mRecycle_infomation;
	/**
	 * 加载数据的list
	 */
	public List<AllPeopleLook> mList;

	public InfomationAdapter mAdapter;
	public LinearLayoutManager manager;
	private ChannelInfo mChannelInfo;
	private RecycleViewScrollListener mRecycleViewScrollListener;

	public InformationHomeView(Context context) {
		super(context);
		initView(context);
	}

	public InformationHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InformationHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_home_infomation, this, true);
		// The annotated field is read on the next lines, so this call stays between the inflate
		// and any use of mRecycle_infomation.
		InijectUtils.inject(this);
		manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		mRecycle_infomation.setLayoutManager(manager);
		mList = new ArrayList<AllPeopleLook>();
		mAdapter = new InfomationAdapter(context);
		mRecycle_infomation.setAdapter(mAdapter);
		// Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
		// relayout of itself on updates.
		mRecycle_infomation.setHasFixedSize(true);
		mRecycle_infomation.setflingScale(0.6);

		mAdapter.setData(mList);

		mRecycle_infomation.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				CustomLog.e("当前资讯距顶部的距离== ");
			}
		});

	}

	public void setData(List<AllPeopleLook> list) {
		mAdapter.setData(list);
	}
	/**
	 * Cancels any running fling before jumping, so the list does not keep moving after position 0
	 * is shown.
	 */
	public void scrollTop() {
		if (mRecycle_infomation != null) {
			// 停止滚动
			mRecycle_infomation.stopScroll();
			// 滚动到顶部
			manager.scrollToPosition(0);
		}
	}
	//停止滑动
	public void stopScrollLeaveTop() {

		// Does the same reset as scrollTop, then turns off nested scrolling. Scrolls no longer
		// pass to a nested-scrolling parent until startScrollLeaveTop turns it back on.
		if (mRecycle_infomation != null) {
			// 停止滚动
			mRecycle_infomation.stopScroll();
			// 滚动到顶部
			manager.scrollToPosition(0);
			mRecycle_infomation.setNestedScrollingEnabled(false);
		}

	}
	//放开滑动
	public void startScrollLeaveTop() {
		if (mRecycle_infomation != null) {
			mRecycle_infomation.setNestedScrollingEnabled(true);
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
		}
		// Returning false never intercepts, so every touch reaches the list and its rows.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;

		}
		// The event is not consumed, so it goes back to the parent.
		return false;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.mChannelInfo = channelInfo;
	}

	/**
	 * The listener is stored here and also forwarded to the adapter, which calls it when a row is
	 * tapped.
	 */
	public void setRecycleViewScrollListener(RecycleViewScrollListener RecycleViewScrollListener) {
		CustomLog.e("mRecycleViewScrollListener =5");

		this.mRecycleViewScrollListener = RecycleViewScrollListener;
		mAdapter.setRecycleViewScrollViewListener(mRecycleViewScrollListener);
	}

}
