/*
 * Lists announcements fetched by ConsultationManager.getAnnouncemenntNotice. With each fetch it
 * also calls upLoadReadNotice with the "announcementreadflag" key. Both requests start together on
 * launch and on a retry from the exception layout; offline, only the exception layout is shown.
 * The fetch is bracketed by BaseLoadingActivity's beginNetworkCheckLoading and setResultComes, and
 * both of its callbacks reach setResultComes.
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
import com.zendera.rili.ui.adapter.NoticeAnnounncementAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ShareSpaceItemDecoration;

import java.util.List;

import retrofit2.Call;

public class NoticeAnnouncementActivity extends BaseLoadingActivity {

    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;

    @FindViewById(R.id.notice_recycleView)
    private RecyclerView mNoticeRecycleView;

    NoticeAnnounncementAdapter mainAdapter;
    private LinearLayoutManager linearLayoutManager;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.notice_title)
    private TextView mTv_title;
    @FindViewById(R.id.empty_layout)
    private LinearLayout empty_layout;

    /**
     * Takes no extras; initParms ignores its bundle.
     */
    public static void startActvity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeAnnouncementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice_announcement;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);

        // The title is set in code, so the shared title view shows the announcement title "公告".
        mTv_title.setText("公告");
        mainAdapter = new NoticeAnnounncementAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);
        mNoticeRecycleView.addItemDecoration(new ShareSpaceItemDecoration(30));
        mNoticeRecycleView.setAdapter(mainAdapter);
        mIv_notice_iv_back.setOnClickListener(this);
        exception_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Offline at start, the exception layout is shown and neither request is sent.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            changeExecptionStatus(true);
            return;
        } else {
            getAnnounceMentNotice();
            uploadNotice();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.notice_iv_back:
                this.finish();
                break;
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                } else {
                    // The exception layout is hidden before retrying, so the loading state can
                    // show; it comes back only if the fetch fails.
                    changeExecptionStatus(false);
                    getAnnounceMentNotice();
                    uploadNotice();
                }
                break;
        }

    }

    public void getAnnounceMentNotice() {
        // Starts the loading state; setResultComes in both callbacks ends it.
        beginNetworkCheckLoading();
        ConsultationManager.getAnnouncemenntNotice(new Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<NoticeEntity>>> call, BaseEntity<List<NoticeEntity>> response) {
                // With err 0 the empty layout is hidden even if the data is null, and null data
                // leaves the adapter's old rows in place. A null response or a non-zero err shows
                // the empty layout rather than the exception layout.
                if (response != null && response.getErr() == 0) {
                    empty_layout.setVisibility(View.GONE);
                    List<NoticeEntity> list = response.getData();
                    if (list != null) {
                        mainAdapter.setData(list);
                    }
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<List<NoticeEntity>>> call, Object error) {
                // On failure the loading state ends and the exception layout shows, so a tap can
                // retry.
                setResultComes();
                changeExecptionStatus(true);
            }
        });
    }

    public void uploadNotice() {
        // The read flag is sent whether or not the fetch succeeds, and its result is ignored.
        ConsultationManager.upLoadReadNotice("announcementreadflag", new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity response) {

            }

            @Override
            public void onFail(Call<BaseEntity> call, Object error) {

            }
        });
    }

    /**
     * True shows the exception layout; false sets it to GONE, so it takes no space in the layout.
     */
    public void changeExecptionStatus(boolean isShowExecption) {
        if (isShowExecption) {
            exception_layout.setVisibility(View.VISIBLE);
        } else {
            exception_layout.setVisibility(View.GONE);
        }
    }
}
