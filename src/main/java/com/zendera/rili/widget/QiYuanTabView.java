/*
 * Relative layout wrapping a RecyclerView from view_qiyuan_tab that shows BaseToolEntity items in
 * a grid. Each non-empty setData call builds a fresh GridLayoutManager and QiYuanTabAdapter. A
 * null or empty list leaves the current grid unchanged.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.BaseToolEntity;
import com.zendera.rili.widget.adapter.QiYuanTabAdapter;

import java.util.List;

public class QiYuanTabView extends RelativeLayout {

    private RecyclerView mRecycleView;
    private GridLayoutManager mManager;
    private QiYuanTabAdapter mAdapter;

    public QiYuanTabView(Context context) {
        super(context);
        init();
    }

    public QiYuanTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QiYuanTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_qiyuan_tab, this, true);
        mRecycleView = (RecyclerView) findViewById(R.id.qiyuan_view_recycle);
    }

    public void setData(List<BaseToolEntity> list) {
        if (list != null && list.size() > 0) {
            // Four or more items get four columns, and one to three items get three. For example,
            // 5 items fill a row of four and then one, while 2 items leave one empty column.
            int spanNum = (list.size() > 3 ? 4 : 3);
            mManager = new GridLayoutManager(getContext(), spanNum);
            // A new adapter on each call replaces the previous one, so items from earlier calls
            // are not carried over.
            mAdapter = new QiYuanTabAdapter(getContext(), null);
            mRecycleView.setLayoutManager(mManager);
            mRecycleView.setAdapter(mAdapter);
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
