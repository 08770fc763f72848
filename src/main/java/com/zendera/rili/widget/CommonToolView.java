/*
 * Shows tool shortcuts in a three-column grid. initView inflates the layout and starts a network
 * request for the tool list. It then fills mList from the list held by GlobalConfigManager and
 * only after that creates the adapter over mList. When the request succeeds, the result is stored
 * through SharePreferenceUtils, icons are assigned from each link's type query parameter, and
 * setCacheData swaps the list in, after a two-second wait if the grid already shows items.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.widget.adapter.CommonToolViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CommonToolView extends RelativeLayout {

    private GridLayoutManager mManger;
    private ItemRecycleView mRecycle_tool;
    private CommonToolViewAdapter mAdapter;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the view.
     */
    private Handler mHandler = new Handler();
    /**
     * The adapter is built over this list, and setCacheData clears and refills it rather than
     * replacing it.
     */
    private List<ToolItemEntity> mList = new ArrayList<>();

    private int day;
    private int month;
    private int year;

    public CommonToolView(Context context) {
        super(context);
        initView();
    }

    public CommonToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){

        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_almanac, this, true);
        // Three items per row.
        mManger = new GridLayoutManager(getContext(), 3);
        mRecycle_tool = (ItemRecycleView) findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
        // The request goes out before the adapter exists. The success callback checks mAdapter,
        // and if it is null or empty, applies the list at once.
        getCommonTools();
        getDefaultToolData();
        mAdapter = new CommonToolViewAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);

    }

    /**
     * Before initView has created the adapter, this does nothing.
     */
    public void notifyChange(){
        if(null != mAdapter){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input leaves the current items in place. Otherwise mList is refilled, and if
     * the adapter exists it is given the list, flagged with setIsLocalData(false) and notified.
     */
    public void setCacheData(List<ToolItemEntity> list){
        if (null != list && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            if (null != mAdapter){
                mAdapter.setData(mList);
                mAdapter.setIsLocalData(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mList is set at construction and never reassigned here, so this reduces to a size check.
     */
    public boolean isEmpty(){
        if(null == mList || mList.size() <= 0){
            return true;
        }
        return false;
    }

    /**
     * Entries skipped by continue are still added by the addAll below; skipping only leaves their
     * icon unset. Entries with State -1 keep whatever icon they already carry.
     */
    public void getDefaultToolData() {
        List<ToolItemEntity> list = GlobalConfigManager.getInstance().getTabHotToolData();
        if (null == list || list.size() <= 0) {
        } else {
            for(int i = 0; i < list.size(); i++){
                ToolItemEntity entity = list.get(i);
                String link = entity.getLink();
                if (null == link || link.length() == 0) {
                    continue;
                }
                Uri uri = Uri.parse(link);
                if (entity.State != -1) {
                    if (null != uri) {
                        String str = uri.getQueryParameter("type");
                        if (null == str || "".equals(str)) {
                            continue;
                        }
                        // Integer.parseInt throws NumberFormatException for a non-numeric type,
                        // which leaves this method before any entry is added.
                        int type = Integer.parseInt(str);
                        // Types without a case keep this placeholder: type=8 gets
                        // tools_clock_icon, while type=5 stays shape_tool_almanac_img_bg.
                        int res = R.drawable.shape_tool_almanac_img_bg;
                        switch (type) {
                            case 3:
                                res = R.mipmap.tools_hdxlq;
                                break;
                            case 7:
                                res = R.mipmap.tools_dream;
                                break;
                            case 8:
                                res = R.mipmap.tools_clock_icon;
                                break;
                            case 9:
                                res = R.mipmap.tools_holiday_icon;
                                break;
                            case 10:
                                res = R.mipmap.tools_lucky_day_icon;
                                break;
                            case 13:
                                res = R.mipmap.tools_coin_task_icon;
                                break;
                            case 16:
                                res = R.mipmap.tools_note_icon;
                                break;
                        }
                        entity.setIcon_res(res);
                    }
                }
            }
            mList.addAll(list);
        }
    }

    public void getCommonTools(){
        ConsultationManager.getHotToolsNew(new Ku6NetWorkCallBack<BaseEntity<List<ToolItemEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<ToolItemEntity>>> call,
                                 BaseEntity<List<ToolItemEntity>> listBaseEntity) {
                // Only err 0 with a non-empty list counts. The list is applied only if storing it
                // returned true, so a failed save keeps the current items.
                if(null != listBaseEntity && listBaseEntity.getErr() == 0){
                    List<ToolItemEntity> list_data = listBaseEntity.getData();
                    if(null != list_data && list_data.size() > 0){
                        boolean isSuccess = SharePreferenceUtils.getInstance().putHotToolData(list_data);
                        if(isSuccess){
                            final List<ToolItemEntity> list = listBaseEntity.getData();
                            if (null != list && list.size() > 0) {
                                // This uses the same mapping as getDefaultToolData, but State is
                                // not checked here, so every entry with a type gets an icon.
                                for(int i = 0; i < list.size(); i++){
                                    ToolItemEntity entity = list.get(i);
                                    // Unlike the cached path, items with an empty link are not
                                    // skipped here; only a null link or a missing or empty type
                                    // parameter is.
                                    String link = entity.getLink();
                                    if (null == link) {
                                        continue;
                                    }
                                    Uri uri = Uri.parse(link);
                                    if (null != uri) {
                                        String str = uri.getQueryParameter("type");
                                        if (null == str || "".equals(str)) {
                                            continue;
                                        }
                                        int type = Integer.parseInt(str);
                                        int res = R.drawable.shape_tool_almanac_img_bg;
                                        switch (type) {
                                            case 3:
                                                res = R.mipmap.tools_hdxlq;
                                                break;
                                            case 7:
                                                res = R.mipmap.tools_dream;
                                                break;
                                            case 8:
                                                res = R.mipmap.tools_clock_icon;
                                                break;
                                            case 9:
                                                res = R.mipmap.tools_holiday_icon;
                                                break;
                                            case 10:
                                                res = R.mipmap.tools_lucky_day_icon;
                                                break;
                                            case 13:
                                                res = R.mipmap.tools_coin_task_icon;
                                                break;
                                            case 16:
                                                res = R.mipmap.tools_note_icon;
                                                break;
                                        }
                                        entity.setIcon_res(res);
                                    }
                                }
                                // When the grid already shows items, the swap waits 2000 ms
                                // through mHandler; with no adapter, or an empty one, it happens
                                // at once.
                                if (null != mHandler && null != mAdapter && mAdapter.getItemCount() > 0) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setCacheData(list);
                                        }
                                    }, 2000);
                                } else {
                                    setCacheData(list);
                                }
                            }
                        }
                    }
                }
            }

            // A failure is ignored, and the list from GlobalConfigManager stays shown.
            @Override public void onFail(Call<BaseEntity<List<ToolItemEntity>>> call,
                                         Object baseErr) {

            }
        });
    }

}
