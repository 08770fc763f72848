/*
 * Shows a horizontal RecyclerView of SpecialInfoEntity.Special items through
 * SpecialToolViewAdapter. initView builds the adapter around this view's own mList. setCacheData
 * refills that same list object in place and notifies the adapter, so the list handed to the
 * adapter is the one that always holds the data.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.SpecialInfoEntity;
import com.zendera.rili.widget.adapter.SpecialToolViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpecialToolView extends RelativeLayout {
    private ItemRecycleView mRecycle_tool;
    private LinearLayoutManager mManger;
    private SpecialToolViewAdapter mAdapter;
    /**
     * Created once and given to the adapter; updates clear and refill it instead of assigning a
     * new list.
     */
    private List<SpecialInfoEntity.Special> mList = new ArrayList<>();

    public SpecialToolView(Context context) {
        super(context);
        initView();
    }

    public SpecialToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecialToolView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_special, this, true);
        // Horizontal and not reversed, so the first item sits at the start edge.
        mManger = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycle_tool = findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
        // Spacing between items comes from the dp_6 dimension, converted to whole pixels.
        mRecycle_tool.addItemDecoration(new ToolSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_6)));
        mAdapter = new SpecialToolViewAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);
    }

    /**
     * For callers that changed items inside mList without going through setCacheData; it only asks
     * the adapter to redraw.
     */
    public void notifyChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCacheData(List<SpecialInfoEntity.Special> dataBean) {
        // Null or empty input is ignored, so the items already shown stay; an update can never
        // clear the row.
        if (dataBean == null || dataBean.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(dataBean);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only until setCacheData stores a non-empty list; since nothing here empties mList
     * afterwards, once false it stays false.
     */
    public boolean isEmpty() {
        if (mList == null || mList.size() <= 0) {
            return true;
        }
        return false;
    }
}
