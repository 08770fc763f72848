/*
 * A titled card that lists up to three holiday entries in a vertical RecyclerView, with a button
 * that opens the full holiday list. The shorter constructors chain into the three-argument one,
 * which reads the title from the RemindView styleable attributes before initView inflates the
 * layout and sets up the adapter. setData later hands entries to that adapter.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.ui.HolidayAllActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.HolidayViewAdapter;

import java.util.List;

public class HolidayView extends RelativeLayout implements View.OnClickListener {
    private RecyclerView mHistoryRecycleView;
    private LinearLayoutManager mManager;
    private HolidayViewAdapter mAdapter;
    private TextView mTv_title;
    private String mTitle;
    private RelativeLayout mTv_more_btn;

    public HolidayView(Context context) {
        this(context,null);
    }

    public HolidayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HolidayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       // The title has to be read before initView, which applies mTitle only when the attribute
       // gave a non-empty value; otherwise the layout's own title stays.
       TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.RemindView,defStyleAttr,0);
        mTitle = array.getString(R.styleable.RemindView_remind_title);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
       LayoutInflater.from(context).inflate(R.layout.view_holiday,this,true);
        mTv_title =  (TextView) findViewById(R.id.remind_view_title);
        mTv_more_btn =  (RelativeLayout) findViewById(R.id.remind_more_btn);
         mHistoryRecycleView = (RecyclerView) findViewById(R.id.remind_history_recycleView);
        mManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        mHistoryRecycleView.setLayoutManager(mManager);
        // The adapter starts with no data, and rows arrive only through setData.
        mAdapter = new HolidayViewAdapter(context,null);
        mHistoryRecycleView.setAdapter(mAdapter);
        if(!TextUtils.isEmpty(mTitle)){
            mTv_title.setText(mTitle);
        }
        mTv_more_btn.setOnClickListener(this);
    }

    /**
     * Null or empty input hides the list and leaves the adapter as it is. With five entries, only
     * the first three are passed, as a subList view of the caller's list.
     */
    public void setData(List<HotHolidayEntity> data){
        if(mAdapter!=null && data != null && data.size()>0){
            mHistoryRecycleView.setVisibility(VISIBLE);
            if (data.size() > 3) {
                mAdapter.addData(data.subList(0, 3));
            }else {
                mAdapter.addData(data);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            mHistoryRecycleView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.remind_more_btn:
                // When Tools.fittleQuickClick returns true, the tap is dropped and no activity
                // starts.
                if (Tools.fittleQuickClick()) return;
                HolidayAllActivity.startActivity(getContext());
                break;
            default:
                break;
        }
    }
}
