/*
 * Shows one list of notice items in a RecyclerView, with an empty panel picked by isLight and a
 * no-network panel. setData and showException can run before initView injects the views, so they
 * keep their input in fields and initView replays it. Taps on the empty panels' buttons open other
 * screens. A tap on the no-network panel posts NoticeQifuRefreshEvent once a connection exists.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.NoticeQifuItemEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.NoticeQifuRefreshEvent;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.adapter.NoticeQifuAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeQifuFragment extends BaseFragment
{

	@FindViewById(R.id.collect_recycley_view)
	private RecyclerView	mColletRecycleView;

	@FindViewById(R.id.empty_wish_btn)
	private TextView mTv_empty_wish_btn;

	@FindViewById(R.id.empty_wish_btn_2)
	private TextView mTv_empty_wish_btn_2;
	
	@FindViewById(R.id.rl_empty)
    private RelativeLayout			mRl_rl_empty;

	@FindViewById(R.id.rl_empty_2)
    private RelativeLayout			mRl_rl_empty_2;

	@FindViewById(R.id.exception_layout)
	private LinearLayout			mNoNetWorkLayout;

	private NoticeQifuAdapter		mAdapter;
	private LinearLayoutManager		mManager;
	
	private boolean                 isShowException = false;
	/**
	 * Picks the empty panel that setData shows: rl_empty when true, rl_empty_2 when false.
	 */
	private boolean                 isLight;
	/**
	 * The last data given to setData, kept so initView shows data that came before the views.
	 */
	private List<NoticeQifuItemEntity> mData;
	private long                    mServertime;
	/**
	 * Tells apart no setData call from a setData call with null, since both leave mData null;
	 * initView replays only when setData was called.
	 */
	private boolean                 hasData = false;
	
	@Override
	public void initView(View v)
	{
		InijectUtils.inject(this, v);
		CustomLog.e("获取祈福通知数据== showException----- = "+getView());
		mManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		mManager.setSmoothScrollbarEnabled(true);
		mManager.setAutoMeasureEnabled(true);
		// The adapter starts without items; they come only through setData, including the replay
		// below.
		mAdapter = new NoticeQifuAdapter(getContext(), null, mColletRecycleView);
		mColletRecycleView.setLayoutManager(mManager);
		mColletRecycleView.setHasFixedSize(true);
		mColletRecycleView.setAdapter(mAdapter);

		mTv_empty_wish_btn.setOnClickListener(this);
		mTv_empty_wish_btn_2.setOnClickListener(this);

		mNoNetWorkLayout.setOnClickListener(this);
		
		// setData clears the flag, so it is read before the kept data is shown
		boolean showException = isShowException;
		if(hasData)
		{
			setData(mData, mServertime);
		}
		// showException() may be called before the views are injected
		if(showException)
		{
			// The flag can only still be set when showException came after the last setData, so
			// the panel is shown after the replayed data, as it would have been live.
			isShowException = false;
			mNoNetWorkLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
		case R.id.empty_wish_btn:
			if (Tools.fittleQuickClick())
                return;
		    LightNewMainActivity.startActivity(getContext(), "我的心愿灯为空");
			
			break;
		case R.id.empty_wish_btn_2:
			{
				if (Tools.fittleQuickClick())
					return;
				NotifyEntity entity = new NotifyEntity();
				entity.setUrl("god_main");
				ShenMainActivity.startActivity(getContext(), entity, "我的心愿神为空");
			}
			
			break;
			
		case R.id.exception_layout:
			// Without a connection only the tip appears and the panel stays; with one, the refresh
			// event is posted and the panel is hidden.
			if(!Tools.isConnected(ZendeRaApplication.getInstance()))
            {
            	Tools.showNetWorkTip();
            	return;
            }
			EventBus.getDefault().post(new NoticeQifuRefreshEvent());
			mNoNetWorkLayout.setVisibility(View.GONE);
			break;
		}
	}

	public void setIsLight(boolean isLight)
	{
		this.isLight = isLight;
	}

	public void setData(List<NoticeQifuItemEntity> data,long servertime)
	{
		// Before initView the first view access throws and the catch swallows it; initView then
		// shows the data kept here.
		mData = data;
		mServertime = servertime;
		hasData = true;
		isShowException = false;
		try
		{
			// All three panels are hidden first, so a non-empty list shows only the list and an
			// empty one then shows exactly one empty panel.
			mNoNetWorkLayout.setVisibility(View.GONE);
			mRl_rl_empty.setVisibility(View.GONE);
			mRl_rl_empty_2.setVisibility(View.GONE);
			// Example: null with isLight true shows rl_empty; an empty list with isLight false
			// shows rl_empty_2.
			if(data == null || data.size() == 0 )
			{
				
				if(isLight)
				{
					mRl_rl_empty.setVisibility(View.VISIBLE);
					mRl_rl_empty_2.setVisibility(View.GONE);
				}
				else
				{
					mRl_rl_empty.setVisibility(View.GONE);
					mRl_rl_empty_2.setVisibility(View.VISIBLE);
				}
				
			}
			// The adapter is handed null or empty lists too, not only lists with items.
			if(mAdapter != null)
			{
				CustomLog.e("获取祈福通知数据== 6");
				mAdapter.setData(data,servertime);
				mAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
		}
		
	}
	
	/**
	 * Shows the panel at once when the views exist, otherwise sets the flag that initView reads; a
	 * later setData hides the panel and clears the flag.
	 */
	public void showException()
    {
		CustomLog.e("获取祈福通知数据== showException = "+getView());
    	if(mNoNetWorkLayout != null)
    	{
    		mNoNetWorkLayout.setVisibility(View.VISIBLE); 
    	}
    	else
    	{
    		isShowException = true;
    	}
    	CustomLog.e("获取祈福通知数据== showException1");
    }

	public void stopHandler()
	{
		// Does nothing until initView has created the adapter.
		if (mAdapter != null)
		{
			mAdapter.stopHandler();
		}
	}

	@Override
	public void doBusiness(Context mContext)
	{
	}

	@Override
	public int bindLayout()
	{
		return R.layout.fragment_notice_qifu;
	}

}
