/*
 * Displays a list of app entries as a four-column grid. Construction inflates the layout and
 * attaches a grid manager to the inner recycler view. showData must be called afterwards to supply
 * the list, and each call builds a fresh adapter over it.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.widget.adapter.AppiItemAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

public class AppItemView extends RelativeLayout {
    private ItemRecycleView mRecycle_tool;
    private AppiItemAdapter mAdapter;
    private GridLayoutManager mManger;
    private List<HotAppEntity.APPEntity> mList = new ArrayList<>();

    public AppItemView(Context context) {
        super(context);
        initView();
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_app_item, this, true);
        // Four columns per row, so a list of 10 entries lays out as rows of 4, 4 and 2.
        mManger = new GridLayoutManager(getContext(), 4);
        mRecycle_tool = (ItemRecycleView) findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        // With touch-mode focus turned off, the requestFocus call below can only succeed when the
        // device is not in touch mode.
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
    }

    /**
     * 显示数据
     *
     * @param list 应用列表
     */
    public void showData(List<HotAppEntity.APPEntity> list) {
        // The given list is kept by reference and handed to a new adapter, so any previous adapter
        // is replaced rather than refreshed.
        this.mList = list;
        mAdapter = new AppiItemAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);
    }
}
