/*
 * Shows the system notice list: a vertical RecyclerView fed by NoticeSysAdapter, plus an exception
 * layout for network trouble and an empty layout for error responses. doBusiness and a tap on the
 * exception layout both check connectivity, then fetch the list with getSysNotice and report the
 * notices as read with uploadNotice. The adapter's observer is removed in onDestroy.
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
import com.zendera.rili.ui.adapter.NoticeSysAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ShareSpaceItemDecoration;

import java.util.List;

import retrofit2.Call;

//通知
public class NoticeSysActivity extends BaseLoadingActivity {

    @FindViewById(R.id.notice_title)
    private TextView mTv_title;
    @FindViewById(R.id.notice_recycleView)
    private RecyclerView mNoticeRecycleView;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.empty_layout)
    private LinearLayout empty_layout;
    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;

    NoticeSysAdapter mainAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * 启动当前界面
     *
     * @param activity
     */
    public static void startActvity(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoticeSysActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mTv_title.setText("系统通知");
        mainAdapter = new NoticeSysAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);
        mNoticeRecycleView.addItemDecoration(new ShareSpaceItemDecoration(30));
        mNoticeRecycleView.setAdapter(mainAdapter);
        mIv_notice_iv_back.setOnClickListener(this);
        // The exception layout doubles as a retry button, handled in widgetClick.
        exception_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Offline at start: show the exception layout and send neither request; the user retries
        // by tapping that layout.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            changeExecptionStatus(true);
            return;
        }
        getSysNotice();
        // Sent alongside the fetch and independent of its outcome; its callbacks ignore the
        // result.
        uploadNotice();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.exception_layout:
                // A retry while still offline only shows a network tip and leaves the exception
                // layout visible.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                changeExecptionStatus(false);
                getSysNotice();
                uploadNotice();
                break;
            case R.id.notice_iv_back:
                finish();
                break;
        }
    }

    /**
     * setResultComes runs on both paths to end the loading started by beginNetworkCheckLoading.
     * With err 0 the empty layout is hidden and a returned list replaces the adapter's data; a
     * null list keeps the old items. A null response or non-zero err shows the empty layout, while
     * a request failure shows the exception layout instead.
     */
    public void getSysNotice() {
        beginNetworkCheckLoading();
        ConsultationManager.getSysNotice(new Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<NoticeEntity>>> call, BaseEntity<List<NoticeEntity>> response) {
                CustomLog.e("当期系统通知==-1");
                if (response != null && response.getErr() == 0) {
                    empty_layout.setVisibility(View.GONE);
                    CustomLog.e("当期系统通知==0");
                    List<NoticeEntity> data = response.getData();
                    CustomLog.e("当期系统通知==1");
                    if (data != null) {
                        CustomLog.e("当期系统通知==2=" + data.size());
                        mainAdapter.setData(data);
                    }
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<List<NoticeEntity>>> call, Object object) {
                CustomLog.e("当期系统通知==-2" + object);
                setResultComes();
                changeExecptionStatus(true);
            }
        });
    }

    public void uploadNotice() {
        // The flag name is passed as it stands; both callbacks are empty, so a failed upload is
        // neither retried nor shown to the user.
        ConsultationManager.upLoadReadNotice("systemnotificationreadflag", new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity response) {
            }

            @Override
            public void onFail(Call<BaseEntity> call, Object object) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mainAdapter is created in initView, so this call relies on initView having run.
        mainAdapter.removeObserver();
    }

    /**
     * 异常状态改变
     */
    public void changeExecptionStatus(boolean isShow) {
        if (isShow) {
            exception_layout.setVisibility(View.VISIBLE);
        } else {
            exception_layout.setVisibility(View.GONE);
        }
    }
}
