/*
 * Shows a three-column grid of life-service tool entries. At construction it inflates the layout,
 * fills mList from the global config's tab tools, and gives each entry an icon chosen from the
 * type query parameter of its jump scheme. mList is then handed to the adapter. setCacheData later
 * replaces the list contents, passes the list to the adapter again and refreshes it, while
 * notifyChange only refreshes the adapter.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.widget.adapter.LifeServerViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :生活服务view
 */
public class LifeServerView extends RelativeLayout {

    private ItemRecycleView mRecycle_tool;
    private GridLayoutManager mManger;
    private LifeServerViewAdapter mAdapter;
    /**
     * Created once here and never reassigned, so only its contents change; isEmpty's null branch
     * is never taken by this class.
     */
    private List<ToolItemEntity> mList = new ArrayList<>();

    private Handler mHandler = new Handler();

    private int year;
    private int month;
    private int day;

    public LifeServerView(Context context) {
        super(context);
        initView();
    }

    public LifeServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LifeServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. getDefaultToolData has to run before the adapter is built so
     * the adapter starts with the default entries, and the adapter is attached last, after
     * getLifeTools.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_almanac, this, true);

        // Three columns per row: seven tools, for example, fill two full rows and one cell of a
        // third.
        mManger = new GridLayoutManager(getContext(), 3);
        mRecycle_tool = findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);

        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();

        getDefaultToolData();

        mAdapter = new LifeServerViewAdapter(getContext(), mList);
        getLifeTools();

        mRecycle_tool.setAdapter(mAdapter);
    }

    /**
     * 刷新数据
     */
    public void notifyChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 缓存数据
     */
    public void setCacheData(List<ToolItemEntity> list) {
        // A null or empty list is ignored, which keeps the current entries on screen instead of
        // blanking the grid.
        if (list != null && list.size() > 0) {
            Log.e("当前加载工具页面数据正常=", "3");
            // Clearing first replaces the defaults rather than appending to them.
            mList.clear();
            mList.addAll(list);
            if (mAdapter != null) {
                Log.e("当前加载工具页面数据正常=", "4");
                mAdapter.setData(mList);
                mAdapter.setIsLocalData(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void getLifeTools() {

    }

    /**
     * True when no tool entries are loaded, for example when the config gave no defaults and no
     * cache has arrived yet.
     */
    public boolean isEmpty() {
        return mList == null || mList.size() <= 0;
    }

    /**
     * Reads the configured tools, sets an icon resource on each usable entry and appends the whole
     * list to mList. Returns without any change when the config gives null or an empty list.
     */
    public void getDefaultToolData() {
        List<ToolItemEntity> tempList = GlobalConfigManager.getInstance().getTabLifeToolsData();

        if (tempList == null || tempList.size() <= 0) {
            return;
        }
        for (int j = 0; j < tempList.size(); j++) {

            ToolItemEntity temp = tempList.get(j);
            String jumpScheme = temp.JumpScheme;

            // Entries skipped by these continue checks are still appended at the end, because
            // addAll takes all of tempList; they just keep whatever icon they already carried.
            if (jumpScheme == null || jumpScheme.length() == 0) {
                continue;
            }
            Uri uri = Uri.parse(jumpScheme);

            // Entries with State -1 get no icon assigned here.
            if (temp.State == -1 || uri == null) {
                continue;
            }

            // The type query value selects the icon, and a missing or empty value skips the entry.
            String typeStr = uri.getQueryParameter("type");
            if (typeStr == null || "".equals(typeStr)) {
                continue;
            }

            int type = Integer.parseInt(typeStr);
            // Fallback for types that match no case below; type 5, for example, keeps this
            // background shape.
            int res = R.drawable.shape_tool_almanac_img_bg;

            // Example: a scheme whose type query is 16 gets the note icon, and type 8 gets the
            // clock icon.
            switch (type) {
                case 3:
                    res = R.mipmap.tools_hdxlq;
                    break;
                case 21:
                    res = R.mipmap.gj_rqts;
                    break;
                case 7:// 解梦

                    res = R.mipmap.tools_dream;
                    break;
                case 16:// 便签

                    res = R.mipmap.tools_note_icon;
                    break;

                case 9:// 假日

                    res = R.mipmap.tools_holiday_icon;
                    break;
                case 10:// 锦鲤

                    res = R.mipmap.tools_lucky_day_icon;
                    break;
                case 13:// 金币签到

                    res = R.mipmap.tools_coin_task_icon;
                    break;

                case 8:// 时钟

                    res = R.mipmap.tools_clock_icon;
                    break;

            }
            temp.setIcon_res(res);
        }

        // Appends rather than replaces, so each call adds the full config list again; initView
        // calls it once.
        mList.addAll(tempList);
    }

}
