/*
 * Shows tool entries in a horizontal scrolling list with a fixed gap between items, backed by
 * ToolViewAdapter over a list that starts out empty. The scroll listener reaches the adapter
 * through setRecyclViewScrollListener after the view is built.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.ToolViewEntity;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.widget.adapter.ToolViewAdapter;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ToolView extends RelativeLayout {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<ToolViewEntity> mList = new ArrayList<ToolViewEntity>();
    private LinearLayoutManager mManger;
    private RecyclerView mRecycle_tool;
    private ToolViewAdapter mAdapter;
    private RecycleViewScrollListener mRecycleViewScrollListener;

    public ToolView(Context context) {
        super(context);
        initView();
    }

    public ToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool, this, true);
        mManger = new LinearLayoutManager(getContext());
        mManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycle_tool = findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        // The gap is the dp_8 dimension converted to whole pixels and is applied between items by
        // ToolSpaceItemDecoration.
        mRecycle_tool.addItemDecoration(new ToolSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        // Every constructor runs initView before any setter can be called, so
        // mRecycleViewScrollListener is still null here and the adapter starts without a listener.
        mAdapter = new ToolViewAdapter(getContext(), mList, mRecycleViewScrollListener);
        mRecycle_tool.setAdapter(mAdapter);
    }
    //设置滑动监听
    public void setRecyclViewScrollListener(RecycleViewScrollListener recycleViewScrollListener){
        // The listener is kept in the field and also pushed to the adapter that already exists,
        // which is how the adapter actually receives it.
        mRecycleViewScrollListener = recycleViewScrollListener;
        if(mAdapter != null){
            mAdapter.setRecycleViewScrollListener(recycleViewScrollListener);
        }
    }

    public void notifyChange(){
    }
}
