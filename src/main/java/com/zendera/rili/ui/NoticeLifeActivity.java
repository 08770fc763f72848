/*
 * Shows "life" notices as a paged vertical list, fetching one page at a time from
 * ConsultationManager.getNormalNotice. doBusiness, or a tap on the exception layout once the
 * device is online, loads with the loading overlay and also reports the notices as read through
 * uploadNotice. The scroll listener loads further pages without the overlay. mPage, isHasNextPage
 * and isEndLoad are shared by the listener and the response callback: the server's hasMorePages
 * and nextPage drive paging, and isEndLoad stops a second scroll load while one is pending.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.NoticeNormalEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.NoticeLifeAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ShareSpaceItemDecoration;

import retrofit2.Call;

/**
 * 生活管家
 */
public class NoticeLifeActivity extends BaseLoadingActivity {

    @FindViewById(R.id.notice_recycleView)
    private RecyclerView mNoticeRecycleView;

    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;

    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;

    @FindViewById(R.id.notice_title)
    private TextView mTv_title;

    @FindViewById(R.id.empty_layout)
    private LinearLayout empty_layout;

    @FindViewById(R.id.icon_none)
    private ImageView mIv_icon_none;

    @FindViewById(R.id.empty_tip)
    private TextView mTv_empty_tip;

    NoticeLifeAdapter mainAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Page to request next. It starts at 1 and is replaced by the server's nextPage after a
     * successful response that reports more pages. A retry from the exception layout does not
     * reset it.
     */
    private int mPage = 1;
    /**
     * Set from hasMorePages == 1 on each successful response with non-null data. It stays false
     * until then, so scrolling loads nothing before the first page arrives.
     */
    private boolean isHasNextPage;
    /**
     * True while no request is pending. getLifeNotice clears it and both callbacks set it again,
     * so the scroll listener cannot start a page load that overlaps another.
     */
    private boolean isEndLoad = true;

    public static void startActvity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeLifeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        // The title, empty icon and empty text are set in code because activity_notice is also the
        // layout of NoticeManagerActivity.
        mTv_title.setText("生活管家提醒");
        mIv_icon_none.setImageResource(R.mipmap.notice_guanjia_none);
        mTv_empty_tip.setText("暂无内容");
        mainAdapter = new NoticeLifeAdapter(NoticeLifeActivity.this);
        linearLayoutManager = new LinearLayoutManager(NoticeLifeActivity.this, LinearLayoutManager.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        mNoticeRecycleView.addItemDecoration(new ShareSpaceItemDecoration(30));
        mNoticeRecycleView.setAdapter(mainAdapter);
        mIv_notice_iv_back.setOnClickListener(this);
        exception_layout.setOnClickListener(this);
        // The check runs on scroll state changes, not on each scrolled pixel. For example, with 20
        // items loaded, reaching position 19 while isHasNextPage and isEndLoad are true requests
        // page mPage silently.
        mNoticeRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                CustomLog.e("当前显示的最后一个item 的position =" + lastVisibleItemPosition);
                //滑到最后一项、还有下一页且上次加载已结束时，加载下一页数据
                if (lastVisibleItemPosition == mainAdapter.getItemCount() - 1 && isHasNextPage && isEndLoad) {
                    getLifeNotice(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Offline at start: show the exception layout and send neither request; tapping that
        // layout retries.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            changeExecptionStatus(true);
            return;
        }
        getLifeNotice(true);
        uploadNotice();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.notice_iv_back:
                finish();
                break;
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                changeExecptionStatus(false);
                getLifeNotice(true);
                uploadNotice();
                break;
        }
    }


    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Requests page mPage of the "life" category. The isShowLoading flag is kept for the callbacks
     * so that setResultComes is only paired with a beginNetworkCheckLoading that really ran.
     */
    public void getLifeNotice(boolean isShowLoading) {
        isEndLoad = false;
        if (isShowLoading) {
            beginNetworkCheckLoading();
        }
        ConsultationManager.getNormalNotice("life", mPage, new Ku6NetWorkCallBack<BaseEntity<NoticeNormalEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<NoticeNormalEntity>> call, BaseEntity<NoticeNormalEntity> response) {
                CustomLog.e("当期系统通知==-1");
                // err 0 means success. The empty layout is hidden first and shown again below only
                // when the first page has no items.
                if (response != null && response.getErr() == 0) {
                    empty_layout.setVisibility(View.GONE);
                    CustomLog.e("当期系统通知==0");
                    NoticeNormalEntity mNoticeNormalEntity = response.getData();
                    CustomLog.e("当期系统通知==1");
                    if (mNoticeNormalEntity != null && mNoticeNormalEntity.list != null && mNoticeNormalEntity.list.size() > 0) {
                        CustomLog.e("当期系统通知==2=" + mNoticeNormalEntity.list);

                        // Page 1 replaces the adapter contents and later pages append. For
                        // example, a first response with nextPage 2 sets mPage to 2, and the next
                        // scroll load appends.
                        if (mPage <= 1) {
                            mainAdapter.setData(mNoticeNormalEntity.list);
                        } else {
                            mainAdapter.addData(mNoticeNormalEntity.list);
                        }
                    } else {
                        // An empty result only counts as "no content" on page 1. An empty later
                        // page leaves the loaded items visible.
                        if (mPage == 1) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }
                    }
                    // If hasMorePages is not 1, mPage keeps its value and isHasNextPage turns
                    // false, which stops further scroll loads.
                    if (mNoticeNormalEntity != null) {
                        isHasNextPage = mNoticeNormalEntity.hasMorePages == 1;
                        if (isHasNextPage) {
                            mPage = mNoticeNormalEntity.nextPage;
                        }
                    }
                } else {
                    if (mPage == 1) {
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                    }
                }
                if (isShowLoading) {
                    setResultComes();
                }
                isEndLoad = true;
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeNormalEntity>> call, Object obj) {
                CustomLog.e("当期系统通知==-2" + obj);
                if (isShowLoading) {
                    setResultComes();
                }
                // Shows the exception layout only when the failed request was for page 1. For a
                // later page it is hidden, and the items already loaded stay on screen.
                changeExecptionStatus(mPage == 1);
                isEndLoad = true;
            }
        });
    }

    /**
     * Sends the "normalreadflag" read report. Both callbacks ignore the result, so a failure is
     * not shown to the user.
     */
    public void uploadNotice() {
        ConsultationManager.upLoadReadNotice("normalreadflag", new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity response) {

            }

            @Override
            public void onFail(Call<BaseEntity> call, Object obj) {

            }
        });
    }

    /**
     * 设置显示异常界面
     *
     * @param isShow
     */
    public void changeExecptionStatus(boolean isShow) {
        if (isShow) {
            exception_layout.setVisibility(View.VISIBLE);
        } else {
            exception_layout.setVisibility(View.GONE);
        }
    }
}
