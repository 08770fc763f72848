/*
 * Shows a three-page ViewPager of GongdeFragment lists under a row of three tab headers whose
 * indicators follow the selected page, plus a HotRankShenView strip filled first from stored
 * preferences and then from the network. When the user is not logged in, a login-choice dialog is
 * shown, either from the title question button or when a GongdeAddZanEvent arrives. Every fragment
 * the adapter holds is asked to refresh after a login succeeds, when the network comes back after
 * a drop, and on most resumes. Boolean fields carry state from click handlers and events into the
 * login callbacks and lifecycle methods.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ExitFromGongdeHistoryEvent;
import com.zendera.rili.event.GongdeAddZanEvent;
import com.zendera.rili.event.GongdeInfoLoadEndEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.ui.fragment.GongdeFragment;
import com.zendera.rili.ui.fragment.GongdeFragmentAdapter;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.HotRankShenView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LightGongdeActivity extends BaseLoadingActivity {


    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_question)
    private TextView mIv_question;
    @FindViewById(R.id.gongde_viewpager)
    private ViewPager mViewPager;

    @FindViewById(R.id.daily_ll)
    private LinearLayout daily_ll;
    @FindViewById(R.id.week_ll)
    private LinearLayout week_ll;
    @FindViewById(R.id.all_ll)
    private LinearLayout all_ll;
    @FindViewById(R.id.daily_tv)
    private TextView daily_tv;
    @FindViewById(R.id.week_tv)
    private TextView week_tv;
    @FindViewById(R.id.all_tv)
    private TextView all_tv;
    @FindViewById(R.id.daily_indicator_tv)
    private View daily_indicator_tv;
    @FindViewById(R.id.week_indicator_tv)
    private View week_indicator_tv;
    @FindViewById(R.id.all_indicator_tv)
    private View all_indicator_tv;
    @FindViewById(R.id.hot_gods_rank)
    private HotRankShenView hot_gods_rank;//热门神位
    @FindViewById(R.id.light_qifu_threepic_more)
    private TextView light_qifu_threepic_more;

    private GongdeFragmentAdapter mAdapter;

    /**
     * Set by onDisNetWork and cleared by onConnectNetWork, so one reconnect after a drop triggers
     * exactly one refresh.
     */
    private boolean isConnectNetWork;//是否断过网，网络恢复后需刷新
    private boolean isClickLogin;//是否点击过登录
    /**
     * Set on login success and read by the first onResume, which then skips its refresh because
     * onLoginSucess has already refreshed the lists.
     */
    private boolean isLoginStatueChange;
    /**
     * True only while a login dialog opened from the history button is pending, so a successful
     * login then opens the history screen.
     */
    private boolean isEntryHistory;

    private Dialog mLoginDialog;
    /**
     * A view with no tag starts wxLogin; tag 3 logs in through QQ and tag 4 through Sina, and any
     * other tag does nothing. Tags must be Integer values, since the cast unboxes them. Each login
     * path sets isClickLogin first, so onLoginSucess can tell that the login came from this
     * dialog.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int type = (int) view.getTag();
                if (type == 3) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else if (type == 4) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.SINA);
                }
            }
        }
    };

    /**
     * 入口
     *
     * @param activity
     * @param from
     */
    public static void startActivity(Context activity, String from) {
        Intent intent = new Intent();
        intent.setClass(activity, LightGongdeActivity.class);
        activity.startActivity(intent);
        Uploader.onEventUnify(activity, "jsrl_main_opengongde", from);
    }

    /**
     * 处理viewpager 滑动
     */
    private void processViewPaperIndicator() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown first, so page 0's tab is marked here by
        // hand.
        switchPager(0);
    }

    /**
     * Clears all three tabs, then marks one. Any position other than 0 or 1 marks the third tab;
     * for example, position 2 shows all_indicator_tv and selects all_tv.
     */
    private void switchPager(int position) {
        daily_indicator_tv.setVisibility(View.INVISIBLE);
        week_indicator_tv.setVisibility(View.INVISIBLE);
        all_indicator_tv.setVisibility(View.INVISIBLE);
        daily_tv.setSelected(false);
        week_tv.setSelected(false);
        all_tv.setSelected(false);
        if (position == 0) {
            daily_indicator_tv.setVisibility(View.VISIBLE);
            daily_tv.setSelected(true);
        } else if (position == 1) {
            week_indicator_tv.setVisibility(View.VISIBLE);
            week_tv.setSelected(true);
        } else {
            all_indicator_tv.setVisibility(View.VISIBLE);
            all_tv.setSelected(true);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_gongde;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Fills the annotated view fields; every later line here uses them, so this call must come
        // first.
        InijectUtils.inject(this);
        mAdapter = new GongdeFragmentAdapter(getSupportFragmentManager());

        mIv_question.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        daily_ll.setOnClickListener(this);
        week_ll.setOnClickListener(this);
        all_ll.setOnClickListener(this);
        processViewPaperIndicator();
        EventUploadUtils.uploadAction(this, "event_open_light_gongde");

        mViewPager.setAdapter(mAdapter);
        setSwipeBackEnable(false);
        light_qifu_threepic_more.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The stored ranking is shown only when it has at least 3 items; otherwise the strip keeps
        // its layout visibility.
        GodRankEntity rank = SharePreferenceUtils.getInstance().getShenRank();
        if (rank != null && rank.getItems() != null && rank.getItems().size() >= 3) {
            hot_gods_rank.setData(rank.getItems());
            hot_gods_rank.setVisibility(View.VISIBLE);
        }
        ConsultationManager.getGodsRank(new Ku6NetWorkCallBack<BaseEntity<GodRankEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GodRankEntity>> call, BaseEntity<GodRankEntity> response) {
                if (response != null && response.getData() != null
                        && response.getData().getItems() != null && response.getData().getItems().size() >= 3) {
                    // The view is redrawn only when putShenRank returns true, which the log lines
                    // treat as the data having changed. If 5 stored items are already shown and
                    // the server returns the same 5, nothing is redrawn.
                    boolean fromRefrshTime = SharePreferenceUtils.getInstance().putShenRank(response.getData());
                    if (fromRefrshTime) {
                        hot_gods_rank.setData(response.getData().getItems());
                        hot_gods_rank.setVisibility(View.VISIBLE);
                        Log.d("rank", "神位数据发生改变");
                    } else {
                        Log.d("rank", "神位数据未发生改变");
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GodRankEntity>> call, Object response) {
                // On failure only the loading state is hidden, and any stored ranking already
                // shown stays.
                hideLoading();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Clicks that Tools.fittleQuickClick flags as too quick are dropped.
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.light_qifu_threepic_more:
                ShenRankListActivity.startActivity(this);
                break;
            case R.id.title_question:
                if (UserInfoManager.getInstance().isLogin()) {
                    LightGongdeHistoryActivity.startActivity(this);
                } else {
                    isEntryHistory = true;
                    // The dialog may come back null, and then nothing is shown while
                    // isEntryHistory stays true.
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.daily_ll:
                // Tab rows only move the pager with smooth scrolling; onPageSelected then updates
                // the indicators.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.week_ll:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.all_ll:
                mViewPager.setCurrentItem(2, true);
                break;

        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity mUserInfo) {
        super.onLoginSucess(mUserInfo);
        isLoginStatueChange = true;
        // Any exception from hiding the loading views is swallowed, so the history jump and the
        // refresh below still run.
        try {
            hideLoading();
            dismissLoading();
        } catch (Exception ep) {

        }
        // History opens only when both flags are set: the login came from this dialog and the
        // dialog came from the history button. A login started by GongdeAddZanEvent refreshes the
        // lists but does not open history.
        if (isClickLogin && isEntryHistory) {
            LightGongdeHistoryActivity.startActivity(LightGongdeActivity.this);
            isEntryHistory = false;
        }
        //登录成功去刷新
        if (mAdapter != null) {
            // Null slots in infoFragments are skipped, and every other entry is cast to
            // GongdeFragment.
            for (int i = 0; i < mAdapter.infoFragments.size(); i++) {
                Fragment fragment = mAdapter.infoFragments.get(i);
                if (fragment != null) {
                    GongdeFragment gongdeFragment = (GongdeFragment) fragment;
                    gongdeFragment.getRefreshGongdeList();
                }
            }
        }
        // Both flags are cleared on every success, so a later login started elsewhere does not
        // reopen history.
        isClickLogin = false;
        isEntryHistory = false;
        setIsConnectLogin(isClickLogin);
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
    }

    @Override
    public void onConnectNetWork() {
        // Reconnects that follow no recorded drop are ignored entirely, including the super call.
        if (isConnectNetWork) {
            super.onConnectNetWork();
            isConnectNetWork = false;
            //网络恢复后去刷新
            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.infoFragments.size(); i++) {
                    Fragment fragment = mAdapter.infoFragments.get(i);
                    if (fragment != null) {
                        GongdeFragment gongdeFragment = (GongdeFragment) fragment;
                        gongdeFragment.getRefreshGongdeList();
                    }
                }
            }
        }
    }

    @Override
    public void onDisNetWork() {
        super.onDisNetWork();
        // Records the drop so the next onConnectNetWork refreshes.
        isConnectNetWork = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Delivered on the main thread; closes this screen when the history screen posts its exit
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitFromGongdeHistoryEvent(ExitFromGongdeHistoryEvent exitfromhistory) {
        finish();
    }

    /**
     * Clears isEntryHistory so that a login from this dialog refreshes the lists without opening
     * history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGongdeAddZanEvent(GongdeAddZanEvent gongdeaddZan) {
        isEntryHistory = false;
        mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(LightGongdeActivity.this, mLoginClickListener);
        if (mLoginDialog != null) {
            mLoginDialog.show();
        }
    }

    /**
     * Cleared only by the skip branch in onResume, so the refresh is skipped at most once per
     * instance. After that, a resume that follows a later login refreshes again, even though
     * onLoginSucess has already refreshed.
     */
    boolean isFirstShow = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: a login succeeds while this screen is open, so isLoginStatueChange becomes true;
        // the next onResume clears both flags and returns without refreshing.
        if (isFirstShow && isLoginStatueChange) {
            isLoginStatueChange = false;
            isFirstShow = false;
            return;
        }
        // Every other resume, including the first one after creation, asks each fragment to reload
        // its list.
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.infoFragments.size(); i++) {
                Fragment fragment = mAdapter.infoFragments.get(i);
                if (fragment != null) {
                    GongdeFragment gongdeFragment = (GongdeFragment) fragment;
                    gongdeFragment.getRefreshGongdeList();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGongdeLoadEvent(GongdeInfoLoadEndEvent gongdeInfoLoadEndEvent) {
        // Called on the main thread once a GongdeInfoLoadEndEvent arrives.
        setResultComes();
    }
}
