/*
 * Drives the personal-center tab. initView binds views by annotation, switchLoginInfo draws either
 * a logged-in card (nickname, coins, avatar, VIP tier) or a guest card, and widgetClick routes
 * taps to pages, login, VIP purchase, app-update downloads and companion-app downloads. Login,
 * payment, reminder and notice changes arrive as EventBus events between onCreate and onDestroy,
 * while network replies come back through Ku6NetWorkCallBack objects. Shared boolean flags carry
 * intent across these asynchronous hops: isClickMy for logins started here, trypageaction for a
 * pending payment, and isFinishGetPackageInfo for one wifi-status query at a time. A single
 * DataWatcher routes every download's progress to either the update bar or the wifi bar, chosen by
 * the entry name.
 */
package com.zendera.rili.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.notify.DataWatcher;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.InviteEntryEntity;
import com.zendera.rili.entity.LogoutEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.PayResult;
import com.zendera.rili.entity.PreOrderEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.event.DownLoadApkEvent;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.InvitecodeSuccessEvent;
import com.zendera.rili.event.LoadToolsSucessEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.NoticeStatusChangeEvent;
import com.zendera.rili.event.RefreshVipEvent;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.event.ServerRemindEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.event.WxPayEvent;
import com.zendera.rili.interf.WifiInstallInterface;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.tcalendar.ScrollCalendarActivity;
import com.zendera.rili.ui.AccountManagerActivity;
import com.zendera.rili.ui.ExchangeListActivity;
import com.zendera.rili.ui.FeedBackActivity;
import com.zendera.rili.ui.InviteFriendActivity;
import com.zendera.rili.ui.MyCollectActivity;
import com.zendera.rili.ui.MyUserInfoActivity;
import com.zendera.rili.ui.MyWishActivity;
import com.zendera.rili.ui.NoticeManagerActivity;
import com.zendera.rili.ui.RemindAddActivity;
import com.zendera.rili.ui.RemindAllActivity;
import com.zendera.rili.ui.RemindHistoryActivity;
import com.zendera.rili.ui.SettingActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.WebViewOrderActivity;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.base.VisibilityFragment;
import com.zendera.rili.ui.dialog.InputActivationCodeDialog;
import com.zendera.rili.ui.presenter.RemindPresenter;
import com.zendera.rili.ui.presenter.SettingPresenter;
import com.zendera.rili.ui.viewinterface.RemindViewInterface;
import com.zendera.rili.ui.viewinterface.SettingViewInterface;
import com.zendera.rili.utils.CircleTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.GoodCommentUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VersionUtil;
import com.zendera.rili.widget.CustomRelativeLayout;
import com.zendera.rili.widget.CustomScrollView;
import com.zendera.rili.widget.DownloadToolView;
import com.zendera.rili.widget.RemindNewView;
import com.zendera.rili.widget.RoundImageView;
import com.zendera.rili.widget.ToolsView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import retrofit2.Call;

/**
 * 设置页面
 */

public class UserInfoFragment extends VisibilityFragment implements SettingViewInterface, RemindViewInterface {

    /**
     * Argument key that initView reads into isAutoDownload. When there is no argument bundle the
     * flag keeps its default of false.
     */
    private static final String AUTO_DOWNLOAD_TAG = "auto_download_tag";
    /**
     * Payment channel codes. They are sent with the chosen price to vipUnifiedorder and matched
     * again when the pre-order reply is unpacked. Any other value falls to the default branch and
     * pays nothing.
     */
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 2;

    @FindViewById(R.id.account_logout_rl)
    private RelativeLayout account_logout_rl;
    @FindViewById(R.id.account_delete_rl)
    private RelativeLayout account_delete_rl;

    /**
     * Bound to the looper of the thread that constructs the fragment. It moves wifi-status and
     * reminder callbacks onto that thread and delays the star-rating reset.
     */
    private Handler mHandler = new Handler();
    @FindViewById(R.id.settings_ll_update)
    private RelativeLayout mLl_update;
    @FindViewById(R.id.settings_ll_feedback)
    private RelativeLayout mRl_feedback;
    @FindViewById(R.id.setting_icon_title)
    private ImageView mIv_setting;
    @FindViewById(R.id.setting_icon)
    private ImageView mIv_setting_top;
    /**
     * Mirrors whether a user is stored. It is set in initView and updated by LoginSucessEvent, and
     * click handlers read it to choose between opening a page and showing the login picker.
     */
    private boolean isLogin;
    private SettingPresenter mPresenter;

    @FindViewById(R.id.setting_app_version)
    private TextView mTv_app_version;
    @FindViewById(R.id.setting_login_state)
    private TextView mTv_login_state;
    @FindViewById(R.id.setting_update_new_tip)
    private TextView mTv_update_newtip;
    @FindViewById(R.id.setting_update_progress_text)
    private TextView mTv_update_update_btn;
    @FindViewById(R.id.top_rl)
    private RelativeLayout top_rl;
    /**
     * Latest known update description, taken from preferences, from presenter callbacks or from a
     * DownLoadApkEvent. downloadUpdate and downloadUpdateForDialog act only while it is non-null.
     */
    private UpdateInfoEntity mUpdateInfoEntity;
    /**
     * Download record of the app update. It is shared by the DataWatcher callback, the update
     * button and the automatic and dialog update paths, and is matched against mUpdateInfoEntity
     * through its isClickUpdate flag.
     */
    private DownloadEntry mDownLoadEntry;
    @FindViewById(R.id.setting_update_version)
    private LinearLayout mLl_update_version;
    @FindViewById(R.id.setting_update_bar)
    private RelativeLayout mRl_update_bar;
    @FindViewById(R.id.setting_app_tip)
    private TextView mTv_Feed_tip;
    @FindViewById(R.id.settings_ll_wifi)
    private RelativeLayout mRl_wifi_layout;
    @FindViewById(R.id.setting_wifi_bar)
    private RelativeLayout mRl_wifi_bar;
    @FindViewById(R.id.setting_wifi_tip)
    private TextView mWifi_Title;
    @FindViewById(R.id.setting_wifi_progress)
    private ProgressBar mWifiProgress;
    @FindViewById(R.id.setting_wifi_progress_text)
    private TextView mWifi_Percent_txt;
    /**
     * Download record of the companion wifi package, recognised by the name in WIFI_NAME. Null
     * means no such download is known to this page.
     */
    private DownloadEntry mWifiEntity;
    @FindViewById(R.id.setting_update_progress_text)
    private TextView mTv_progress;
    @FindViewById(R.id.setting_update_progress)
    private ProgressBar mPb_progress;
    @FindViewById(R.id.download_tools_layout)
    private RelativeLayout download_tools_layout;
    @FindViewById(R.id.download_tools_view)
    private DownloadToolView download_tools_view;
    @FindViewById(R.id.my_scrollView)
    private CustomScrollView mScrollView;
    @FindViewById(R.id.home_notice_red_icon)
    private RoundImageView home_notice_red_icon;
    @FindViewById(R.id.home_notice_layout)
    private FrameLayout home_notice_layout;
    @FindViewById(R.id.home_notice_red_icon_1)
    private RoundImageView home_notice_red_icon_1;
    @FindViewById(R.id.home_notice_layout_1)
    private FrameLayout home_notice_layout_1;
    @FindViewById(R.id.settings_ll_good_comment)
    private LinearLayout mRl_good_comment;
    @FindViewById(R.id.remind_view_day)
    private RemindNewView mRemind_day;
    @FindViewById(R.id.remind_view_brithday)
    private RemindNewView mRemind_brithday;
    @FindViewById(R.id.remind_view_memorise)
    private RemindNewView mRemind_memorise;
    @FindViewById(R.id.setting_tools_view_layout)
    private RelativeLayout mRl_setting_tools_view_layout;
    @FindViewById(R.id.setting_tools_view)
    private ToolsView mToolsView;
    @FindViewById(R.id.rl_unLogin)
    private RelativeLayout mRl_unlogin;
    @FindViewById(R.id.setting_userName)
    private TextView mTv_name;
    @FindViewById(R.id.setting_desc)
    private TextView mTv_userdesc;
    @FindViewById(R.id.setting_photo_bg)
    private ImageView mIv_photo_bg;
    @FindViewById(R.id.setting_photo_bg_40)
    private ImageView mIv_photo_bg_40;
    @FindViewById(R.id.setting_person_photo)
    private ImageView mIv_userPhoto;
    @FindViewById(R.id.setting_person_photo_title)
    private ImageView mIv_person_photo_title;
    @FindViewById(R.id.iv_user_portrait)
    private RelativeLayout mRl_login;
    @FindViewById(R.id.iv_user_portrait)
    private RelativeLayout mRl_login_userInfo;
    @FindViewById(R.id.tv_total_coin)
    private TextView mTv_usercoin;
    @FindViewById(R.id.iv_total_coin)
    private ImageView mIv_usercoin;
    @FindViewById(R.id.ll_collect)
    private LinearLayout mLl_collect;
    @FindViewById(R.id.ll_digest)
    private LinearLayout mLl_digest;
    @FindViewById(R.id.rl_unLogin)
    private View mUnLoginView;
    @FindViewById(R.id.tv_login)
    private TextView mTv_login_btn;
    @FindViewById(R.id.ll_total_coin)
    private LinearLayout mLl_my_coin;
    @FindViewById(R.id.ll_my_wish)
    private LinearLayout mLl_my_wish;
    @FindViewById(R.id.ll_order)
    private LinearLayout mLl_layout_order;
    @FindViewById(R.id.setting_userInfo_title)
    private LinearLayout mLl_top_title_layout;
    @FindViewById(R.id.setting_my_top)
    private LinearLayout mLl_top_my;
    @FindViewById(R.id.setting_user_info)
    private RelativeLayout mRl_userInfo;
    @FindViewById(R.id.total_coin_layout)
    private RelativeLayout mTotal_coin_layout;
    @FindViewById(R.id.tv_top_login)
    private TextView mTv_top_login_title;
    @FindViewById(R.id.task_center_layout)
    private RelativeLayout mRl_task_center_layout;
    @FindViewById(R.id.task_center_coin)
    private ImageView mTv_task_center_coin;
    @FindViewById(R.id.task_center_desc)
    private TextView mTv_task_center_desc;
    @FindViewById(R.id.order_container_ll)
    private RelativeLayout order_container_ll;
    /**
     * Loading dialog used only by logout, created on first use.
     */
    Dialog mLoading;
    /**
     * True while a login started from this fragment is in flight. LoginEvent and WkLoginEvent are
     * ignored unless it is set, so logins begun elsewhere do not drive this page.
     */
    private boolean isClickMy;
    private Dialog mLoadingDialog;
    /**
     * Lets onResume tell its first call, which always refreshes the user, from later calls that
     * may skip one refresh after a ModifyUserInfoEvent.
     */
    private boolean isFirst = true;
    /**
     * Time in milliseconds of the last accepted DownLoadApkEvent, or 0 before the first one. It is
     * used to drop repeats that arrive within 3500 ms.
     */
    private long DownLoadApkEvent = 0;
    /**
     * Re-entry guard for the star rating. A tap clears it and a delayed runnable sets it back one
     * second later.
     */
    boolean isClickEnd = true;
    /**
     * Download name that marks the companion wifi package. The DataWatcher, downloadWifi and
     * buildDownLoadWifi compare entry names against it.
     */
    private String WIFI_NAME = "wifi";
    /**
     * Pending-destination flags. A guest tapping a protected entry sets one of them, and
     * wxCallBack opens that page after a successful login and then clears the flags; failed login
     * paths clear them too.
     */
    private boolean isEnterMyWish;
    private boolean isEnterCollect;
    /**
     * True once an update download was triggered, or when update info was already held at
     * initView. doBusiness then skips the network update query.
     */
    private boolean isStartUpdate;
    /**
     * Gate for downloadUpdate. It is set when update info arrives and cleared when a null update
     * is passed to downloadUpdateAuto.
     */
    private boolean isNeedUpdate;
    /**
     * Follows fragmentShow and fragmentHide. onResume rechecks the wifi app only while the tab is
     * visible.
     */
    private boolean isVisible;
    /**
     * True when no wifi-status query is outstanding. Each query clears it and its callback sets it
     * back, so a second query is not started over a running one.
     */
    private boolean isFinishGetPackageInfo = true;

    @FindViewById(R.id.openvip_iv)
    private ImageView openvip_iv;
    @FindViewById(R.id.viewvip_ll)
    private LinearLayout viewvip_ll;
    @FindViewById(R.id.vip_active_tv)
    private TextView vip_active_tv;
    @FindViewById(R.id.vip_begin_tv)
    private TextView vip_begin_tv;

    @FindViewById(R.id.vip_level_iv)
    private ImageView vip_level_iv;
    @FindViewById(R.id.vip_forever_ll)
    private LinearLayout vip_forever_ll;
    @FindViewById(R.id.vip_forever_iv)
    private ImageView vip_forever_iv;
    @FindViewById(R.id.vip_logo_iv)
    private ImageView vip_logo_iv;

    @FindViewById(R.id.settings_ll_personal_info_collect)
    private RelativeLayout settings_ll_personal_info_collect;
    @FindViewById(R.id.settings_ll_permission_desc)
    private RelativeLayout settings_ll_permission_desc;

    @FindViewById(R.id.settings_ll_service)
    private RelativeLayout settings_ll_service;
    @FindViewById(R.id.settings_ll_privacy)
    private RelativeLayout settings_ll_privacy;
    @FindViewById(R.id.settings_tv_service)
    private TextView settings_tv_service;
    @FindViewById(R.id.settings_tv_privacy)
    private TextView settings_tv_privacy;
    @FindViewById(R.id.settings_ll_privacy_simple)
    private RelativeLayout settings_ll_privacy_simple;
    @FindViewById(R.id.settings_ll_third_share)
    private RelativeLayout settings_ll_third_share;

    /**
     * Loads the reminder lists. Callers run it on the thread pool, and results return through the
     * onLoadRemind callbacks.
     */
    private RemindPresenter mRemindPresenter;

    @FindViewById(R.id.invite_rl)
    RelativeLayout invite_rl;
    @FindViewById(R.id.invite_title_tv)
    TextView invite_title_tv;
    @FindViewById(R.id.invite_desc_tv)
    TextView invite_desc_tv;
    @FindViewById(R.id.accept_invite_rl)
    RelativeLayout accept_invite_rl;
    @FindViewById(R.id.accept_invite_title_tv)
    TextView accept_invite_title_tv;
    @FindViewById(R.id.accept_invite_desc_tv)
    TextView accept_invite_desc_tv;

    /**
     * Set just before a payment is launched and cleared by the first payment result handled,
     * whether it comes as a WxPayEvent or as an Alipay handler message. Results that arrive while
     * it is unset are ignored.
     */
    private boolean trypageaction = false;
    @FindViewById(R.id.star_icon_five)
    private ImageView star_icon_five;
    @FindViewById(R.id.star_icon_four)
    private ImageView star_icon_four;
    @FindViewById(R.id.star_icon_three)
    private ImageView star_icon_three;
    @FindViewById(R.id.star_icon_two)
    private ImageView star_icon_two;
    @FindViewById(R.id.star_icon_one)
    private ImageView star_icon_one;
    @FindViewById(R.id.vip_parent_ll)
    private LinearLayout vip_parent_ll;
    @FindViewById(R.id.vip_top_fl)
    private FrameLayout vip_top_fl;
    @FindViewById(R.id.vip_desc_rl)
    private RelativeLayout vip_desc_rl;
    @FindViewById(R.id.vip_container_rl)
    private CustomRelativeLayout vip_container_rl;
    @FindViewById(R.id.vip_level_title_iv)
    private ImageView vip_level_title_iv;
    @FindViewById(R.id.vip_logo_title_iv)
    private ImageView vip_logo_title_iv;

    @FindViewById(R.id.vip_novip_iv)
    private ImageView vip_novip_iv;
    @FindViewById(R.id.vip_continue_vip_iv)
    private ImageView vip_continue_vip_iv;

    /**
     * Factory without arguments, so isAutoDownload stays false for instances made here.
     */
    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, so no subscriber method
     * runs after destruction.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_settings;
    }

    /**
     * Looks up a mipmap resource by name in the application package. Resources.getIdentifier
     * returns 0 when no resource has that name.
     */
    private int getResourceId(String imageName) {
        int resId = ZendeRaApplication.getInstance().getResources().getIdentifier(imageName, "mipmap", ZendeRaApplication.getInstance().getPackageName());
        return resId;
    }

    private boolean isAutoDownload;

    /**
     * Builds the page once the view exists. Field injection must happen before any bound view is
     * touched, so listeners, visibility switches and scroll behaviour are all set after
     * InijectUtils.inject. The method also registers the download observer and may start the
     * update flow from cached update info.
     */
    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAutoDownload = bundle.getBoolean(AUTO_DOWNLOAD_TAG);
        }
        // This one loading dialog is shared by every login route and by the VIP pre-order request.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(getContext());
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        // Login state comes only from whether a user is cached locally. getUserInfo later clears
        // it if the server answers err 1.
        isLogin = mUserInfo != null ? true : false;

        if (mUserInfo != null) {
            Log.d("vip", "is_vip:" + mUserInfo.getIs_vip());
            Log.d("vip", "vip_level:" + mUserInfo.getVip_level());
            Log.d("vip", "vip_start_time:" + mUserInfo.getVip_start_time());
            Log.d("vip", "vip_expire_time:" + mUserInfo.getVip_expire_time());
            Log.d("vip", "vip_button_tip:" + mUserInfo.getVip_button_tip());
        }

        // On a first run mUpdateInfoEntity is still null at this point, so the flag is false. If
        // the view is recreated, it reflects the info loaded during the previous initView.
        if (mUpdateInfoEntity != null) {
            isStartUpdate = true;
        } else {
            isStartUpdate = false;
        }

        // Fills every @FindViewById field from the inflated view; view fields read before this
        // call are null.
        InijectUtils.inject(this, view);

        // Runs after injection so both themed views are bound and take the current status-bar
        // colour.
        changeTheme();
        ScreenBangManager.getInstance().isHasBang(getActivity());

        download_tools_view.setContainer(download_tools_layout);
        mLl_update.setOnClickListener(this);
        mTv_update_update_btn.setOnClickListener(this);
        mRl_login.setOnClickListener(this);
        mRl_wifi_layout.setOnClickListener(this);
        mRl_feedback.setOnClickListener(this);
        mLl_my_wish.setOnClickListener(this);
        account_logout_rl.setOnClickListener(this);
        account_delete_rl.setOnClickListener(this);
        viewvip_ll.setOnClickListener(this);
        openvip_iv.setOnClickListener(this);
        vip_forever_iv.setOnClickListener(this);

        settings_ll_privacy_simple.setOnClickListener(this);
        settings_ll_personal_info_collect.setOnClickListener(this);
        settings_ll_permission_desc.setOnClickListener(this);
        settings_ll_third_share.setOnClickListener(this);
        settings_tv_service.setText(getResources().getString(R.string.app_name) + "服务协议");
        settings_tv_privacy.setText(getResources().getString(R.string.app_name) + "隐私权政策");
        settings_ll_privacy.setOnClickListener(this);
        settings_ll_service.setOnClickListener(this);

        invite_rl.setOnClickListener(this);
        accept_invite_rl.setOnClickListener(this);
        mPresenter = new SettingPresenter(this);
        mRemindPresenter = new RemindPresenter(this);

        // The wifi-download row appears only when the global config exists and its
        // enabled_download_item is 1. A missing config hides the row.
        if (GlobalConfigManager.getInstance() != null && GlobalConfigManager.getInstance().getConfigEntity() != null && GlobalConfigManager.getInstance().getConfigEntity().enabled_download_item == 1) {
            mRl_wifi_layout.setVisibility(View.VISIBLE);
        } else {
            mRl_wifi_layout.setVisibility(View.GONE);
        }

        // Must run after injection and after isLogin is set, because it picks the logged-in or
        // guest card from that flag.
        switchLoginInfo();

        // The wish entry and the coin entry are never shown together;
        // GlobalConfigManager.QifoOpen() picks which one appears.
        if (GlobalConfigManager.getInstance().QifoOpen()) {
            mLl_my_wish.setVisibility(View.VISIBLE);
            mLl_my_coin.setVisibility(View.GONE);
        } else {
            mLl_my_wish.setVisibility(View.GONE);
            mLl_my_coin.setVisibility(View.VISIBLE);
        }
        try {
            // One observer serves every download: entries named WIFI_NAME update the wifi bar, and
            // all others update the app-update bar. Percent is current length over total length
            // times 100, truncated, so 512 of 2048 bytes gives 25. A completed entry is handed to
            // VersionUtil.installApk at once. Any exception while registering is swallowed.
            DownloadManager.getInstance(ZendeRaApplication.getInstance()).addObserver(new DataWatcher() {
                @Override
                public void notifyUpdate(DownloadEntry entry) {
                    if (entry != null) {
                        if (entry.getName().equals(WIFI_NAME)) {
                            mWifiEntity = entry;
                            mWifi_Percent_txt.setBackgroundResource(0);
                            switch (entry.getStatus()) {
                                case waiting:
                                case connecting:
                                    break;
                                case downloading:
                                    int percent = (int) (1.0 * entry.getCurrentLength() / (entry.getTotalLength() * 1.0) * 100);
                                    mWifiProgress.setProgress(percent);
                                    mWifi_Percent_txt.setText(percent + "%");
                                    break;
                                case pause:
                                    break;
                                case error:
                                    mWifi_Percent_txt.setText("重试");
                                    mWifiProgress.setProgress(0);
                                    break;
                                case complete:
                                    mWifiProgress.setProgress(100);
                                    mWifi_Percent_txt.setText("立即安装");
                                    File file = new File(entry.filePath);
                                    VersionUtil.installApk(file);
                                    break;
                                case idle:
                                    break;
                            }
                        } else {
                            // Every entry not named WIFI_NAME is treated as the update package and
                            // also replaces mDownLoadEntry.
                            mTv_progress.setBackgroundResource(0);
                            mDownLoadEntry = entry;
                            switch (entry.getStatus()) {
                                case waiting:
                                case connecting:
                                    break;
                                case downloading:
                                    int percent = (int) (1.0 * entry.getCurrentLength() / (entry.getTotalLength() * 1.0) * 100);
                                    mPb_progress.setProgress(percent);
                                    mTv_progress.setText(percent + "%");
                                    break;
                                case pause:
                                    break;
                                case error:
                                    mTv_progress.setText("重试");
                                    mPb_progress.setProgress(0);
                                    break;
                                case complete:
                                    mPb_progress.setProgress(100);
                                    mTv_progress.setText("立即安装");
                                    File file = new File(entry.filePath);
                                    VersionUtil.installApk(file);
                                    break;
                                case idle:
                                    break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }

        mTv_login_btn.setOnClickListener(this);
        mLl_collect.setOnClickListener(this);
        mLl_digest.setOnClickListener(this);
        mLl_my_coin.setOnClickListener(this);
        mLl_my_wish.setOnClickListener(this);
        mLl_layout_order.setOnClickListener(this);

        mIv_setting.setOnClickListener(this);
        mIv_setting_top.setOnClickListener(this);
        mUnLoginView.setOnClickListener(this);
        mLl_top_title_layout.setOnClickListener(this);
        mRl_userInfo.setOnClickListener(this);
        mRl_login_userInfo.setOnClickListener(this);
        mLl_top_my.setOnClickListener(this);
        mRl_good_comment.setOnClickListener(this);

        if (GlobalConfigManager.getInstance().notice_entry_switch()) {
            home_notice_layout.setVisibility(View.VISIBLE);
            home_notice_layout_1.setVisibility(View.VISIBLE);
        } else {
            home_notice_layout.setVisibility(View.GONE);
            home_notice_layout_1.setVisibility(View.GONE);
        }
        home_notice_layout.setOnClickListener(this);
        home_notice_layout_1.setOnClickListener(this);

        // Collapses the user card as the page scrolls. scrollAlpha is scrollY*2/255 and scale is 1
        // - scrollAlpha/2. At scrollY 51, alpha is 0.4 and scale 0.8, so the card shrinks. From
        // scrollY 64 the scale falls below 0.75 and the compact title bar replaces the card. The
        // settings icon and the second notice entry appear once alpha exceeds 0.9, which happens
        // from scrollY 115.
        mScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Any scroll closes open swipe menus in all three reminder lists.
                mRemind_day.mAdapter.closeMenu();
                mRemind_brithday.mAdapter.closeMenu();
                mRemind_memorise.mAdapter.closeMenu();

                CustomLog.e("滑动距离=" + scrollY);
                if (scrollY >= 0) {
                    float scrollAlpha = scrollY * 2.0f / 255.0f;
                    mLl_top_my.setAlpha(scrollAlpha);
                    if (mLl_top_my.getVisibility() == View.GONE) {
                        mLl_top_my.setVisibility(View.VISIBLE);
                    }
                    // A top-left pivot makes the card shrink toward that corner instead of toward
                    // its centre.
                    mRl_userInfo.setPivotX(0);
                    mRl_userInfo.setPivotY(0);
                    float scale = (float) (1.0 - scrollAlpha / 2.0);
                    CustomLog.e("当前缩放比例=" + scale);
                    if (scale > 0.75) {
                        mRl_userInfo.setScaleX(scale);
                        mRl_userInfo.setScaleY(scale);

                        mRl_userInfo.setVisibility(View.VISIBLE);
                        mLl_top_title_layout.setVisibility(View.GONE);
                    } else {
                        mLl_top_title_layout.setVisibility(View.VISIBLE);
                        mRl_userInfo.setVisibility(View.GONE);
                    }
                    if (scrollAlpha > 0.9) {
                        mIv_setting.setVisibility(View.VISIBLE);
                        if (GlobalConfigManager.getInstance().notice_entry_switch()) {
                            home_notice_layout_1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mIv_setting.setVisibility(View.GONE);
                        if (GlobalConfigManager.getInstance().notice_entry_switch()) {
                            home_notice_layout_1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mLl_top_my.getVisibility() == View.VISIBLE) {
                        mLl_top_my.setVisibility(View.GONE);
                    }

                }

            }
        });


        // When the finger lifts near the top (scrollY under 10), the title bar is hidden and the
        // card returns to full scale, undoing any partial shrink the scroll listener left behind.
        // Returning false leaves the touch to the scroll view.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mScrollView.getScrollY() < 10) {
                        if (mLl_top_my.getVisibility() == View.VISIBLE) {
                            mLl_top_my.setVisibility(View.GONE);
                        }
                        if (mRl_userInfo.getVisibility() == View.VISIBLE) {
                            mRl_userInfo.setVisibility(View.VISIBLE);
                        }
                        mRl_userInfo.setPivotX(0);
                        mRl_userInfo.setPivotY(0);
                        mRl_userInfo.setScaleX(1);
                        mRl_userInfo.setScaleY(1);
                    }
                }
                mRemind_day.mAdapter.closeMenu();
                mRemind_brithday.mAdapter.closeMenu();
                mRemind_memorise.mAdapter.closeMenu();
                return false;
            }
        });

        // Cached update info from preferences. Its vc string is parsed as an int and compared with
        // the installed version code; for example, vc 120 against 118 shows the update bar through
        // updateApk.
        UpdateInfoEntity mUpdateInfoEntityTemp = SharePreferenceUtils.getInstance().getUpdateInfo();
        if (mUpdateInfoEntityTemp != null) {
            mUpdateInfoEntity = mUpdateInfoEntityTemp;
            CustomLog.e("当前更新信息 =" + mUpdateInfoEntityTemp);
            int buildVersionCode = Tools.getVersionCode(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().getPackageName());
            if (Integer.parseInt(mUpdateInfoEntity.vc) > buildVersionCode) {
                updateApk(mUpdateInfoEntityTemp);
            }
        }
        // Constant.isHasNotice controls both notice red dots; NoticeStatusChangeEvent reapplies
        // the same rule later.
        if (Constant.isHasNotice) {
            if (home_notice_red_icon != null)
                home_notice_red_icon.setVisibility(View.VISIBLE);
            if (home_notice_red_icon_1 != null)
                home_notice_red_icon_1.setVisibility(View.VISIBLE);
        } else {
            if (home_notice_red_icon != null)
                home_notice_red_icon.setVisibility(View.GONE);
            if (home_notice_red_icon_1 != null)
                home_notice_red_icon_1.setVisibility(View.GONE);
        }


        // Shows the rating row only until a star has been tapped once.
        checkStarLayout();

        star_icon_five.setOnClickListener(this);
        star_icon_four.setOnClickListener(this);
        star_icon_three.setOnClickListener(this);
        star_icon_two.setOnClickListener(this);
        star_icon_one.setOnClickListener(this);
        mRl_task_center_layout.setOnClickListener(this);


        // Each reminder list has its own listener, so its add and more actions pass that list's
        // type code.
        mRemind_day.setOnClickViewItemListener(mDayListener);
        mRemind_brithday.setOnClickViewItemListener(mBirthdayListener);
        mRemind_memorise.setOnClickViewItemListener(mMemoriseListener);


        mRemind_day.setRemindViewType(40);
        mRemind_brithday.setRemindViewType(40);
        mRemind_memorise.setRemindViewType(40);


        // Seeds the task-center description from cached tools data; LoadToolsSucessEvent refreshes
        // it later.
        MyToolsEntity entity = GlobalConfigManager.getInstance().getToolsData();
        if (entity != null) {
            checkouTaskDesc(entity.title);
        }

        // Both branches apply the same 200dp minimum height and the same 5dp top margin to the
        // tools block. Only the order row's visibility depends on the config.
        if (GlobalConfigManager.getInstance().isDisplayPersonalCenterOrderLine()) {
            if (order_container_ll != null)
                order_container_ll.setVisibility(View.VISIBLE);
            top_rl.setMinimumHeight(Tools.dip2px(getContext(), 200));

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mRl_setting_tools_view_layout.getLayoutParams();
            param.topMargin = Tools.dip2px(getContext(), 5);
            mRl_setting_tools_view_layout.setLayoutParams(param);

        } else {
            if (order_container_ll != null)
                order_container_ll.setVisibility(View.GONE);

            top_rl.setMinimumHeight(Tools.dip2px(getContext(), 200));

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mRl_setting_tools_view_layout.getLayoutParams();
            param.topMargin = Tools.dip2px(getContext(), 5);
            mRl_setting_tools_view_layout.setLayoutParams(param);

        }

        // The task-center entry follows isDisplayPersonalCenter.
        if (GlobalConfigManager.getInstance().isDisplayPersonalCenter()) {
            if (mRl_task_center_layout != null)
                mRl_task_center_layout.setVisibility(View.VISIBLE);
        } else {
            if (mRl_task_center_layout != null)
                mRl_task_center_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Starts the data loads after initView: version text, tools visibility, update check, wifi-app
     * status, reminders and invitation config. When update info was already known, the network
     * query is skipped and the update bar is shown from that info.
     */
    @Override
    public void doBusiness(Context mContext) {
        mPresenter.getAppVersion();
        changeToolsInfoShow();
        if (!isStartUpdate) {
            mPresenter.getUpdateInfo();
        } else {
            updateApk(mUpdateInfoEntity);
        }


        // Asks whether the companion wifi app is installed and posts the answer to mHandler so the
        // views change on that handler's thread. A state above 0 means installed. Otherwise
        // downloadWifi restores any existing wifi download. The guard flag is released inside the
        // posted runnable.
        if (isFinishGetPackageInfo) {
            isFinishGetPackageInfo = false;
            Tools.getWifiStatus(new WifiInstallInterface() {
                @Override
                public void installStatus(final int installWifiState) {
                    if (mHandler == null)
                        return;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (installWifiState > 0) {
                                mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_open_app));
                            } else {
                                downloadWifi();
                                mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_install_app));
                            }
                            isFinishGetPackageInfo = true;
                        }
                    });

                }
            });
        }

        // Reminder loading runs off the calling thread; results come back through the onLoadRemind
        // callbacks, which post to mHandler.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mRemindPresenter.getRemindDayThing();
            }
        });


        // true: show the cached invitation config first, then refresh it from the server.
        loadAndSycnInvite(true);
    }

    private InviteEntryEntity cacheInviteEntryEntity;

    /**
     * Optionally shows the invitation rows from the locally cached config, then always fetches the
     * config. On err 0 the reply is applied and stored as the new cache. A failed request leaves
     * whatever is already shown.
     */
    private void loadAndSycnInvite(boolean isUserLocalCache) {
        if (isUserLocalCache) {
            InviteEntryEntity invitationItem = SharePreferenceUtils.getInstance().getInvitationConf();
            syncInvitation(invitationItem);
        }
        ConsultationManager.invitationConf(new Ku6NetWorkCallBack<BaseEntity<InviteEntryEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<InviteEntryEntity>> call, Object errorInfo) {

            }

            @Override
            public void onSucess(Call<BaseEntity<InviteEntryEntity>> call, BaseEntity<InviteEntryEntity> entity) {
                if (entity != null && entity.getErr() == 0) {
                    syncInvitation(entity.getData());
                    SharePreferenceUtils.getInstance().putInvitationConf(entity.getData());
                }
            }
        });
    }

    private UserInfoEntity mUserInfo;

    /**
     * Logs out locally. It resets last_get_coin_time to 0, drops the stored user and posts
     * LoginSucessEvent(false), which this fragment also receives to switch to the guest card.
     * Reminder data is cleared asynchronously, and RemindDelectEvent triggers a reminder reload.
     * The loading dialog is shown and dismissed in the same call because no step here waits for a
     * reply.
     */
    public void logout() {
        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
        }
        mLoading.show();
        SharePreferenceUtils.getInstance().putConfigLong("last_get_coin_time", 0L);
        UserInfoManager.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginSucessEvent(false));
        RemindUtils.clearRemindDBAsync();
        EventBus.getDefault().post(new RemindDelectEvent());
        mLoading.dismiss();
    }

    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Opens the VIP price dialog. Choosing a price requests a pre-order for that price and
     * channel. On err 0, a WeChat reply is paid only if the WeChat app is installed and the reply
     * carries wechat data; an Alipay reply is paid only if it carries alipay data. trypageaction
     * is set just before paying so the later result is accepted. A failed request shows the
     * network tip.
     */
    private void showVip(List<VipPriceEntity> vipPriceEntities) {
        chooseVipDialog = DialogManager.getInstance().getVipPayDialog(getContext(), vipPriceEntities, new DialogManager.VipPayClickListener() {
            @Override
            public void onClickPay(final VipPriceEntity entity, final int payType) {
                showLoading();
                ConsultationManager.vipUnifiedorder(entity.getPayid(), payType, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object errorInfo) {
                        Log.d("vip2", "onFail:" + errorInfo);
                        dismissLoading();
                        Tools.showNetWorkTip();
                    }

                    @Override
                    public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                        dismissLoading();
                        if (response.getErr() == 0) {
                            PreOrderEntity data = response.getData();
                            if (data != null) {
                                switch (payType) {
                                    case PAY_TYPE_WECHAT:
                                        if (ZendeRaApplication.mWxApi.isWXAppInstalled()) {
                                            if (data.wechat != null) {
                                                trypageaction = true;
                                                payOrder(data.wechat);
                                            }
                                        }
                                        break;
                                    case PAY_TYPE_ALIPAY:
                                        if (data.alipay != null) {
                                            trypageaction = true;
                                            payOrder(data.alipay.data);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        });
        chooseVipDialog.show();
    }

    /**
     * Uses the VIP price list cached in preferences when it is non-empty. Otherwise, when online,
     * it fetches the list, shows it and caches it. An empty or failed reply, or no connection,
     * shows the network tip.
     */
    private void openvipAction() {
        List<VipPriceEntity> payconf = SharePreferenceUtils.getInstance().getVipConfig();
        if (payconf != null && payconf.size() > 0) {
            showVip(payconf);
        } else {
            if (Tools.isConnected(getContext())) {
                ConsultationManager.vipPriceConfig(new Ku6NetWorkCallBack<BaseEntity<List<VipPriceEntity>>>() {
                    @Override
                    public void onFail(Call<BaseEntity<List<VipPriceEntity>>> call, Object errorInfo) {
                        Tools.showNetWorkTip();
                    }

                    @Override
                    public void onSucess(Call<BaseEntity<List<VipPriceEntity>>> call, BaseEntity<List<VipPriceEntity>> entity) {
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            List<VipPriceEntity> calPrice = entity.getData();
                            showVip(calPrice);
                            SharePreferenceUtils.getInstance().putVipConfig(entity.getData());
                        } else {
                            Tools.showNetWorkTip();
                        }
                    }
                });
            } else {
                Tools.showNetWorkTip();
            }
        }
    }

    /**
     * Dispatches every click registered in initView by view id. When Tools.fittleQuickClick()
     * returns true the click is dropped. Entries that need an account show the login picker to
     * guests and set a pending flag, so that wxCallBack can open the destination once login
     * succeeds.
     */
    @Override
    public void widgetClick(View v) {
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            // A guest is sent to login with isBuyVip set. wxCallBack then opens the price list,
            // unless the returned user is VIP with level 10000.
            case R.id.openvip_iv:
                if (isLogin) {
                    openvipAction();
                } else {
                    isBuyVip = true;
                    Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (temp != null) {
                        temp.show();
                    }
                }
                break;
            case R.id.home_notice_layout:
                NoticeManagerActivity.startActvity(getContext());
                break;
            case R.id.home_notice_layout_1:
                NoticeManagerActivity.startActvity(getContext());
                break;

            // Each star passes its position, 1 to 5, to checkClickStarPosition.
            case R.id.star_icon_one:
                checkClickStarPosition(1);
                break;
            case R.id.star_icon_two:
                checkClickStarPosition(2);
                break;
            case R.id.star_icon_three:
                checkClickStarPosition(3);
                break;
            case R.id.star_icon_four:
                checkClickStarPosition(4);
                break;
            case R.id.star_icon_five:
                checkClickStarPosition(5);
                break;

            case R.id.task_center_layout:
                TaskCenterActivity.startActivity(getContext());
                break;

            // checkPermission2 returns true when the download permission is already held, and the
            // action then runs at once. Otherwise it returns false, and the listener runs
            // clickdownWifi later if the user allows it. The same pattern guards the update button
            // and DownLoadApkEvent.
            case R.id.settings_ll_wifi:
                if (((SharePermissionActivity) getContext()).checkPermission2(new SharePermissionActivity.PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        clickdownWifi();
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, SharePermissionActivity.REQUEST_DOWNLOAD_CODE, ShareConstant.buildDownloadMeta())) {
                    clickdownWifi();
                } else {
                    return;
                }
                break;
            case R.id.settings_ll_feedback:
                FeedBackActivity.startActivity(getActivity());
                break;

            case R.id.accept_invite_rl:
                // Passes the cached invitation config's input_code_desc to the dialog, or null
                // before any config has loaded.
                new InputActivationCodeDialog(getContext(), cacheInviteEntryEntity != null ? cacheInviteEntryEntity.input_code_desc : null).show();
                break;
            case R.id.account_delete_rl:
                // Only the delete_account_tv button acts. With a stored user id, the server call
                // runs first and local logout follows only on err 0, so a failed request leaves
                // the user logged in. With no id, local logout runs directly.
                DialogManager.getInstance().getAccountDeleteDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.delete_account_tv) {
                            String userid = "";
                            if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().getUserInfo() != null) {
                                userid = UserInfoManager.getInstance().getUserInfo().getUserid();
                            }

                            if (userid != null && userid.length() > 0) {
                                ConsultationManager.logout(new Ku6NetWorkCallBack<BaseEntity<LogoutEntity>>() {
                                    @Override
                                    public void onFail(Call<BaseEntity<LogoutEntity>> call, Object errorInfo) {
                                        Tools.showNetWorkTip();
                                    }

                                    @Override
                                    public void onSucess(Call<BaseEntity<LogoutEntity>> call, BaseEntity<LogoutEntity> entity) {
                                        if (entity.getErr() == 0) {
                                            logout();
                                        }
                                    }
                                }, userid);
                            } else {
                                logout();
                            }


                        }
                    }
                });
                break;
            case R.id.account_logout_rl:
                logout();
                break;
            case R.id.settings_ll_login:
                AccountManagerActivity.startActivity(getContext());
                break;
            // A guest gets isGotoInvite set, so the invite page opens after a successful login.
            case R.id.invite_rl:
                if (isLogin) {
                    InviteFriendActivity.startActivity(getContext());
                } else {
                    isGotoInvite = true;
                    Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (temp != null) {
                        temp.show();
                    }
                }
                break;
            case R.id.settings_ll_service:
                WebViewActivity.startActivity(getContext(), "service", DocUrlUtils.buildServiceUrl());
                break;
            case R.id.settings_ll_permission_desc:
                WebViewActivity.startActivity(getContext(), "permission", DocUrlUtils.buildPermissionkUrl());
                break;
            case R.id.settings_ll_privacy:
                WebViewActivity.startActivity(getContext(), "privacy", DocUrlUtils.buildPrivacyUrl());
                break;
            case R.id.settings_ll_privacy_simple:
                WebViewActivity.startActivity(getContext(), "simple", DocUrlUtils.buildSimpleUrl());
                break;
            case R.id.settings_ll_third_share:
                WebViewActivity.startActivity(getContext(), "thirdshare", DocUrlUtils.buildThirdShareUrl());
                break;
            case R.id.settings_ll_personal_info_collect:
                WebViewActivity.startActivity(getContext(), "infocollect", DocUrlUtils.buildCollectUrl());
                break;
            // Asks the presenter for update info; the answer comes back through updateClickApk or
            // noNeedUpdate.
            case R.id.settings_ll_update:
                EventUploadUtils.uploadAction(getContext(), "event_click_check_update");
                CustomLog.e("是否点击了" + isNeedUpdate);
                mPresenter.getClickUpdateInfo();
                break;

            case R.id.setting_update_progress_text:
                if (((SharePermissionActivity) getContext()).checkPermission2(new SharePermissionActivity.PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        downloadUpdate();
                    }

                    @Override
                    public void permissionCancel() {

                    }
                }, SharePermissionActivity.REQUEST_DOWNLOAD_CODE, ShareConstant.buildDownloadMeta())) {
                    downloadUpdate();
                } else {
                    return;
                }
                break;

            case R.id.setting_icon:
            case R.id.setting_icon_title:
                SettingActivity.startActivity(getActivity());
                break;
            // These ids all open the profile editor. Here login state is read from UserInfoManager
            // rather than from the isLogin field.
            case R.id.iv_user_portrait:
            case R.id.setting_person_photo:
            case R.id.setting_userInfo_title:
            case R.id.setting_user_info:
                if (UserInfoManager.getInstance().isLogin()) {
                    MyUserInfoActivity.startActivity(getContext(), 0);
                } else {
                    isEnterMyWish = false;
                    isEnterCollect = false;
                    Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (temp != null) {
                        temp.show();
                    }
                }
                break;
            case R.id.ll_total_coin:
                if (isLogin) {
                    ExchangeListActivity.startActivity(getContext());
                } else {
                    Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (temp != null) {
                        temp.show();
                    }
                }
                break;


            // isEnterCollect makes wxCallBack open the collection page once a login started here
            // succeeds.
            case R.id.ll_collect:
                if (isLogin) {
                    MyCollectActivity.startActivity(getContext());
                } else {
                    isEnterMyWish = false;
                    isEnterCollect = true;
                    Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (temp != null) {
                        temp.show();
                    }
                }
                break;
            case R.id.ll_digest:
                ScrollCalendarActivity.startActivity(getContext());
                break;
            // Plain login: both pending destinations are cleared, so nothing opens after login.
            case R.id.tv_login:
            case R.id.rl_unLogin:
                isEnterMyWish = false;
                isEnterCollect = false;
                Dialog temp = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                if (temp != null) {
                    temp.show();
                }
                break;
            // isEnterMyWish alone makes wxCallBack open the wish page once login succeeds.
            case R.id.ll_my_wish:
                if (isLogin) {
                    MyWishActivity.startActivity(getContext());
                    Uploader.onEventUnify(getContext(), "jsrl_tool_openmyfish");
                } else {
                    isEnterMyWish = true;
                    isEnterCollect = false;
                    Dialog tempDialog = DialogManager.getInstance().getLoginSelectDialog(getContext(), mLoginClickListener);
                    if (tempDialog != null) {
                        tempDialog.show();
                    }
                }
                break;
            case R.id.ll_order:
                WebViewOrderActivity.startActivity(getContext(), "holiday", "https://orders.example/order/cesuan", false, ZendeRaApplication.getInstance().getString(R.string.setting_my_order));
                break;
            // The VIP centre opens only when there is a network connection.
            case R.id.viewvip_ll:
            case R.id.vip_forever_iv:
                if (Tools.isConnected(getContext())) {
                    VipCenterActivity.startActivity(getContext());
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void updateAppVersion(String version) {
        mTv_app_version.setText("当前版本：" + version);
    }

    /**
     * Presenter callback carrying automatic update info. It shows the update bar and picks up any
     * matching stored download.
     */
    @Override
    public void updateApk(UpdateInfoEntity updateInfoEntity) {
        downloadUpdateAuto(updateInfoEntity);
    }

    /**
     * Tools.isActivityEnd guards the toast, so nothing is shown for an ending host activity.
     */
    @Override
    public void noNeedUpdate() {
        if (!Tools.isActivityEnd(getActivity())) {
            CustomLog.e(TAG, getString(R.string.current_is_new_version));
            Toasty.normal(getContext(), getString(R.string.current_is_new_version)).show();
        }
    }

    /**
     * Reply to a user-requested update check. It shows the update dialog and stores the info so
     * downloadUpdate can act on it.
     */
    @Override
    public void updateClickApk(UpdateInfoEntity updateInfoEntity) {
        VersionUtil.getVersionObject(getActivity()).showUpdateDialog(getActivity(), updateInfoEntity);
        CustomLog.e("是否有下载任务updateClickApk=" + updateInfoEntity.isClickUpdate);
        if (updateInfoEntity != null) {
            isNeedUpdate = true;
            mUpdateInfoEntity = updateInfoEntity;
            CustomLog.e("是否有下载任务=" + DownloadManager.getInstance(ZendeRaApplication.getInstance()).queryDownloadAllEntry().size());
        } else {
            isNeedUpdate = false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps isLogin in step with login and logout broadcasts, including those this fragment posts
     * itself, and redraws the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        if (event != null) {
            isLogin = event.isLogin();
            if (event.isLogin()) {
                mUserInfo = UserInfoManager.getInstance().getUserInfo();
                switchLoginInfo();
            } else {
                mUserInfo = null;
                switchLoginInfo();
            }
        }
    }

    /**
     * Re-reads the stored user so that VIP fields changed elsewhere appear on the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVipEvent(RefreshVipEvent event) {
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        switchLoginInfo();
    }

    /**
     * After an invitation code is redeemed, refetches the user. GetVipEvent is posted only when
     * is_vip changes to 1: 0 to 1 posts it, while 1 to 1 and 1 to 0 do not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitecodeSuccessEvent(InvitecodeSuccessEvent event) {
        LogUtils.debug("code", "recv InvitecodeSuccessEvent");
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            int userOldVip = 0;
            if (userInfo != null) {
                userOldVip = userInfo.getIs_vip();
            }
            if (userInfo != null) {
                final int old_is_vip = userOldVip;
                ConsultationManager.getUserInfo(userInfo.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorInfo) {

                    }

                    @Override
                    public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
                        if (entity != null && entity.getErr() == 0 && entity.getData() != null) {
                            UserInfoManager.getInstance().setUserInfo(entity.getData());
                            switchLoginInfo();
                            if (entity.getData().getIs_vip() != old_is_vip) {
                                if (entity.getData().getIs_vip() == 1) {
                                    EventBus.getDefault().post(new GetVipEvent());
                                }
                            }
                        }
                    }
                });


            }
        }
    }

    /**
     * Refetches the user after a successful payment. The old is_vip is captured before the request
     * so the reply can be compared with it, and GetVipEvent is posted only on a change to 1. With
     * no stored user, nothing is requested.
     */
    private void refreshUser() {
        UserInfoEntity userOld = UserInfoManager.getInstance().getUserInfo();
        int oldVip = 0;
        if (userOld != null) {
            oldVip = userOld.getIs_vip();
        }
        if (userOld != null) {
            final int old_is_vip = oldVip;
            ConsultationManager.getUserInfo(userOld.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
                @Override
                public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorInfo) {

                }

                @Override
                public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
                    if (entity != null && entity.getErr() == 0 && entity.getData() != null) {
                        UserInfoManager.getInstance().setUserInfo(entity.getData());
                        switchLoginInfo();

                        if (entity.getData().getIs_vip() != old_is_vip) {
                            if (entity.getData().getIs_vip() == 1) {
                                EventBus.getDefault().post(new GetVipEvent());
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Redraws the user card and the VIP module from isLogin and the user held by UserInfoManager.
     * The state is reduced to is_vip and vip_level, which are 0 and -1 for guests or a missing
     * user. The level icon, logo, background and margins are then derived from those two numbers.
     * The method ends by refetching the invitation config.
     */
    public void switchLoginInfo() {
        int is_vip;
        int vip_level;
        // false only for lifetime members, whose card has no top margin
        boolean hasTopMargin;
        if (isLogin) {
            mRl_login.setVisibility(View.VISIBLE);
            mRl_unlogin.setVisibility(View.GONE);
            // Reads from UserInfoManager rather than mUserInfo, so the card always shows the
            // manager's current user.
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                mTv_name.setText(userInfo.getNickname());
                mTv_usercoin.setText("" + userInfo.getCoin());

                mTotal_coin_layout.setVisibility(View.VISIBLE);
                mIv_usercoin.setVisibility(View.GONE);

                mTv_top_login_title.setText(userInfo.getNickname());
                String des = userInfo.getDesc();
                if (des == null || "".equals(des)) {
                    des = ZendeRaApplication.getInstance().getResources().getText(R.string.user_desc_null).toString();
                }
                mTv_userdesc.setText(des);
                // Preloads a circular bitmap only to feed the listener, which blurs it with radius
                // 4 into the header background. Returning true from onResourceReady tells Glide
                // the result has been handled.
                Glide.with(ZendeRaApplication.getInstance())
                        .asBitmap()
                        .load(userInfo.getHeadimgurl())
                        .transform(new CircleTransform(getContext()))
                        .centerCrop()
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                if (resource != null) {
                                    Bitmap blurredBitmap = FastBlur.blur(resource, 4f);
                                    mIv_photo_bg.setImageBitmap(blurredBitmap);
                                    mIv_photo_bg_40.setVisibility(View.VISIBLE);
                                }
                                return true;
                            }
                        })
                        .preload();
                // Both avatar views load the same URL and show a grey placeholder until it
                // arrives.
                Glide.with(ZendeRaApplication.getInstance())
                        .load(userInfo.getHeadimgurl())
                        .placeholder(R.mipmap.default_avatar_gray)
                        .transform(new CircleTransform(getContext()))
                        .into(mIv_userPhoto);
                Glide.with(ZendeRaApplication.getInstance())
                        .load(userInfo.getHeadimgurl())
                        .placeholder(R.mipmap.default_avatar_gray)
                        .transform(new CircleTransform(getContext()))
                        .into(mIv_person_photo_title);
            }
            account_logout_rl.setVisibility(View.VISIBLE);
            account_delete_rl.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                is_vip = userInfo.getIs_vip();
                vip_level = userInfo.getVip_level();
                // Active members hide both the never-a-member image and the continue-membership
                // image; the level then picks between the lifetime layout and the dated layout.
                if (userInfo.getIs_vip() == 1) {
                    vip_novip_iv.setVisibility(View.GONE);
                    vip_continue_vip_iv.setVisibility(View.GONE);
                    if (userInfo.getVip_level() == 10000) {
                        //终身会员
                        vip_desc_rl.setVisibility(View.GONE);
                        viewvip_ll.setVisibility(View.GONE);
                        vip_active_tv.setVisibility(View.GONE);
                        vip_forever_ll.setVisibility(View.VISIBLE);
                        vip_forever_iv.setVisibility(View.VISIBLE);
                        // vip_start_time is in seconds, so it is multiplied by 1000L to give
                        // milliseconds for Date. The long literal makes the multiplication use
                        // long arithmetic.
                        SimpleDateFormat times = new SimpleDateFormat("yyyy年MM月dd日");
                        Date todate = new Date(userInfo.getVip_start_time() * 1000L);
                        String t_time = times.format(todate);
                        vip_begin_tv.setText("自" + t_time + "起");
                        vip_begin_tv.setVisibility(View.VISIBLE);
                        hasTopMargin = false;
                    } else {
                        // An expiry of 0 keeps the previous expiry text; the label is made visible
                        // in either case.
                        if (userInfo.getVip_expire_time() != 0) {
                            SimpleDateFormat times = new SimpleDateFormat("yyyy-MM-dd");
                            Date todate = new Date(userInfo.getVip_expire_time() * 1000L);
                            String t_time = times.format(todate);
                            vip_active_tv.setText("会员有效期：" + t_time + "到期");
                            vip_active_tv.setVisibility(View.VISIBLE);
                        }
                        vip_active_tv.setVisibility(View.VISIBLE);
                        viewvip_ll.setVisibility(View.VISIBLE);
                        vip_forever_iv.setVisibility(View.GONE);
                        vip_desc_rl.setVisibility(View.VISIBLE);
                        vip_forever_ll.setVisibility(View.GONE);
                        vip_begin_tv.setVisibility(View.GONE);
                        openvip_iv.setImageResource(R.mipmap.vip_module_button_b);
                        hasTopMargin = true;
                    }

                } else {
                    vip_begin_tv.setVisibility(View.GONE);
                    vip_forever_ll.setVisibility(View.GONE);
                    vip_forever_iv.setVisibility(View.GONE);

                    // For a non-member, any level other than -1 shows the continue-membership
                    // image with button b. Level -1 shows the never-a-member image with button a.
                    if (userInfo.getVip_level() != -1) {
                        vip_continue_vip_iv.setVisibility(View.VISIBLE);
                        vip_novip_iv.setVisibility(View.GONE);
                        openvip_iv.setImageResource(R.mipmap.vip_module_button_b);
                    } else {
                        vip_continue_vip_iv.setVisibility(View.GONE);
                        vip_novip_iv.setVisibility(View.VISIBLE);
                        openvip_iv.setImageResource(R.mipmap.vip_module_button_a);
                    }

                    vip_active_tv.setVisibility(View.GONE);
                    hasTopMargin = true;
                }
            } else {
                vip_forever_ll.setVisibility(View.GONE);
                vip_forever_iv.setVisibility(View.GONE);
                vip_active_tv.setVisibility(View.GONE);
                vip_begin_tv.setVisibility(View.GONE);
                vip_continue_vip_iv.setVisibility(View.GONE);
                vip_novip_iv.setVisibility(View.VISIBLE);
                vip_desc_rl.setVisibility(View.VISIBLE);
                viewvip_ll.setVisibility(View.VISIBLE);
                openvip_iv.setImageResource(R.mipmap.vip_module_button_a);
                hasTopMargin = true;
                is_vip = 0;
                vip_level = -1;
            }
        } else {
            vip_forever_ll.setVisibility(View.GONE);
            vip_forever_iv.setVisibility(View.GONE);
            vip_continue_vip_iv.setVisibility(View.GONE);
            vip_active_tv.setVisibility(View.GONE);
            vip_begin_tv.setVisibility(View.GONE);
            vip_novip_iv.setVisibility(View.VISIBLE);
            vip_desc_rl.setVisibility(View.VISIBLE);
            viewvip_ll.setVisibility(View.VISIBLE);
            openvip_iv.setImageResource(R.mipmap.vip_module_button_a);
            mRl_login.setVisibility(View.GONE);
            mRl_unlogin.setVisibility(View.VISIBLE);
            mTv_usercoin.setText("--");

            mTv_top_login_title.setText(getText(R.string.login_right_now));
            mTotal_coin_layout.setVisibility(View.GONE);
            mIv_usercoin.setVisibility(View.VISIBLE);

            mIv_photo_bg_40.setVisibility(View.GONE);
            mIv_photo_bg.setImageBitmap(null);
            mIv_userPhoto.setImageResource(R.mipmap.default_avatar_gray);
            mIv_person_photo_title.setImageResource(R.mipmap.default_avatar_gray);
            mTv_name.setText("");
            mTv_userdesc.setText(getText(R.string.setting_user_desc));
            account_logout_rl.setVisibility(View.GONE);
            account_delete_rl.setVisibility(View.GONE);
            hasTopMargin = true;
            is_vip = 0;
            vip_level = -1;
        }
        // Only the top margin varies here; the sides stay 10dp and the bottom stays 0.
        if (hasTopMargin) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vip_parent_ll.getLayoutParams();
            linearParams.setMargins(Tools.dp2px(getContext(), 10), Tools.dp2px(getContext(), 10), Tools.dp2px(getContext(), 10), Tools.dp2px(getContext(), 0));
            vip_parent_ll.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vip_parent_ll.getLayoutParams();
            linearParams.setMargins(Tools.dp2px(getContext(), 10), Tools.dp2px(getContext(), 0), Tools.dp2px(getContext(), 10), Tools.dp2px(getContext(), 0));
            vip_parent_ll.setLayoutParams(linearParams);
        }
        Log.d("aaa", "is_vip:" + is_vip + " vip_level:" + vip_level);
        // The icon name is built from the state. is_vip 1 with level 3 gives vip_level_3_color;
        // is_vip 0 with level 3 gives vip_level_3_gray; is_vip 0 with level -1 gives no name.
        // getIdentifier returns 0 for an unknown name, which hides both level icons.
        String vipLevelName = "";
        if (is_vip == 0) {
            if (vip_level != -1) {
                vipLevelName = "vip_level_" + vip_level + "_gray";
            }
        } else if (is_vip == 1) {
            vipLevelName = "vip_level_" + vip_level + "_color";
        }


        int resIdLevel = 0;
        if (vipLevelName != null && vipLevelName.length() > 0) {
            resIdLevel = ZendeRaApplication.getInstance().getResources().getIdentifier(vipLevelName, "mipmap", ZendeRaApplication.getInstance().getPackageName());
        }
        if (resIdLevel != 0) {
            vip_level_iv.setImageResource(resIdLevel);
            vip_level_title_iv.setImageResource(resIdLevel);
            vip_level_iv.setVisibility(View.VISIBLE);
            vip_level_title_iv.setVisibility(View.VISIBLE);
        } else {
            vip_level_title_iv.setVisibility(View.GONE);
            vip_level_iv.setVisibility(View.GONE);
        }

        if (is_vip == 1) {
            vip_logo_iv.setVisibility(View.VISIBLE);
            vip_logo_title_iv.setVisibility(View.VISIBLE);
        } else {
            vip_logo_iv.setVisibility(View.GONE);
            vip_logo_title_iv.setVisibility(View.GONE);
        }


        // Any known level, including a lapsed member's, gets background b, and level -1 gets
        // background a. If setmCurrentDrawable throws, the same drawable is set as a plain
        // background instead.
        if (vip_level != -1) {
            try {
                vip_container_rl.setmCurrentDrawable(getResources().getDrawable(R.mipmap.vip_module_bg_b));
            } catch (Exception e) {
                vip_container_rl.setBackgroundResource(R.mipmap.vip_module_bg_b);
            }
            vip_container_rl.clear();

        } else {
            try {
                vip_container_rl.setmCurrentDrawable(getResources().getDrawable(R.mipmap.vip_module_bg_a));
            } catch (Exception e) {
                vip_container_rl.setBackgroundResource(R.mipmap.vip_module_bg_a);
            }
            vip_container_rl.clear();
        }

        // Only an active member with level 10000 gets 28dp of vertical spacing around the top
        // frame; every other state resets it to 0.
        if (is_vip == 1 && vip_level == 10000) {

            //设置父布局的间距
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vip_top_fl.getLayoutParams();
            linearParams.setMargins(0, Tools.dp2px(getContext(), 28), 0, Tools.dp2px(getContext(), 28));
            vip_top_fl.setLayoutParams(linearParams);

        } else {

            //设置父布局的间距
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vip_top_fl.getLayoutParams();
            linearParams.setMargins(0, 0, 0, 0);
            vip_top_fl.setLayoutParams(linearParams);

        }
        // false: fetch from the server without first reapplying the cached config.
        loadAndSycnInvite(false);
    }

    /**
     * Refreshes the stored user from the server when logged in with a non-empty id. On err 0 it
     * stores the reply and updates the name, description and avatars directly, without calling
     * switchLoginInfo, and only once those views are bound. On err 1 it clears the user and posts
     * LoginSucessEvent(false), which switches this page to the guest card.
     */
    public void getUserInfo() {
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                String userId = userInfo.getUserid();
                if (userId != null && !"".equals(userId)) {
                    ConsultationManager.getUserInfo(userId, new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
                        @Override
                        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorInfo) {

                        }

                        @Override
                        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
                            if (entity != null && entity.getErr() == 0) {
                                UserInfoEntity data = entity.getData();
                                if (data != null) {
                                    if (mTv_name != null && mTv_userdesc != null) {
                                        UserInfoManager.getInstance().setUserInfo(data);
                                        mTv_name.setText(data.getNickname());
                                        String des = data.getDesc();
                                        if (des == null || "".equals(des)) {
                                            des = ZendeRaApplication.getInstance().getResources().getText(R.string.user_desc_null).toString();
                                        }
                                        mTv_userdesc.setText(des);

                                        Glide.with(ZendeRaApplication.getInstance())
                                                .asBitmap()
                                                .load(data.getHeadimgurl())
                                                .transform(new CircleTransform(getContext()))
                                                .centerCrop()
                                                .listener(new RequestListener<Bitmap>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                        mIv_photo_bg.setImageResource(R.mipmap.default_avatar_gray);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                                        if (resource != null) {
                                                            Bitmap blurredBitmap = FastBlur.blur(resource, 4f);
                                                            mIv_photo_bg.setImageBitmap(blurredBitmap);
                                                            mIv_photo_bg_40.setVisibility(View.VISIBLE);
                                                        }
                                                        return true;
                                                    }
                                                })
                                                .preload();
                                        Glide.with(ZendeRaApplication.getInstance())
                                                .asBitmap()
                                                .load(data.getHeadimgurl())
                                                .transform(new CircleTransform(getContext()))
                                                .into(mIv_userPhoto);
                                    }
                                }

                            } else if (entity != null && entity.getErr() == 1) {
                                UserInfoManager.getInstance().setUserInfo(null);
                                EventBus.getDefault().post(new LoginSucessEvent(false));
                                mIv_photo_bg_40.setVisibility(View.GONE);

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Showing the fragment again refreshes the user from the server.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CustomLog.e("是否隐藏=" + hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * The first resume always refreshes the user. Later resumes skip one refresh after a
     * ModifyUserInfoEvent, whose handler has already redrawn the card. While the tab is visible
     * and no wifi query is pending, the wifi app's state is rechecked. Here the guard is released
     * in the callback itself rather than in the posted runnable.
     */
    @Override
    public void onResume() {
        super.onResume();
        CustomLog.e("是否隐藏=onResume");
        if (!isFirst) {
            if (isHasModify) {
                isHasModify = false;
            } else {
                getUserInfo();
            }
        } else {
            getUserInfo();
            isFirst = false;
        }
        Log.d("user", "isVisible:" + isVisible + " isFinishGetPackageInfo:" + isFinishGetPackageInfo);
        if (isVisible && isFinishGetPackageInfo) {
            isFinishGetPackageInfo = false;
            Tools.getWifiStatus(new WifiInstallInterface() {
                @Override
                public void installStatus(final int installWifiState) {
                    //0 未安装  1 安装 完毕wifi master  2安装完毕wifi管家
                    if (mHandler == null)
                        return;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An installed app hides the wifi progress bar and switches the row
                            // title to the open-app text; otherwise the title offers installation.
                            if (installWifiState > 0) {
                                if (mRl_wifi_bar != null)
                                    mRl_wifi_bar.setVisibility(View.GONE);
                                if (mWifi_Title != null)
                                    mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_open_app));
                            } else {
                                if (mWifi_Title != null)
                                    mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_install_app));
                            }
                        }
                    });

                    isFinishGetPackageInfo = true;
                }
            });
        }
    }

    /**
     * Returns the result of DownloadManager.add; buildDownLoadWifi shows the bar only when it is
     * true.
     */
    public boolean download(DownloadEntry entry) {
        return DownloadManager.getInstance(ZendeRaApplication.getInstance()).add(entry);
    }

    /**
     * isHasModify makes the next onResume skip its network refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyUserInfoEvent event) {
        if (event != null) {
            isHasModify = true;
            switchLoginInfo();
        }
    }

    private boolean isBuyVip;
    private boolean isHasModify;
    private boolean isGotoInvite;

    /**
     * Handles an update request posted from elsewhere. Events within 3500 ms of the last accepted
     * one are dropped: with one accepted at 10000 ms, another at 12000 ms is ignored and one at
     * 14000 ms is accepted. An event whose time reads earlier than the stored time is accepted.
     * The handler then scrolls to the update row and runs downloadUpdateForDialog once the
     * download permission is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownLoadApkEvent event) {
        if (event != null) {
            long currentTime = System.currentTimeMillis();
            if (DownLoadApkEvent != 0) {
                if (currentTime > DownLoadApkEvent) {
                    if (currentTime - DownLoadApkEvent < 3500) {
                        Log.d("download", "warning too quick");
                        return;
                    }
                }
            }
            DownLoadApkEvent = currentTime;

            mUpdateInfoEntity = event.updateInfoEntity;
            CustomLog.e("updateClickApk5=" + mUpdateInfoEntity.isClickUpdate);
            if (mScrollView != null) {
                int[] location = new int[2];
                if (mLl_update != null) {
                    // getLocationInWindow gives the row's position in the window, and its y value
                    // is used as the scroll target.
                    mLl_update.getLocationInWindow(location);
                    mScrollView.scrollTo(0, location[1]);
                }
            }

            if (((SharePermissionActivity) getContext()).checkPermission2(new SharePermissionActivity.PermissionAllowListener() {
                @Override
                public void permissionAllow() {
                    downloadUpdateForDialog();
                }

                @Override
                public void permissionCancel() {

                }
            }, SharePermissionActivity.REQUEST_DOWNLOAD_CODE, ShareConstant.buildDownloadMeta())) {
                downloadUpdateForDialog();
            } else {
                return;
            }
        }
    }

    /**
     * Starts the wifi package download. A record with the same name already stored by LitePal is
     * reused, so earlier progress is kept. A new record is saved only when none exists and the
     * device is online. Offline, only the network tip is shown.
     */
    public void buildDownLoadWifi() {
        boolean exist = false;
        DownloadEntry entry = new DownloadEntry();
        entry.setName(WIFI_NAME);
        entry.setUrl("http://dl.lianwifi.com/download/android/WifiKey-jxrl.apk");
        entry.setIsSupportRange(true);
        List<DownloadEntry> entryList = LitePal.findAll(DownloadEntry.class);
        for (DownloadEntry item : entryList) {
            if (item.getName().equals(entry.getName())) {
                exist = true;
                entry = item;
                break;
            }
        }
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            if (!exist)
                entry.save();


            boolean result = download(entry);
            if (result) {
                mRl_wifi_bar.setVisibility(View.VISIBLE);
                mWifi_Percent_txt.setBackgroundResource(0);
                mWifiProgress.setProgress(0);
                mWifi_Percent_txt.setText("0%");
            }
        } else {
            Tools.showNetWorkTip();
        }
    }

    /**
     * Restores the wifi bar for an earlier wifi download and acts on its status. Connecting,
     * error, pause and waiting are resumed. Complete offers installation if the file exists;
     * otherwise the record is deleted and the title reset. Downloading is resumed, and if resume
     * returns false the entry is marked paused and saved. Idle is added to the queue.
     */
    public void downloadWifi() {
        DownloadManager downloadManager = DownloadManager.getInstance(ZendeRaApplication.getInstance());
        List<DownloadEntry> entryList = downloadManager.queryDownloadAllEntry();
        CustomLog.e("是否有下载任务x=" + entryList.size());
        if (entryList != null && entryList.size() > 0) {
            for (DownloadEntry data : entryList) {
                CustomLog.e("是否有下载任务x=" + data.toString());
                if (data != null && data.name.equals(WIFI_NAME)) {
                    mRl_wifi_bar.setVisibility(View.VISIBLE);
                    mWifiEntity = data;
                    CustomLog.e("是否有下载任务x==1" + data.status);
                    mWifi_Percent_txt.setBackgroundResource(0);
                    mWifi_Percent_txt.setText("0%");
                    // Resumable states show the continue label and are resumed right away.
                    if (data.status == DownloadEntry.DownloadStatus.connecting || data.status == DownloadEntry.DownloadStatus.error || data.status == DownloadEntry.DownloadStatus.pause || data.status == DownloadEntry.DownloadStatus.waiting) {
                        mWifi_Percent_txt.setText("继续");
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(data);
                    } else if (data.status == DownloadEntry.DownloadStatus.complete) {
                        File file = new File(data.filePath);
                        if (file.exists()) {
                            mWifi_Percent_txt.setText("立即安装");
                            mWifiProgress.setProgress(100);
                        } else {
                            mWifiEntity = null;
                            mRl_wifi_bar.setVisibility(View.GONE);
                            LitePal.delete(DownloadEntry.class, data.id);
                            mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_install_app));
                        }
                    } else if (data.status == DownloadEntry.DownloadStatus.downloading) {
                        boolean result = DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(data);
                        if (!result) {
                            mWifi_Percent_txt.setText("继续");
                            mWifiEntity.status = DownloadEntry.DownloadStatus.pause;
                            mWifiEntity.save();
                        }
                    } else if (data.status == DownloadEntry.DownloadStatus.idle) {
                        download(data);
                    }
                }
            }
        }
    }

    /**
     * WeChat authorisation result, handled only for logins started here. A success carrying a code
     * exchanges it through weixinLogin; a failure clears the pending destinations and shows the
     * returned message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (isClickMy) {
            mLoadingDialog.dismiss();
            CustomLog.e("getPlatformInfo=" + event.toString());
            if (event.isAuthSucess()) {
                String loginCode = event.getLoginCode();
                if (loginCode != null) {
                    weixinLogin(loginCode);
                }
            } else {
                isClickMy = false;
                isEnterMyWish = false;
                isEnterCollect = false;
                Toasty.normal(getContext(), event.getMsg()).show();
            }
        }
    }

    /**
     * Sends a WeChat authorisation request, whose answer returns as a LoginEvent. Any exception is
     * swallowed.
     */
    public void wxLogin() {
        try {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zendera_wx_login";
            ZendeRaApplication.mWxApi.sendReq(req);
        } catch (Exception e) {
        }
    }

    /**
     * Reply handler shared by all four login routes: WeChat, wifi, QQ and Sina. On err 0 it stores
     * the user, asks for the login coin reward, broadcasts LoginSucessEvent(true) and posts
     * GetVipEvent for VIP users. It then opens whichever destination was pending and clears all
     * four pending flags. Any other err shows the server message when there is one.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorInfo) {
            isClickMy = false;
            isEnterMyWish = false;
            isEnterCollect = false;
            mLoadingDialog.dismiss();
            Toasty.normal(getContext(), "网络不给力，请稍候再试").show();
        }

        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
            mLoadingDialog.dismiss();
            if (entity != null) {
                CustomLog.e("getPlatformInfo=" + entity.toString());
                int err = entity.getErr();
                if (err == 0) {
                    isClickMy = false;
                    UserInfoManager.getInstance().setUserInfo(entity.getData());


                    ConsultationManager.rechargeCoinLogin(mRechangeCoinCall);

                    EventBus.getDefault().post(new LoginSucessEvent(true));

                    // Posted only when the returned user is VIP, so other pages can react to the
                    // membership.
                    if (entity.getData() != null && entity.getData().getIs_vip() == 1) {
                        EventBus.getDefault().post(new GetVipEvent());
                    }

                    if (isEnterMyWish) {
                        MyWishActivity.startActivity(getContext());
                        Uploader.onEventUnify(getContext(), "jsrl_tool_openmyfish");
                    }
                    if (isEnterCollect) {
                        MyCollectActivity.startActivity(getContext());
                    }

                    // Pending purchase: a returned user who is VIP with level 10000 gets a toast
                    // instead of the price list.
                    if (isBuyVip) {
                        if (entity.getData() != null && (entity.getData().getIs_vip() == 1 && entity.getData().getVip_level() == 10000)) {
                            Toasty.normal(getContext(), "您已经是终身会员").show();
                        } else {
                            openvipAction();
                        }
                    }
                    if (isGotoInvite) {
                        InviteFriendActivity.startActivity(getContext());
                    }
                    isGotoInvite = false;
                    isBuyVip = false;
                    isEnterCollect = false;
                    isEnterMyWish = false;
                } else {
                    isClickMy = false;
                    isEnterMyWish = false;
                    isEnterCollect = false;
                    String msg = entity.getMsg();
                    if (msg != null)
                        Toasty.normal(getContext(), msg).show();
                }
            }
        }
    };

    /**
     * Reply to the login coin reward. On err 0 with data it shows the coin amount, then refreshes
     * the user so the coin count updates.
     */
    public Ku6NetWorkCallBack<BaseEntity<CoinEntity>> mRechangeCoinCall = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object errorInfo) {

        }

        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> entity) {
            if (entity != null && entity.getErr() == 0) {
                if (entity.getData() != null) {
                    ToastManager.showCoin(ZendeRaApplication.getInstance(), "" + entity.getData().recharge_coin);
                }
                getUserInfo();
            }
        }
    };


    /**
     * Exchanges a WeChat code for a user through wxCallBack. Offline, the attempt ends here and
     * the pending destinations are cleared.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isClickMy = false;
            isEnterMyWish = false;
            isEnterCollect = false;
            Toasty.normal(getContext(), "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Exchanges a wifi-login auth code; the reply goes to wxCallBack.
     */
    public void loginWifi(String authCode) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(authCode, wxCallBack);
        } else {
            isEnterMyWish = false;
            isEnterCollect = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Wifi-login result, handled only for logins started here; a success exchanges the auth code
     * through loginWifi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        CustomLog.e("是否接收到wifi登陆请求 1 =" + isClickMy);
        if (isClickMy) {
            mLoadingDialog.dismiss();
            if (event != null) {
                if (event.isSucess) {
                    loginWifi(event.mAuthCode);
                } else {
                    isClickMy = false;
                    isEnterMyWish = false;
                    isEnterCollect = false;
                    Toasty.normal(getContext(), "登录失败").show();
                }
            }
        }
    }

    /**
     * Third-party login through the Umeng share API, with authorisation forced before user info is
     * fetched. For QQ, the whole returned map is sent as JSON to loginQQ; for Sina, four map
     * entries are picked and passed to loginSina. Error or cancel clears the pending flags and
     * shows a failure toast.
     */
    public void loginOtherStyle(SHARE_MEDIA platform) {
        try {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(getActivity()).setShareConfig(config);
            UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_medi, int i, Map<String, String> map) {


                    if (share_medi == SHARE_MEDIA.QQ) {

                        Gson gson = new Gson();

                        // the auth map carries access tokens, so it is not logged
                        CustomLog.e("qq授权 2= ");

                        loginQQ(gson.toJson(map));

                    } else if (share_medi == SHARE_MEDIA.SINA) {

                        String headImg = map.get("iconurl");

                        String sex = map.get("gender");

                        String nick = map.get("screen_name");

                        String openid = map.get("uid");

                        loginSina(headImg, sex, nick, openid);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    isClickMy = false;
                    isEnterMyWish = false;
                    isEnterCollect = false;
                    Toasty.normal(getContext(), "登录失败").show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    isClickMy = false;
                    isEnterMyWish = false;
                    isEnterCollect = false;
                    Toasty.normal(getContext(), "登录失败").show();
                }
            });
        } catch (Exception e) {
        }
    }

    public void loginQQ(String parm) {
        if (Tools.isConnected(getContext())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(parm, wxCallBack);
        } else {
            isEnterMyWish = false;
            isEnterCollect = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The second parameter carries the gender value and is passed third to
     * ConsultationManager.loginSina, after the nickname.
     */
    public void loginSina(String img, String com, String nick, String openid) {
        if (Tools.isConnected(getContext())) {
            mLoadingDialog.show();
            ConsultationManager.loginSina(img, nick, com, openid, wxCallBack);
        } else {
            isEnterMyWish = false;
            isEnterCollect = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Handles taps in the login picker. A view without a tag starts WeChat login and shows the
     * loading dialog, and a tagged view picks a platform. Each branch that starts a login sets
     * isClickMy so the result events are accepted. A tag other than 3 or 4 does nothing.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                isClickMy = true;
                mLoadingDialog.show();
                wxLogin();
            } else {
                // tag 3: QQ, tag 4: Sina
                int platformId = (Integer) v.getTag();
                if (platformId == 3) {
                    isClickMy = true;
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else if (platformId == 4) {
                    isClickMy = true;
                    loginOtherStyle(SHARE_MEDIA.SINA);
                }

            }
        }
    };

    /**
     * Marks the tab visible, refreshes the user, logs a page view and asks DialogManager for the
     * top pop-up ad, anchored to the scroll view.
     */
    @Override
    protected void fragmentShow() {
        isVisible = true;

        getUserInfo();
        Uploader.onEventUnify(getContext(), "jxrl_tool_pageshown");
        DialogManager.getInstance().getTopPopAdDialog(getActivity(), mScrollView, 4);
    }

    @Override
    protected void fragmentHide() {
        isVisible = false;
    }

    @Override
    public void singleClick() {
        EventUploadUtils.uploadAction(getContext(), "event_click_tool_tab");
        Uploader.onEvent("jsrl_main_clicktooltab");
    }

    /**
     * Main action of the wifi row. If the wifi app is installed (state 1 or 2), the launch intent
     * of the matching package is started. Otherwise an existing download is paused, resumed or
     * installed according to its status, and with no known download a new one is built. When the
     * install file is missing, the record is deleted and the row reset.
     */
    private void clickdownWifi() {
        if (isFinishGetPackageInfo) {
            isFinishGetPackageInfo = false;
            Tools.getWifiStatus(new WifiInstallInterface() {
                @Override
                public void installStatus(final int installWifiState) {
                    if (mHandler == null)
                        return;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = null;
                            if (installWifiState > 0) {
                                EventUploadUtils.uploadAction(getContext(), "event_wifi");
                                Uploader.onEvent("jsrl_tool_clickopenwifi");
                                // The two installed states map to two different launch packages; a
                                // null intent starts nothing.
                                if (installWifiState == 1) {
                                    intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.snda.wifilocating");
                                } else if (installWifiState == 2) {
                                    intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.snda.lantern.wifilocating");
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } else if (mWifiEntity != null) {
                                switch (mWifiEntity.status) {
                                    case downloading:
                                        int percent = (int) (1.0 * mWifiEntity.getCurrentLength() / (mWifiEntity.getTotalLength() * 1.0) * 100);
                                        // Percent is truncated, so only a finished byte count
                                        // reaches 100: 2047 of 2048 gives 99, 2048 of 2048 gives
                                        // 100.
                                        if (percent == 100) {
                                            File file = new File(mWifiEntity.filePath);
                                            if (file.exists()) {
                                                VersionUtil.installApk(file);
                                            } else {
                                                Toasty.normal(getContext(), "安装包已被删除，请重新下载").show();
                                                mRl_wifi_bar.setVisibility(View.GONE);
                                                LitePal.delete(DownloadEntry.class, mWifiEntity.id);
                                                mWifiEntity = null;
                                                mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_install_app));
                                            }
                                        } else {
                                            mWifi_Percent_txt.setText("继续");
                                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).pause(mWifiEntity);
                                        }
                                        break;
                                    case error:
                                        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                            Tools.showNetWorkTip();
                                        } else {
                                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mWifiEntity);
                                        }
                                        break;
                                    case complete:
                                        File file = new File(mWifiEntity.filePath);
                                        if (file.exists()) {
                                            VersionUtil.installApk(file);
                                        } else {
                                            Toasty.normal(getContext(), "安装包已被删除，请重新下载").show();
                                            mRl_wifi_bar.setVisibility(View.GONE);
                                            LitePal.delete(DownloadEntry.class, mWifiEntity.id);
                                            mWifiEntity = null;
                                            mWifi_Title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wifi_install_app));
                                        }
                                        break;
                                    case waiting:
                                    case connecting:
                                    case idle:
                                    case pause:
                                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mWifiEntity);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                EventUploadUtils.uploadAction(getContext(), "event_wifi_download");
                                Uploader.onEvent("jsrl_tool_clickdownloadwifi");
                                buildDownLoadWifi();
                            }
                            isFinishGetPackageInfo = true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Update-button action, run only when update info exists and isNeedUpdate is set. An existing
     * record is reused only if its isClickUpdate matches the current info. In that case
     * downloading pauses (or installs at 100 percent), complete installs, error resumes when
     * online, and pause, waiting and idle resume. Otherwise the old record is deleted, and a new
     * one named after vc is saved and queued if online.
     */
    public void downloadUpdate() {
        if(mUpdateInfoEntity!=null && isNeedUpdate){
            if (mDownLoadEntry !=null &&(mUpdateInfoEntity.isClickUpdate==mDownLoadEntry.isClickUpdate)) {
                CustomLog.e("是否有下载任务==" + mDownLoadEntry.status);

                switch (mDownLoadEntry.status) {
                    case downloading:
                        int percent = (int) (1.0 * mDownLoadEntry.getCurrentLength() / (mDownLoadEntry.getTotalLength() * 1.0) * 100);
                        if (percent == 100) {
                            File file = new File(mDownLoadEntry.filePath);
                            if (file.exists()) {
                                VersionUtil.installApk(file);
                            } else {
                                Toasty.normal(getContext(), "安装包已被删除，请重新下载").show();
                                LitePal.delete(DownloadEntry.class, mDownLoadEntry.id);
                                mDownLoadEntry = null;
                                mPb_progress.setProgress(0);
                                mTv_progress.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.update_new));
                            }
                        } else {
                            mTv_progress.setText("继续");
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).pause(mDownLoadEntry);
                        }
                        break;
                    case complete:
                        File file = new File(mDownLoadEntry.filePath);
                        if (file.exists()) {
                            VersionUtil.installApk(file);
                        } else {
                            Toasty.normal(getContext(), "安装包已被删除，请重新下载").show();
                            LitePal.delete(DownloadEntry.class, mDownLoadEntry.id);
                            mDownLoadEntry = null;
                            mPb_progress.setProgress(0);
                            mTv_progress.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.update_new));
                        }
                        break;
                    case error:
                        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                            Tools.showNetWorkTip();
                        } else {
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        }
                        break;
                    case pause:
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        break;
                    case waiting:
                    case idle:
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        mTv_progress.setText("继续");
                        break;
                }
            } else {
                DownloadManager.getInstance(ZendeRaApplication.getInstance()).deleteDownloadEntry(true, mDownLoadEntry);
                DownloadEntry entry = new DownloadEntry();
                entry.setName("" + mUpdateInfoEntity.vc);
                entry.setUrl(mUpdateInfoEntity.url);
                entry.isClickUpdate = mUpdateInfoEntity.isClickUpdate;
                entry.setIsSupportRange(true);
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    entry.save();
                    CustomLog.e("准备 下载=" + entry.toString());
                    download(entry);
                    mDownLoadEntry = entry;
                } else {
                    Tools.showNetWorkTip();
                }

            }
        }
    }

    /**
     * Shows the update bar for the given info and looks for a stored download whose name equals
     * upgrade_version; that entry's status sets the button text. A downloading entry is resumed
     * once the permission is held; if the permission is not yet granted, the method returns at
     * that point. A null argument only clears isNeedUpdate.
     */
    public void downloadUpdateAuto(UpdateInfoEntity updateInfoEntity) {

        if (updateInfoEntity != null) {
            isNeedUpdate = true;
            mUpdateInfoEntity = updateInfoEntity;
            mTv_update_newtip.setVisibility(View.VISIBLE);
            mLl_update_version.setVisibility(View.GONE);
            mRl_update_bar.setVisibility(View.VISIBLE);
            DownloadManager downloadManager = DownloadManager.getInstance(ZendeRaApplication.getInstance());
            List<DownloadEntry> entryList = downloadManager.queryDownloadAllEntry();
            CustomLog.e("是否有下载任务=" + entryList.size());
            if (entryList != null && entryList.size() > 0) {
                for (DownloadEntry data : entryList) {
                    CustomLog.e("是否有下载任务=" + data.toString());
                    if (data != null && data.name.equals("" + updateInfoEntity.upgrade_version)) {
                        CustomLog.e("是否有下载任务==1");
                        mDownLoadEntry = data;
                        mTv_progress.setBackgroundResource(0);
                        if (data.status == DownloadEntry.DownloadStatus.error || data.status == DownloadEntry.DownloadStatus.pause || data.status == DownloadEntry.DownloadStatus.waiting) {
                            mTv_progress.setText("继续");
                        } else if (data.status == DownloadEntry.DownloadStatus.complete) {
                            mTv_progress.setText("立即安装");
                            mPb_progress.setProgress(100);
                        } else if (data.status == DownloadEntry.DownloadStatus.downloading) {
                            if (((SharePermissionActivity) getContext()).checkPermission2(new SharePermissionActivity.PermissionAllowListener() {
                                @Override
                                public void permissionAllow() {
                                    DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(data);
                                }

                                @Override
                                public void permissionCancel() {

                                }
                            }, SharePermissionActivity.REQUEST_DOWNLOAD_CODE, ShareConstant.buildDownloadMeta())) {
                                DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(data);
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            isNeedUpdate = false;
        }

    }


    /**
     * Starts or continues the update from the update dialog. Stored entries named after
     * upgrade_version are kept when their isClickUpdate matches and deleted when it differs. A
     * kept entry is resumed or installed; if it is complete but its file is gone, it is replaced
     * by a fresh download. With no entry, a new one named after vc is saved, added and resumed
     * when online.
     */
    public void downloadUpdateForDialog() {
        if (mUpdateInfoEntity != null) {
            isNeedUpdate = true;
            isStartUpdate = true;
            mTv_update_newtip.setVisibility(View.VISIBLE);
            mLl_update_version.setVisibility(View.GONE);
            mRl_update_bar.setVisibility(View.VISIBLE);
            DownloadManager downloadManager = DownloadManager.getInstance(ZendeRaApplication.getInstance());
            List<DownloadEntry> entryList = downloadManager.queryDownloadAllEntry();
            CustomLog.e("是否有下载任务=============" + entryList.size());
            if (entryList != null && entryList.size() > 0) {
                for (DownloadEntry data : entryList) {
                    CustomLog.e("是否有下载任务========" + data.isClickUpdate + " ==" + mUpdateInfoEntity.isClickUpdate);
                    if (data != null && data.name.equals("" + mUpdateInfoEntity.upgrade_version)) {
                        // The first matching entry ends the scan; a name match with a different
                        // flag is deleted, and the scan goes on.
                        if (data.isClickUpdate == mUpdateInfoEntity.isClickUpdate) {
                            mDownLoadEntry = data;
                            break;
                        } else {
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).deleteDownloadEntry(true, data);
                            mDownLoadEntry = null;
                        }
                    }
                }
            }
            if (mDownLoadEntry != null) {
                CustomLog.e("是否有下载任务listener==" + mDownLoadEntry.status);
                switch (mDownLoadEntry.status) {
                    case downloading:
                    case pause:
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        break;
                    case complete:

                        File file = new File(mDownLoadEntry.filePath);
                        if (file.exists()) {
                            VersionUtil.installApk(file);
                            mPb_progress.setProgress(100);
                            mTv_progress.setBackgroundResource(0);
                            mTv_progress.setText(getString(R.string.guide_install_now_app));
                        } else {
                            Toasty.normal(getContext(), "安装包已被删除，请重新下载").show();
                            LitePal.delete(DownloadEntry.class, mDownLoadEntry.id);
                            mDownLoadEntry = null;
                            mPb_progress.setProgress(0);
                            mTv_progress.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.update_new));
                            DownloadEntry entry = new DownloadEntry();
                            entry.setName("" + mUpdateInfoEntity.vc);
                            entry.setUrl(mUpdateInfoEntity.url);
                            entry.isClickUpdate = mUpdateInfoEntity.isClickUpdate;
                            entry.setIsSupportRange(true);
                            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                                entry.save();
                                CustomLog.e("准备 下载=" + entry.toString());
                                download(entry);
                                DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(entry);
                                mDownLoadEntry = entry;
                            } else {
                                Tools.showNetWorkTip();
                            }
                        }
                        break;
                    case error:
                        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                            Tools.showNetWorkTip();
                        } else {
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        }
                        break;
                    case waiting:
                    case idle:
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mDownLoadEntry);
                        mTv_progress.setText("继续");
                        break;

                }
            } else {
                DownloadEntry entry = new DownloadEntry();
                entry.setName("" + mUpdateInfoEntity.vc);
                entry.setUrl(mUpdateInfoEntity.url);
                entry.isClickUpdate = mUpdateInfoEntity.isClickUpdate;

                entry.setIsSupportRange(true);
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    entry.save();
                    CustomLog.e("准备 下载=" + entry.toString());
                    download(entry);
                    DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(entry);
                    mDownLoadEntry = entry;
                } else {
                    Tools.showNetWorkTip();
                }
            }
        }
    }

    /**
     * Tools data arrived, so the tools block's visibility is re-evaluated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadToolsSucess(LoadToolsSucessEvent event) {
        Log.e("当前加载工具页面数据正常=", "xxxx");
        changeToolsInfoShow();
    }

    /**
     * Shows the tools block only when the tools data has a non-null item list that passes
     * Tools.fittlerList3.
     */
    public void changeToolsInfoShow() {
        MyToolsEntity entity = GlobalConfigManager.getInstance().getToolsData();
        if (entity != null && entity.items != null && Tools.fittlerList3(entity.items)) {
            mRl_setting_tools_view_layout.setVisibility(View.VISIBLE);
        } else {
            mRl_setting_tools_view_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the notice red-dot rule from initView whenever notice state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoticeStatusChangeEvent event) {

        if (Constant.isHasNotice) {
            if (home_notice_red_icon != null)
                home_notice_red_icon.setVisibility(View.VISIBLE);
            if (home_notice_red_icon_1 != null)
                home_notice_red_icon_1.setVisibility(View.VISIBLE);
        } else {
            if (home_notice_red_icon != null)
                home_notice_red_icon.setVisibility(View.GONE);
            if (home_notice_red_icon_1 != null)
                home_notice_red_icon_1.setVisibility(View.GONE);
        }


    }

    /**
     * Paints the header background and the compact title bar with the theme's status-bar colour,
     * parsed from its stored string.
     */
    @Override
    public void changeTheme() {
        Log.e("calendarthemechange", "user =" + ThemeManager.mCurrentThemeStatusBar_color);
        if (mIv_photo_bg != null)
            mIv_photo_bg.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));

        if (mLl_top_my != null) {
            mLl_top_my.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }

    /**
     * Selects the first index stars; for example, 3 selects stars one to three. Stars 1 to 4 open
     * feedback, while 5 logs an event and opens the app market. Storing config_rate_config as 1
     * makes checkStarLayout hide the row on later inits. One second after the tap, the row is
     * hidden and taps are accepted again.
     */
    public void checkClickStarPosition(int index) {
        if (isClickEnd) {
            isClickEnd = false;
            SharePreferenceUtils.getInstance().putConfig("config_rate_config", 1);
            switch (index) {
                case 1:
                    star_icon_one.setSelected(true);
                    star_icon_two.setSelected(false);
                    star_icon_three.setSelected(false);
                    star_icon_four.setSelected(false);
                    star_icon_five.setSelected(false);
                    FeedBackActivity.startActivity(getContext());
                    break;
                case 2:
                    star_icon_one.setSelected(true);
                    star_icon_two.setSelected(true);
                    star_icon_three.setSelected(false);
                    star_icon_four.setSelected(false);
                    star_icon_five.setSelected(false);
                    FeedBackActivity.startActivity(getContext());
                    break;
                case 3:
                    star_icon_one.setSelected(true);
                    star_icon_two.setSelected(true);
                    star_icon_three.setSelected(true);
                    star_icon_four.setSelected(false);
                    star_icon_five.setSelected(false);
                    FeedBackActivity.startActivity(getContext());
                    break;
                case 4:
                    star_icon_one.setSelected(true);
                    star_icon_two.setSelected(true);
                    star_icon_three.setSelected(true);
                    star_icon_four.setSelected(true);
                    star_icon_five.setSelected(false);

                    FeedBackActivity.startActivity(getContext());
                    break;
                case 5:
                    star_icon_one.setSelected(true);
                    star_icon_two.setSelected(true);
                    star_icon_three.setSelected(true);
                    star_icon_four.setSelected(true);
                    star_icon_five.setSelected(true);
                    EventUploadUtils.uploadAction(getContext(), "event_click_give_me_good_comment");
                    GoodCommentUtils.startAppMarket(getContext());
                    break;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickEnd = true;
                    mRl_good_comment.setVisibility(View.GONE);
                }
            }, 1000);
        }

    }

    /**
     * The rating row shows only while config_rate_config reads -1; checkClickStarPosition writes
     * 1, which hides it from then on.
     */
    public void checkStarLayout() {
        if (SharePreferenceUtils.getInstance().getConfig("config_rate_config") == -1) {
            mRl_good_comment.setVisibility(View.VISIBLE);
        } else {
            mRl_good_comment.setVisibility(View.GONE);
        }
    }

    /**
     * On reconnect, the tools are fetched again only if the tools view is still empty.
     */
    @Override
    public void onConnectNetWork() {
        if (mToolsView != null && mToolsView.isEmpty()) {
            mToolsView.getTools();
        }

        CustomLog.e("tools tab onConnectNetWork");
    }

    /**
     * Day reminders use type 1. More opens the history page when the day list has no items,
     * otherwise the full list.
     */
    private RemindNewView.OnClickViewItemListener mDayListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 1);
        }

        @Override
        public void onClickMore() {
            if (mRemind_day != null) {
                if (mRemind_day.mAdapter != null && mRemind_day.mAdapter.getItemCount() == 0) {
                    RemindHistoryActivity.startActivity(getContext(), null);
                } else {
                    RemindAllActivity.startActivity(getContext(), 1);
                }
            }
        }
    };

    /**
     * Birthday reminders use type 2 for adding and for the full list.
     */
    private RemindNewView.OnClickViewItemListener mBirthdayListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 2);
        }

        @Override
        public void onClickMore() {
            RemindAllActivity.startActivity(getContext(), 2);
        }
    };


    /**
     * This list uses type 3 for adding and for the full list.
     */
    private RemindNewView.OnClickViewItemListener mMemoriseListener = new RemindNewView.OnClickViewItemListener() {
        @Override
        public void onClickAddRemind() {
            RemindAddActivity.startActivity(getContext(), 3);
        }

        @Override
        public void onClickMore() {
            RemindAllActivity.startActivity(getContext(), 3);
        }
    };

    /**
     * The presenter is invoked from the thread pool, so setData is posted to mHandler. A null list
     * is ignored and leaves the view unchanged.
     */
    @Override
    public void onLoadRemindDayThing(final List<RemindTempEntity> entities) {
        if (entities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_day.setData(entities);
                }
            }, 100);

        }
    }

    @Override
    public void onLoadRemindBirthdayThing(final List<RemindTempEntity> entities) {
        if (entities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_brithday.setData(entities);
                }
            }, 10);
        }
    }

    @Override
    public void onLoadRemindMemoriseThing(final List<RemindTempEntity> entities) {
        if (entities != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRemind_memorise.setData(entities);
                }
            }, 10);
        }
    }

    /**
     * Adding, deleting or receiving reminders reloads all lists on the thread pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindAddEvent event) {
        if (event != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mRemindPresenter.getRemindDayThing();
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindDelectEvent event) {
        if (event != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mRemindPresenter.getRemindDayThing();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServerRemindEvent event) {
        if (event != null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mRemindPresenter.getRemindDayThing();
                }
            });
        }
    }


    /**
     * Updates the task-center text with the title the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadToolsSucessEvent event) {
        if (event != null) {
            checkouTaskDesc(event.title);
        }
    }

    /**
     * A non-empty title shows the text and the coin icon; a null or empty title hides both and
     * clears the text.
     */
    public void checkouTaskDesc(String title) {
        if (title != null && !"".equals(title)) {
            mTv_task_center_desc.setVisibility(View.VISIBLE);
            mTv_task_center_coin.setVisibility(View.VISIBLE);
            mTv_task_center_desc.setText(title);
        } else {
            mTv_task_center_desc.setVisibility(View.GONE);
            mTv_task_center_coin.setVisibility(View.GONE);
            mTv_task_center_desc.setText("");
        }
    }

    /**************************************************************************************************************
     * 支付宝支付
     **************************************************************************************************************/
    Dialog chooseVipDialog = null;
    /**
     * what code that marks Alipay results sent to mHandler2.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result on the handler's thread. The result is acted on only while
     * trypageaction is set, and the flag is then cleared, so a second message is ignored. Success
     * stores config_pay_type 1 when the pay-type layout is enabled, closes the price dialog and
     * refreshes the user to pick up VIP status.
     */
    protected final Handler mHandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (!trypageaction) {
                    return;
                }
                trypageaction = false;
                if(msg.what == ALIPAY_SDK_PAY_FLAG){
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(GlobalConfigManager.getInstance().isOpen_pay_type_layout()){
                            SharePreferenceUtils.getInstance().putConfig("config_pay_type", 1);
                        }

                        if (chooseVipDialog != null) {
                            chooseVipDialog.dismiss();
                            chooseVipDialog= null;
                        }
                        refreshUser();
                        Toasty.normal(getContext(), "支付成功").show();
                    } else {
                        Toasty.normal(getContext(), "支付失败").show();
                    }
                }
            }
        }
    };

    /**
     * Alipay payment. PayTask.payV2 blocks until the user finishes, so it runs on a new thread,
     * and the result map is handed to mHandler2 as a Message.
     */
    public void payOrder(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payInfo,true);

                Message msg = new Message();
                CustomLog.e("支付宝支付结果回调1");
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**************************************************************************************************************
     * 微信支付
     **************************************************************************************************************/
    public void payOrder(final PreOrderEntity.Wechat wechat) {
        // Copies the server-signed pre-order fields into a WeChat PayReq and sends it; the result
        // returns as a WxPayEvent, handled below.
        PayReq payReq = new PayReq();
        payReq.appId = wechat.appid;
        payReq.partnerId = wechat.partnerid;
        payReq.prepayId = wechat.prepayid;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wechat.noncestr;
        payReq.timeStamp = "" + wechat.timestamp;
        payReq.sign = wechat.sign;
        ZendeRaApplication.mWxApi.sendReq(payReq);
    }

    /**
     * WeChat payment result, accepted only while trypageaction is set. Code 0 stores
     * config_pay_type 2 when the pay-type layout is enabled, closes the price dialog and refreshes
     * the user. Codes -1 and -2 only show a toast, and any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        Log.d("wx", "我的页面收到 WxPayEvent,trypageaction:" + trypageaction);
        if (!trypageaction) {
            return;
        }
        trypageaction = false;

        if (event != null) {
            Log.d("wx", "event.errorCode:" + event.errorCode);
            switch (event.errorCode) {
                case 0:
                    //支付成功
                    if(GlobalConfigManager.getInstance().isOpen_pay_type_layout()){
                        SharePreferenceUtils.getInstance().putConfig("config_pay_type", 2);
                    }

                    if (chooseVipDialog != null) {
                        chooseVipDialog.dismiss();
                        chooseVipDialog = null;
                    }
                    refreshUser();
                    Toasty.normal(getContext(), "支付成功").show();
                    break;
                case -1:
                    //支付失败
                    Toasty.normal(getContext(), "支付失败").show();
                    break;
                case -2:
                    //取消支付
                    Toasty.normal(getContext(), "支付取消").show();
                    break;
            }

        }
    }

    /**
     * Caches the config for the activation-code dialog. Each invitation row is shown only when its
     * section exists with display 1, and a null config hides both rows.
     */
    private void syncInvitation(InviteEntryEntity entryEntity) {
        cacheInviteEntryEntity = entryEntity;
        if (entryEntity != null && entryEntity.invitation != null && entryEntity.invitation.display == 1) {
            invite_rl.setVisibility(View.VISIBLE);
            invite_title_tv.setText(entryEntity.invitation.title);
            invite_desc_tv.setText(entryEntity.invitation.desc);
        } else {
            invite_rl.setVisibility(View.GONE);
        }
        if (entryEntity != null && entryEntity.accept_invitation != null && entryEntity.accept_invitation.display == 1) {
            accept_invite_rl.setVisibility(View.VISIBLE);
            accept_invite_title_tv.setText(entryEntity.accept_invitation.title);
            accept_invite_desc_tv.setText(entryEntity.accept_invitation.desc);
        } else {
            accept_invite_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean doBusinessInitial() {
        return false;
    }

    @Override
    public void downloadApkComplete(String path) {
    }

    @Override
    public void onLoadHoliday(List<HotHolidayEntity> list) {
    }
}
