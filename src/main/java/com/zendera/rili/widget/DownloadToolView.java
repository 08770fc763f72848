/*
 * Four-column grid of app entries that first shows the list stored through SharePreferenceUtils
 * and then replaces it with one fetched through ConsultationManager. When a response has err 0,
 * its list is stored and, only if storing succeeds, passed to setCacheData. Any other response
 * clears the stored list and hides the container. The container handed to setContainer is shown
 * only while the list holds entries.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DownloadAppEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.widget.adapter.DownloadToolViewAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DownloadToolView extends RelativeLayout {
    private GridLayoutManager mManger;
    private Handler mHandler;
    private ItemRecycleView mRecycle_tool;
    private List<DownloadAppEntity> mList;
    private int day = 0;
    private int month = 0;
    private int year = 0;
    private DownloadToolViewAdapter mAdapter;
    /**
     * Null until setContainer is called; each visibility update skips it while it is null.
     */
    private RelativeLayout download_tools_layout;

    public DownloadToolView(Context context) {
        super(context);
        mHandler = new Handler();
        // Created before initView, which fills it from storage.
        mList = new ArrayList<DownloadAppEntity>();
        initView();
    }

    public DownloadToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        mList = new ArrayList<DownloadAppEntity>();
        initView();
    }

    public DownloadToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler();
        mList = new ArrayList<DownloadAppEntity>();
        initView();
    }

    public void setContainer(RelativeLayout download_tools_layout) {
        this.download_tools_layout = download_tools_layout;
        // Visibility is applied here because the constructors run initView while the container is
        // still null.
        if (mList != null && mList.size() > 0) {
            this.download_tools_layout.setVisibility(VISIBLE);
        } else {
            this.download_tools_layout.setVisibility(GONE);
        }
    }

    public void initView() {
        // Attaches the inflated layout to this view, so findViewById below finds its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_almanac, this, true);
        mManger = new GridLayoutManager(getContext(), 4);
        mRecycle_tool = (ItemRecycleView) findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
        // Stored entries go into mList before the adapter is built from it; the network request
        // only starts here, and its result reaches the grid later through setCacheData.
        getDefaultToolData();
        getDownloadApp();
        mAdapter = new DownloadToolViewAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);
        if(download_tools_layout != null) {
            if (mList != null && mList.size() > 0) {
                download_tools_layout.setVisibility(VISIBLE);
            } else {
                download_tools_layout.setVisibility(GONE);
            }
        }
    }

    public void getDefaultToolData() {
        // Appends without clearing, so calling this again adds the stored entries a second time; a
        // null or empty result leaves the list unchanged.
        List<DownloadAppEntity> mData = SharePreferenceUtils.getInstance().getUsualToolEntity();
        if (mData != null && mData.size() > 0) {
            mList.addAll(mData);
        }
    }

    public void notifyChange() {
        // Does nothing before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     *
     * @param mList
     */
    public void setCacheData(List<DownloadAppEntity> mList) {
        // Clearing first means a null or empty argument leaves the grid empty and hides the
        // container; the argument must not be this view's own list, or it is emptied before it is
        // copied.
        this.mList.clear();
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
        }
        if (mAdapter != null) {
            // The adapter is pointed at this view's list and flagged with setIsLocalData(false)
            // before the redraw.
            mAdapter.setData(this.mList);
            mAdapter.setIsLocalData(false);
            mAdapter.notifyDataSetChanged();
        }
        if(download_tools_layout != null) {
            if (mList != null && mList.size() > 0) {
                download_tools_layout.setVisibility(VISIBLE);
            } else {
                download_tools_layout.setVisibility(GONE);
            }
        }
    }

    public boolean isEmpty(){
        return mList == null || mList.size() <= 0;
    }

    public void getDownloadApp() {
        ConsultationManager.downloadAppList(new Ku6NetWorkCallBack<BaseEntity<List<DownloadAppEntity>>>() {

            @Override
            public void onSucess(Call<BaseEntity<List<DownloadAppEntity>>> call, BaseEntity<List<DownloadAppEntity>> response) {
                // A null response or a non-zero err is treated as having no data.
                if(response != null && response.getErr() == 0) {
                    List<DownloadAppEntity> mList = response.getData();
                    // The list is stored first, and the grid changes only when the write reports
                    // success, so a failed write keeps the old entries on screen.
                    boolean isPutm = SharePreferenceUtils.getInstance().putUsualToolData(mList);
                    if(isPutm){
                        setCacheData(mList);
                    }
                }else{
                    // Storing null empties the saved list; the entries already in mList stay in
                    // the adapter, and only the container is hidden.
                    boolean isRemove = SharePreferenceUtils.getInstance().putUsualToolData(null);
                    if(isRemove){
                        if(download_tools_layout != null) {
                            download_tools_layout.setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<DownloadAppEntity>>> call, Object error) {
                // A failed request is only logged, and the entries already shown stay on screen.
                Log.d("download", "failed");
            }
        });
    }

}
