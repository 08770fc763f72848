/*
 * Shows tool items in a four-column grid inside ItemRecycleView. initView creates the adapter over
 * an empty list; items reach it only through setCacheData, and isEmpty reports on the adapter's
 * item count rather than on a list kept here.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.widget.adapter.ToolAlmanacViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

public class ToolAlmanacView extends RelativeLayout {

    private int year, month, day;
    private List<ToolItemEntity> mList = new ArrayList<>();
    private GridLayoutManager mManger;
    private ItemRecycleView mRecycle_tool;
    private ToolAlmanacViewAdapter mAdapter;

    public ToolAlmanacView(Context context) {
        super(context);
        initView();
    }

    public ToolAlmanacView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolAlmanacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_almanac, this, true);
        // Four columns per row.
        mManger = new GridLayoutManager(getContext(), 4);
        mRecycle_tool = findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        // The grid is made non-focusable in touch mode before requestFocus is called on it.
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
        mAdapter = new ToolAlmanacViewAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);
    }

    /**
     * 更新数据
     */
    public void notifyChange(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 加载网络数据
     * @param list
     */
    public void setCacheData(List<ToolItemEntity> list){
        // A null or empty list is ignored, so whatever the adapter already shows stays in place.
        if(list != null && list.size() > 0){
            if(mAdapter != null){
                // The list is handed to the adapter with the local-data flag set to false and the
                // grid is then fully rebound.
                mAdapter.setIsLocalData(false,list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isEmpty(){
        // Empty when the adapter is missing or reports no items.
        if(mAdapter == null || mAdapter.getItemCount() <= 0){
            return true;
        }
        return false;
    }

}
