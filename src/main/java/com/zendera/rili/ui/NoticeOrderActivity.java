/*
 * Shows order notices from ConsultationManager.getOrderNotice as one list without paging, and on
 * entry reports them read with the "orderreadflag" flag. When offline at start, the exception
 * layout is shown, and a tap on it retries both requests once a connection exists. A server error
 * code shows the empty layout, while a failed request shows the exception layout.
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
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.NoticeOrderAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ShareSpaceItemDecoration;

import java.util.List;

import retrofit2.Call;

/**
 * 订单提醒
 */
public class NoticeOrderActivity extends BaseLoadingActivity {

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

    NoticeOrderAdapter mainAdapter;

    private LinearLayoutManager linearLayoutManager;


    public static void startActvity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        // A separate layout from the other notice screens. It must still provide every id injected
        // above, including notice_title and empty_layout.
        return R.layout.activity_notice_order;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mTv_title.setText("订单通知");
        mainAdapter = new NoticeOrderAdapter(NoticeOrderActivity.this);
        linearLayoutManager = new LinearLayoutManager(NoticeOrderActivity.this, LinearLayoutManager.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        mNoticeRecycleView.addItemDecoration(new ShareSpaceItemDecoration(30));
        mNoticeRecycleView.setAdapter(mainAdapter);
        mIv_notice_iv_back.setOnClickListener(this);
        exception_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            changeExecptionStatus(true);
            return;
        }
        getMainNotice();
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
                getMainNotice();
                uploadNotice();
                break;
        }
    }


    @Override
    public void initParms(Bundle parms) {

    }

    public void getMainNotice() {
        beginNetworkCheckLoading();
        ConsultationManager.getOrderNotice(new Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<NoticeEntity>>> call, BaseEntity<List<NoticeEntity>> response) {
                // With err 0 the empty layout is hidden and a non-null list replaces the adapter
                // data. A null list keeps the previous items. An error code or a null response
                // shows the empty layout instead.
                if (response != null && response.getErr() == 0) {
                    List<NoticeEntity> listResponse = response.getData();
                    empty_layout.setVisibility(View.GONE);
                    if (listResponse != null) {
                        mainAdapter.setData(listResponse);
                    }
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<List<NoticeEntity>>> call, Object obj) {
                // A failed request shows the exception layout and leaves the empty layout as it
                // was.
                setResultComes();
                changeExecptionStatus(true);
            }
        });
    }

    /**
     * Sends the "orderreadflag" read report. Both callbacks ignore the outcome.
     */
    public void uploadNotice() {
        ConsultationManager.upLoadReadNotice("orderreadflag", new Ku6NetWorkCallBack<BaseEntity>() {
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
