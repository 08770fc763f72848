/*
 * Lists saved fortune-slip records from the LitePal table, newest first, ten per page, and lets
 * the user delete one by long-press. initView injects the views and wires a scroll listener that
 * loads the next page, and doBusiness loads the first page. Paging state lives in page and size,
 * shared by the scroll listener, the delete handler and getCollectLingqianData. A
 * Lingqian_againEvent posted on EventBus closes the screen.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.LingQianCollectEntity;
import com.zendera.rili.event.Lingqian_againEvent;
import com.zendera.rili.ui.adapter.LingqianCollectAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.recycleview.FilingRecycleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class LingQianListActivity extends BaseActivity implements LingqianCollectAdapter.OnLongClickListener {
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.recycle_lingqian_Collect)
    private FilingRecycleView mCollect_Recycle;
    @FindViewById(R.id.infoView_execption)
    private RelativeLayout mRl_empty;
    private LingqianCollectAdapter mAdapter;
    @FindViewById(R.id.refreshView)
    private XRefreshView mRefreshView;
    private List<LingQianCollectEntity> mList;
    /**
     * Zero-based page index. The query offset is page*size, so page 2 starts at row 20.
     */
    private int page = 0;//页数
    private int size = 10;//每页个数

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LingQianListActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_lingqian_collect;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        // Pull-to-refresh is turned off; new pages load only through the scroll listener below.
        mRefreshView.setEnabled(false);
        mIv_back.setOnClickListener(this);
        mAdapter=new LingqianCollectAdapter(this,this);
        mCollect_Recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCollect_Recycle.setHasFixedSize(true);
        mCollect_Recycle.setflingScale(0.8);
        mCollect_Recycle.setAdapter(mAdapter);
        mCollect_Recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mCollect_Recycle.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                //判断是否滑动到了最后一个item
                if (lastVisibleItemPosition == (mAdapter.getItemCount() - 1) && mAdapter.getItemCount()>=size) {
                    page++;
                    List<LingQianCollectEntity> moreData = getCollectLingqianData();
                    // An empty page leaves the adapter as it is.
                    if (moreData != null && moreData.size()>0) {//判断是否还有更多数据
                        mAdapter.addData(moreData);
                    }
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        mList=getCollectLingqianData();
        // The empty view is hidden only when the first page has rows; otherwise it stays as the
        // layout set it.
        if (mList != null && mList.size()>0&& mAdapter!=null) {
            mRl_empty.setVisibility(View.GONE);
            mAdapter.setData(mList);
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                LingQianListActivity.this.finish();
                break;
        }

    }

    /**
     * 分页获取已拆签文数据
     */
    public List<LingQianCollectEntity> getCollectLingqianData() {
        // Sorts by time in descending order, then skips page*size rows and takes at most size
        // rows.
        List<LingQianCollectEntity> search = LitePal.order("time desc").limit(size).offset(page*size).find(LingQianCollectEntity.class);
        CustomLog.e("求签记录="+search.size());
        return search;
    }
    @Override
    public void onLongClick(View v,LingQianCollectEntity entity) {
        DialogManager.getInstance().getDelectDialog(this, "确定要删除该条求签记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted by its id. The list is then rebuilt from the first page, so
                // any later pages already loaded drop off until the user scrolls again.
                LitePal.delete(LingQianCollectEntity.class,entity.getId());
                // 重新从第一页加载
                page = 0;
                mList=getCollectLingqianData();
                if (mList!=null && mAdapter!=null){
                    mAdapter.setData(mList);
                }
                // Shows the empty view once the last record is gone.
                if (mList!=null&& mList.size()==0){
                    mRl_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events are handled only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Receiving this event on the main thread closes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Lingqian_againEvent event) {
        finish();
    }
}
