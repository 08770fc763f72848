/*
 * Shows the top-level notice list from ConsultationManager.getMainNotice without paging. The list
 * reloads on retry, on a NoticeQifuChangeEvent and after a successful login. The screen also
 * starts logins: a NoticeQifuLoginEvent opens a login-choice dialog, a click there sets
 * isClickLogin and begins a login, and onLoginSucess opens NoticeQifuActivity only when that flag
 * is set. Leaving through the back icon or the back key posts a NoticeNewEvent.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.MainNoticeEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.NoticeNewEvent;
import com.zendera.rili.event.NoticeQifuChangeEvent;
import com.zendera.rili.event.NoticeQifuLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.NoticeMainAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 消息管家
 */
public class NoticeManagerActivity extends BaseLoadingActivity {

    @FindViewById(R.id.notice_recycleView)
    private RecyclerView mNoticeRecycleView;

    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;

    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;

    /**
     * Built anew by DialogManager for each NoticeQifuLoginEvent.
     */
    private Dialog mLoginDialog;

    NoticeMainAdapter mainAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * True from a click in the login dialog until the login result arrives, and mirrored to the
     * base class through setIsConnectLogin. It lets onLoginSucess tell a login started here apart
     * from any other login callback.
     */
    private boolean isClickLogin;


    public static void startActvity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mainAdapter = new NoticeMainAdapter(NoticeManagerActivity.this);
        linearLayoutManager = new LinearLayoutManager(NoticeManagerActivity.this, LinearLayoutManager.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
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
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.notice_iv_back:
                // Posted before finish, as in onKeyDown, so both ways of leaving notify
                // subscribers.
                NoticeNewEvent noticeNewEvent = new NoticeNewEvent();
                EventBus.getDefault().post(noticeNewEvent);
                finish();
                break;
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                changeExecptionStatus(false);
                getMainNotice();
                break;
        }
    }


    @Override
    public void initParms(Bundle parms) {

    }

    public void getMainNotice() {
        beginNetworkCheckLoading();
        ConsultationManager.getMainNotice(new Ku6NetWorkCallBack<BaseEntity<MainNoticeEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MainNoticeEntity>> call, BaseEntity<MainNoticeEntity> response) {
                // Only a response with err 0 and non-null data fills the list and hides the
                // exception layout. An error code or missing data shows the exception layout
                // instead.
                if (response != null && response.getErr() == 0) {
                    MainNoticeEntity mainNoticeEntity = response.getData();
                    if (mainNoticeEntity != null) {
                        mainAdapter.setData(mainNoticeEntity.list);
                        changeExecptionStatus(false);
                    } else {
                        changeExecptionStatus(true);
                    }
                } else {
                    changeExecptionStatus(true);
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<MainNoticeEntity>> call, Object obj) {
                setResultComes();
                changeExecptionStatus(true);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new NoticeNewEvent());
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(NoticeQifuLoginEvent loginEventMsg) {
        mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(NoticeManagerActivity.this, mLoginClickListener);
        if (mLoginDialog != null) {
            mLoginDialog.show();
        }
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    @Override
    public void onLoginSucess(UserInfoEntity userInfoEntity) {
        super.onLoginSucess(userInfoEntity);
        if (isClickLogin) {
            NoticeQifuActivity.startActivity(this);
        }
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        getMainNotice();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(NoticeQifuChangeEvent eventMsg) {
        getMainNotice();
    }

    /**
     * Dialog buttons are told apart by tag: no tag starts wxLogin, tag 3 logs in through
     * SHARE_MEDIA.QQ and tag 4 through SHARE_MEDIA.SINA. Any other tag does nothing and leaves
     * isClickLogin unchanged.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int index = (int) v.getTag();
                switch (index) {
                    case 3:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };
}
