/*
 * Wraps a vertical RecyclerView backed by ShenListViewAdapter, together with an empty-state layout
 * that can be shown over the list. setData hands a list to the adapter and hides the empty layout
 * if it is showing; showEmpty does the reverse. A tap on the empty layout re-checks the network
 * and then passes control to the listener set through setOnEmptyClickListener. delectShen edits
 * the adapter's own list in place.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.ui.adapter.ShenListViewAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class ShenListView extends RelativeLayout {
    private RecyclerView mRecycleView;
    private LinearLayoutManager mManager;
    private ShenListViewAdapter mAdapter;
    private List<ShenInfoEntity.ShenItemEntity> mList;
    private LinearLayout mLl_Empty;
    private View.OnClickListener mOnEmptyClickListener;

    /**
     * The source string goes to the adapter through setSource; the XML-inflation constructors use
     * the fixed source "init" instead.
     */
    public ShenListView(Context context, String source) {
        super(context);
        initView(source);
    }

    public ShenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShenListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        initView("init");
    }

    protected void initView(String source) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shen_list, this, true);
        mRecycleView = (RecyclerView) findViewById(R.id.view_shen_list);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new ShenListViewAdapter(getContext(), mOnitemClickListener);
        mAdapter.setSource(source);
        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(mAdapter);
        mLl_Empty = (LinearLayout) findViewById(R.id.exception_layout);
        // While offline, a tap only shows the network tip and leaves the empty layout visible.
        // When online, it hides the layout first and then calls the registered listener, which may
        // be null.
        mLl_Empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                mLl_Empty.setVisibility(GONE);
                if (null != mOnEmptyClickListener)
                    mOnEmptyClickListener.onClick(v);
            }
        });
    }

    /**
     * A null list is ignored, leaving the adapter and the empty layout as they were; otherwise, if
     * the empty layout is visible, the adapter gets showEmptyLayout(true, false) before the new
     * list is set and redrawn.
     */
    public void setData(List<ShenInfoEntity.ShenItemEntity> list) {
        mList = list;
        if (null != mList) {
            if (null != mLl_Empty && mLl_Empty.getVisibility() == VISIBLE) {
                mAdapter.showEmptyLayout(true, false);
                mLl_Empty.setVisibility(GONE);
            }
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除当前神明
     * @param godid
     */
    public void delectShen(String godid) {
        CustomLog.e("删除神明恭请状态7");

        // Searches the adapter's mShenList rather than mList and resets qinggou to 0 only on the
        // first item whose godid equals the argument; a null godid matches nothing.
        if (mAdapter!=null&&mAdapter.mShenList!=null){
            for (int i = 0; i < mAdapter.mShenList.size(); i++) {
                ShenInfoEntity.ShenItemEntity shenItemEntity = mAdapter.mShenList.get(i);
                if (shenItemEntity != null && godid !=null&& godid.equals(shenItemEntity.godid)) {
                    shenItemEntity.qinggou = 0;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Acts only while the empty layout is gone, so repeated calls do not invoke
     * showEmptyLayout(false, true) again.
     */
    public void showEmpty() {
        if (null != mLl_Empty && mLl_Empty.getVisibility() == GONE) {
            mAdapter.showEmptyLayout(false, true);
            mLl_Empty.setVisibility(VISIBLE);
        }
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        mOnEmptyClickListener = listener;
    }

    private View.OnClickListener mOnitemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

}
