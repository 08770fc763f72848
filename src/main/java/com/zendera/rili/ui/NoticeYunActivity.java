/*
 * Shows a paged list of "fortune" notices and sends the user, through login and a birthday check,
 * to either a user-info screen or a weekly fortune screen. doBusiness loads the first page and
 * reports the notices as read. Scrolling to the last item loads the next page while isHasNextPage
 * and isEndLoad allow it, and mPage carries the server's nextPage from one request to the next.
 * Login can start from the empty-state button, a NoticeYunLoginEvent or the login dialog.
 * mNoticeEntity, isClickLogin and isClickToWeekUserInfo hold the pending target, so onLoginSucess
 * and a type-1 ModifyUserInfoEvent can finish the navigation later.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.NoticeNormalEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.NoticeYunLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.NoticeYunAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ShareSpaceItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 运势提醒
 */

public class NoticeYunActivity extends BaseLoadingActivity {

    /**
     * The annotated view fields are filled by InijectUtils.inject in initView and stay null until
     * that call.
     */
    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;
    @FindViewById(R.id.notice_title)
    private TextView mTv_title;
    @FindViewById(R.id.notice_recycleView)
    private RecyclerView mNoticeRecycleView;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.empty_layout)
    private RelativeLayout empty_layout;
    @FindViewById(R.id.empty_yunshi_btn)
    private TextView mTv_empty_yunshi_btn;

    private Dialog mLoginDialog;

    NoticeYunAdapter mainAdapter;

    private LinearLayoutManager linearLayoutManager;


    /**
     * Page sent with the next request, starting at 1; a page of 1 or below makes a successful
     * response replace the adapter data instead of appending to it.
     */
    private int mPage = 1;
    /**
     * Blocks overlapping page requests: it is false while a request is in flight and true again in
     * both callbacks.
     */
    private boolean isEndLoad = true;
    /**
     * Taken from hasMorePages == 1 in the latest successful response; it stays false until then,
     * so scrolling never loads before the first page arrives.
     */
    private boolean isHasNextPage;
    /**
     * True from a login-dialog choice until its success or failure callback; onLoginSucess
     * navigates only while it is set.
     */
    private boolean isClickLogin;
    /**
     * Set whenever the user-info screen is opened because the birthday is missing; onMessageEvent
     * consumes it once.
     */
    private boolean isClickToWeekUserInfo;
    /**
     * Notice target from a NoticeYunLoginEvent, kept across login or birthday entry; while it is
     * null, the weekly fortune screen is the fallback.
     */
    private NotifyEntity mNoticeEntity;

    public static void startActvity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeYunActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_yun_notice;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Must run before any injected field below is touched.
        InijectUtils.inject(this);
        mTv_title.setText("运势提醒");
        mainAdapter = new NoticeYunAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mNoticeRecycleView.setLayoutManager(linearLayoutManager);
        mNoticeRecycleView.addItemDecoration(new ShareSpaceItemDecoration(30));
        mNoticeRecycleView.setAdapter(mainAdapter);

        // widgetClick below handles the ids of these three views.
        mIv_notice_iv_back.setOnClickListener(this);
        exception_layout.setOnClickListener(this);
        mTv_empty_yunshi_btn.setOnClickListener(this);
        mNoticeRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last visible position is the adapter's last index, for
                // example 19 of 20 items, and only while more pages exist and no request is
                // running; these loads show no overlay.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                CustomLog.e("当前显示的最后一个item 的position =" + lastVisibleItem);
                int totalItemCount = mainAdapter.getItemCount();
                if (lastVisibleItem == (totalItemCount - 1) && isHasNextPage && isEndLoad) {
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
        // Offline, both requests are skipped and the exception layout is shown; tapping it retries
        // in widgetClick.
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
                // mPage is not reset here, so the retry asks for the current page.
                changeExecptionStatus(false);
                getLifeNotice(true);
                uploadNotice();
                break;
            case R.id.empty_yunshi_btn:
                if (UserInfoManager.getInstance().isLogin()) {
                    UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
                    // A null or empty birthday opens the user-info screen with argument 1 and
                    // marks isClickToWeekUserInfo, so a later type-1 ModifyUserInfoEvent opens the
                    // fortune screen.
                    if (entity.getBirthday() == null || "".equals(entity.getBirthday())) {
                        isClickToWeekUserInfo = true;
                        WeekUserInfoActivity.startActivity(this, 1);
                    } else {
                        WeekFortuneNewActivity.startActivity(this);
                    }
                } else {
                    //未登录
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    // Choices made in this dialog reach mLoginClickListener; a null dialog means
                    // nothing is shown.
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * isShowDialog is true for first and retry loads, which open and close the loading overlay,
     * and false for scroll loads.
     */
    public void getLifeNotice(boolean isShowDialog) {
        isEndLoad = false;
        if (isShowDialog) {
            beginNetworkCheckLoading();
        }
        ConsultationManager.getNormalNotice("fortune", mPage, new Ku6NetWorkCallBack<BaseEntity<NoticeNormalEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<NoticeNormalEntity>> call, BaseEntity<NoticeNormalEntity> response) {
                CustomLog.e("当期系统通知==-1," + mPage);
                if (response != null && response.getErr() == 0) {
                    empty_layout.setVisibility(View.GONE);
                    CustomLog.e("当期系统通知==0");
                    NoticeNormalEntity noticeEntity = response.getData();
                    CustomLog.e("当期系统通知==1");
                    // A non-empty list replaces the data on page 1 and appends it on later pages;
                    // an empty list shows the empty layout only on page 1.
                    if (noticeEntity != null && noticeEntity.list != null && noticeEntity.list.size() > 0) {
                        CustomLog.e("当期系统通知==2=" + noticeEntity.list);
                        if (mPage <= 1) {
                            mainAdapter.setData(noticeEntity.list);
                        } else {
                            mainAdapter.addData(noticeEntity.list);
                        }
                    } else {
                        if (mPage == 1) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }
                    }

                    if (noticeEntity != null) {
                        // If a response says more pages exist and gives nextPage 3, the next
                        // scroll requests page 3; otherwise mPage stays the same and the scroll
                        // trigger stops.
                        isHasNextPage = noticeEntity.hasMorePages == 1 ? true : false;
                        if (isHasNextPage) {
                            mPage = noticeEntity.nextPage;
                        }
                    }

                } else {
                    // A null response or a non-zero err is handled like an empty result.
                    if (mPage == 1) {
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                    }
                }

                // The overlay is closed only when this request opened it.
                if (isShowDialog) setResultComes();
                isEndLoad = true;
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeNormalEntity>> call, Object failMsg) {
                CustomLog.e("当期系统通知==-2" + failMsg);
                if (isShowDialog) setResultComes();
                // A failure shows the exception layout only on page 1; when a later page fails,
                // the list stays visible and scrolling can try again.
                changeExecptionStatus(mPage == 1 ? true : false);
                isEndLoad = true;
            }
        });
    }

    public void uploadNotice() {
        // Reports the notices as read under the key "fortunereadflag"; both callbacks are empty,
        // so the result is ignored.
        ConsultationManager.upLoadReadNotice("fortunereadflag", new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity response) {

            }

            @Override
            public void onFail(Call<BaseEntity> call, Object failMsg) {

            }
        });
    }

    public void changeExecptionStatus(boolean isShowException) {
        if (isShowException) {
            exception_layout.setVisibility(View.VISIBLE);
        } else {
            exception_layout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(NoticeYunLoginEvent messageEvent) {
        if (UserInfoManager.getInstance().isLogin()) {
            //已登录
            UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
            if (entity.getBirthday() == null || "".equals(entity.getBirthday())) {
                isClickToWeekUserInfo = true;
                mNoticeEntity = messageEvent.notifyEntity;
                WeekUserInfoActivity.startActivity(this, 1);
            } else {
                SchemeSwitchManager.switchActivity(this, messageEvent.notifyEntity);
            }
        } else {
            //未登录
            mNoticeEntity = messageEvent.notifyEntity;
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    }

    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        // A view with no tag starts wxLogin, and tags 3 and 4 start QQ and SINA login; any other
        // tag does nothing. Each path sets isClickLogin and passes it to setIsConnectLogin before
        // the login starts.
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                //微信登录
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                //qq或微博登录
                switch ((int) v.getTag()) {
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

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        // Clearing the flag keeps a later success that this dialog did not start from navigating.
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    @Override
    public void onLoginSucess(UserInfoEntity entity) {
        super.onLoginSucess(entity);
        // A missing birthday goes to user info first; otherwise the stored notice target opens, or
        // the weekly fortune screen if there is none.
        if (isClickLogin) {
            if (entity.getBirthday() == null || "".equals(entity.getBirthday())) {
                isClickToWeekUserInfo = true;
                WeekUserInfoActivity.startActivity(this, 1);
            } else {
                if (mNoticeEntity != null) {
                    SchemeSwitchManager.switchActivity(this, mNoticeEntity);
                } else {
                    WeekFortuneNewActivity.startActivity(this);
                }
            }
        }
        // Cleared after every success, whether or not it navigated.
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyUserInfoEvent event) {
        // Only type 1 acts, and only once after this activity opened user info, opening the stored
        // target or the weekly fortune screen.
        if (event != null) {
            if (event.getType() == 1) {
                if (isClickToWeekUserInfo) {
                    isClickToWeekUserInfo = false;
                    if (mNoticeEntity != null) {
                        SchemeSwitchManager.switchActivity(this, mNoticeEntity);
                    } else {
                        WeekFortuneNewActivity.startActivity(this);
                    }
                }
            }
        }
    }
}
