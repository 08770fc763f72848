/*
 * Shows the user's tool shortcuts in a four-column grid with a toggle that expands or collapses
 * the list. initView first fills the list from the tools cached by GlobalConfigManager, so the
 * grid has content at once. It then creates the adapter over that same list and requests fresh
 * tools from the server. A successful reply is stored in shared preferences and then copied into
 * the list, two seconds later if items are already shown. The adapter reports through
 * isCanShowMore whether the toggle should be visible.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.event.LoadToolsSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.widget.adapter.ToolsViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ToolsView extends RelativeLayout implements ToolsViewAdapter.OnLoadShowToolsListener {

    /**
     * Handler() binds to the looper of the thread that builds the view, so the delayed refresh in
     * getTools runs on that thread.
     */
    private Handler mHandler = new Handler();
    private GridLayoutManager mManger;
    private ItemRecycleView mRecycle_tool;
    private ToolsViewAdapter mAdapter;
    private TextView mTv_tools_more;
    //判断当前是否展示出全部数据
    private boolean isShowAll = false;
    /**
     * The adapter is created over this same list; setCacheData refills it in place instead of
     * replacing the instance.
     */
    private List<MyToolsEntity.Tools> mList = new ArrayList<>();

    public ToolsView(Context context) {
        super(context);
        initView();
    }

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_tools, this, true);
        mManger = new GridLayoutManager(getContext(), 4);
        mRecycle_tool = findViewById(R.id.tool_view_recycle);
        // The toggle is looked up before the adapter is created, so isCanShowMore has a view to
        // change when the adapter calls it.
        mTv_tools_more = findViewById(R.id.tools_more);
        mRecycle_tool.setLayoutManager(mManger);
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
        //如果有缓存数据，先加载缓存数据
        getDefaultToolData();

        // Created after getDefaultToolData, so the adapter starts with the cached items already in
        // mList.
        mAdapter = new ToolsViewAdapter(getContext(), mList,this);
        getTools();

        mRecycle_tool.setAdapter(mAdapter);

        mTv_tools_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both this flag and the adapter's flag, then rebinds the whole
                // grid.
                if(isShowAll){
                    isShowAll = false;
                    mAdapter.setIsShowAll(false);
                    mAdapter.notifyDataSetChanged();
                }else{
                    isShowAll = true;
                    mAdapter.setIsShowAll(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });    }

    /**
     * 加载网络数据
     *
     * @param list
     */
    public void setCacheData(List<MyToolsEntity.Tools> list) {
        // A null or empty list is ignored, so the items already shown stay.
        if (list != null && list.size() > 0) {
            Log.e("当前加载工具页面数据正常=", "3");
            // Clearing and refilling keeps mList the same instance that the adapter was given.
            mList.clear();
            mList.addAll(list);
            if (mAdapter != null) {
                Log.e("当前加载工具页面数据正常=", "4");
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isEmpty() {
        // Checks mList itself, not the adapter's item count.
        if (mList == null || mList.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取默认缓存数据
     */
    public void getDefaultToolData() {
        // Called once from initView while mList is still empty, so the cached items are simply
        // appended.
        MyToolsEntity myToolsEntity = GlobalConfigManager.getInstance().getToolsData();
        if (myToolsEntity != null) {
            List<MyToolsEntity.Tools> items = myToolsEntity.items;
            if (items != null && items.size() > 0) {
                mList.addAll(items);
            }
        }
    }

    /**
     * 获取工具数据
     */
    public void getTools() {
        ConsultationManager.getToolsNew(new Ku6NetWorkCallBack<BaseEntity<MyToolsEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MyToolsEntity>> call, BaseEntity<MyToolsEntity> baseEntity) {
                if (baseEntity != null) {
                    // Only a reply with err 0 and non-null data changes anything; failures leave
                    // the cached items on screen.
                    if (baseEntity.getErr() == 0) {
                        MyToolsEntity myToolsEntity = baseEntity.getData();
                        if (myToolsEntity != null) {
                            EventBus.getDefault().post(new LoadToolsSucessEvent(myToolsEntity.title));
                            final List<MyToolsEntity.Tools> tools = myToolsEntity.items;
                            // Fresh items are shown only when the list is non-empty and
                            // putToolsData reports that the new data was stored.
                            if (tools != null && tools.size() > 0) {
                                //缓存数据成功后再刷新
                                if (SharePreferenceUtils.getInstance().putToolsData(myToolsEntity)) {
                                    if (tools != null && tools.size() > 0) {
                                        for (int i = 0; i < tools.size(); i++) {
                                            Uri.parse(tools.get(i).link);
                                        }
                                        // If the grid already shows items, e.g. the cached tools,
                                        // the swap waits 2000 ms; with an empty grid it happens
                                        // immediately.
                                        if (mHandler != null && mAdapter != null && mAdapter.getItemCount() > 0) {
                                            //已有数据时延迟两秒刷新
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setCacheData(tools);
                                                }
                                            }, 2000);
                                        } else {
                                            setCacheData(tools);
                                        }
                                    }
                                }
                                //广播，刷新
                                EventBus.getDefault().post(new LoadToolsSucessEvent(myToolsEntity.title));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MyToolsEntity>> call, Object ex) {
            }
        });
    }

    @Override
    public void isCanShowMore(boolean isCanShow) {
        if(isCanShow){
            mTv_tools_more.setVisibility(View.VISIBLE);
        }else{
            mTv_tools_more.setVisibility(View.GONE);
        }
    }
}
