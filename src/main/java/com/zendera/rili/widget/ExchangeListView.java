/*
 * A list container for two kinds of records, exchange records and recharge history, shown in a
 * single RecyclerView together with a progress bar, an empty view and an error area. setData and
 * setRechangeData each create their own adapter on first call and install it in the RecyclerView.
 * In both methods a null list means failure, an empty list shows the empty view, and a non-empty
 * list goes to the adapter. On failure the no-network tip is placed in mRl_error unless an adapter
 * already has items. Its retry button checks connectivity and then posts ExchangeRetryEvent on the
 * default EventBus so that another component can reload.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.event.ExchangeRetryEvent;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.ExchangeListAdapter;
import com.zendera.rili.widget.adapter.RechangeHistoryAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeListView extends RelativeLayout {

    private RecyclerView mRecycleView;
    private LinearLayoutManager mManager;
    private ProgressBar mProgressBar;
    private ExchangeListAdapter mAdapter;
    /**
     * Each list view owns its own tip instance, so its show and dismiss calls affect only this
     * view's error area.
     */
    ErrorTipView errorTipView = ErrorTipView.getViews();
    private RelativeLayout mRl_empty;
    private RelativeLayout mRl_error;
    private RechangeHistoryAdapter mRechangeAdapter;

    public ExchangeListView(Context context) {
        super(context);
        init();
    }

    public ExchangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExchangeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exchange, this, true);
        mRl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        mRl_error = (RelativeLayout) findViewById(R.id.rl_error);
        mRecycleView = (RecyclerView) findViewById(R.id.view_exchange_list);
        mProgressBar = (ProgressBar) findViewById(R.id.exchange_progressbar);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mManager);
    }

    public void setData(List<ExchangeListEntity.Record> record,boolean isLoadMore) {
        // The adapter is installed only when it is first created, so the RecyclerView keeps
        // whichever of the two adapters was installed last.
        if (mAdapter == null) {
            mAdapter = new ExchangeListAdapter(getContext());
            mRecycleView.setAdapter(mAdapter);
        }
        // The spinner and any previous error tip are cleared before the new state is chosen, so
        // each call shows exactly one outcome.
        mProgressBar.setVisibility(GONE);
        errorTipView.dismiss();
        if (record != null && record.size() > 0){
            mRl_empty.setVisibility(GONE);
            mAdapter.setData(record,isLoadMore);
        }else if (record != null && record.size() == 0){
            mRl_empty.setVisibility(View.VISIBLE);
        }else{
            // The empty view is hidden after the tip is requested, so a failed first load shows
            // only the error area.
            showErrorTip();
            mRl_empty.setVisibility(GONE);
        }
    }

    /**
     * 设置兑换记录
     * @param recordInfo
     */
    public void setRechangeData(List<ExchangeListEntity.RechangeItem> recordInfo,boolean isLoadMore) {
        if (mRechangeAdapter == null) {
            mRechangeAdapter = new RechangeHistoryAdapter(getContext());
            mRecycleView.setAdapter(mRechangeAdapter);
        }
        mProgressBar.setVisibility(GONE);
        errorTipView.dismiss();
        if (recordInfo != null && recordInfo.size() > 0){
            mRl_empty.setVisibility(GONE);
            mRechangeAdapter.setData(recordInfo,isLoadMore);
        }else if (recordInfo != null && recordInfo.size() == 0){
            mRl_empty.setVisibility(View.VISIBLE);
        }else{
            showErrorTip();
            mRl_empty.setVisibility(GONE);
        }
    }

    private void showErrorTip(){
        // If either adapter already has items, a failed refresh or load-more leaves the current
        // list in place and shows no error overlay.
        if ((mAdapter != null && mAdapter.getItemCount() > 0) || (mRechangeAdapter != null && mRechangeAdapter.getItemCount() > 0)){
            return;
        }
        errorTipView.showNoNetWork(mRl_error, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, Tools.showNetWorkTip is called and the error tip stays on screen
                // for another try.
                boolean isConnected = Tools.isConnected(ZendeRaApplication.getInstance());
                if (!isConnected){
                    Tools.showNetWorkTip();
                    return;
                }
                // The tip is swapped for the spinner before the event is posted. The reload itself
                // depends on a subscriber to ExchangeRetryEvent, which then calls setData or
                // setRechangeData to hide the spinner.
                errorTipView.dismiss();
                mProgressBar.setVisibility(View.VISIBLE);
                mRl_empty.setVisibility(GONE);
                EventBus.getDefault().post(new ExchangeRetryEvent());
            }
        });
    }
}
