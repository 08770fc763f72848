/*
 * Settings screen that draws each switch from SharePreferenceUtils and GlobalConfigManager in
 * initView, reads the two personalized flags from the server in doBusiness, and handles taps in
 * widgetClick. Most switches are a pair of ImageViews: the "_open" image is shown while the
 * feature is on and the "_close" image while it is off, so tapping the visible one flips the
 * stored flag and swaps the pair. Festival and week-start changes go out as EventBus events and a
 * calendar_change broadcast. The two personalized flags live only in fields until onPause sends
 * them. EventBus registration spans onCreate to onDestroy so login changes can redraw the account
 * section.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.PersonalAdEntity;
import com.zendera.rili.entity.PersonalRecommendEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.FoSwitchEvent;
import com.zendera.rili.event.ForginSwitchEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.ShujiuSwitchEvent;
import com.zendera.rili.event.WeekStartChangeEvent;
import com.zendera.rili.event.WeekmodeOpenEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.tcalendar.ScrollCalendarActivity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.presenter.SettingPresenter;
import com.zendera.rili.ui.viewinterface.SettingViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DataCleanManager;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomScrollView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements SettingViewInterface so SettingPresenter can report back; the update-related
 * callbacks at the end of the class are empty, so none of them changes this screen.
 */
public class SettingActivity extends BaseActivity implements SettingViewInterface {

    /**
     * Whole notification row; initView hides it when GlobalConfigManager.isDisplayNoticebar() is
     * false, but the stored notify flag is still read and drawn into its pair.
     */
    @FindViewById(R.id.notification_rl)
    private RelativeLayout notification_rl;
    @FindViewById(R.id.setting_my_top)
    private LinearLayout mLl_top_my;
    @FindViewById(R.id.settings_ll_login)
    private RelativeLayout mLl_account_info;
    @FindViewById(R.id.setting_alreadylogin_layout)
    private LinearLayout mLl_already_login_layout;
    @FindViewById(R.id.settings_ll_official_site)
    private RelativeLayout mRl_settings_ll_official_site;
    @FindViewById(R.id.settings_ll_clearmemory)
    private RelativeLayout mLL_clearMemory;
    @FindViewById(R.id.settings_ll_feedback)
    private RelativeLayout mRl_feedback;
    @FindViewById(R.id.settings_ll_myCollect)
    private RelativeLayout mRl_myCollect;
    /**
     * The three festival rows are shown or hidden by GlobalConfigManager in initView, independent
     * of whether the festival itself is switched on.
     */
    @FindViewById(R.id.setting_foli_layout)
    private RelativeLayout mRl_foli_layout;
    @FindViewById(R.id.setting_shujiu_layout)
    private RelativeLayout mRl_shujiu_layout;
    @FindViewById(R.id.setting_forgin_layout)
    private RelativeLayout mRl_forgin_layout;
    @FindViewById(R.id.setting_app_tip)
    private TextView mTv_Feed_tip;
    @FindViewById(R.id.my_scrollView)
    private CustomScrollView mScrollView;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.setting_app_memory)
    private TextView mTv_setting_app_memory;

    /**
     * Each detail view below shows START while its feature is on and the matching tip string
     * (foTip, shujiuTip, forginTip, notifyTip, pushTip) while it is off.
     */
    @FindViewById(R.id.settings_fouli_detail_view)
    private TextView settings_foli_detail_view;
    @FindViewById(R.id.settings_shujiu_detail_view)
    private TextView settings_shujiu_detail_view;
    @FindViewById(R.id.settings_forgin_detail_view)
    private TextView settings_forgin_detail_view;
    @FindViewById(R.id.settings_notification_detail_view)
    private TextView settings_notification_detail_view;
    /**
     * Paired images: the _open one is visible while the feature is on and tapping it turns the
     * feature off; the _close one is visible while off and tapping it turns it on. The same naming
     * holds for every pair below.
     */
    @FindViewById(R.id.setting_foli_btn_open)
    private ImageView setting_foli_btn_open;
    @FindViewById(R.id.setting_foli_btn_close)
    private ImageView setting_foli_btn_close;
    @FindViewById(R.id.setting_shujiu_btn_open)
    private ImageView setting_shujiu_btn_open;
    @FindViewById(R.id.setting_shujiu_btn_close)
    private ImageView setting_shujiu_btn_close;
    @FindViewById(R.id.setting_forgin_btn_open)
    private ImageView setting_forgin_btn_open;
    @FindViewById(R.id.setting_forgin_btn_close)
    private ImageView setting_forgin_btn_close;
    @FindViewById(R.id.setting_notification_btn_open)
    private ImageView setting_notification_btn_open;
    @FindViewById(R.id.setting_notification_btn_close)
    private ImageView setting_notification_btn_close;
    @FindViewById(R.id.settings_push_detail_view)
    private TextView settings_push_detail_view;
    @FindViewById(R.id.setting_push_btn_open)
    private ImageView setting_push_btn_open;
    @FindViewById(R.id.setting_push_btn_close)
    private ImageView setting_push_btn_close;

    /**
     * Detail text for the default-week switch; shows START_WEEK while default_week is 1 and
     * defaultWeekTip otherwise.
     */
    @FindViewById(R.id.settings_default_week_mode_view)
    private TextView settings_default_week_mode_view;
    @FindViewById(R.id.setting_default_week_mode_btn_open)
    private ImageView setting_default_week_mode_btn_open;
    @FindViewById(R.id.setting_default_week_mode_btn_close)
    private ImageView setting_default_week_mode_btn_close;
    @FindViewById(R.id.setting_week_begin_rl)
    private RelativeLayout setting_week_begin_rl;
    @FindViewById(R.id.tv_week_begin_text)
    private TextView tv_week_begin_text;
    /**
     * weekend_tv and monday_tv form a two-part selector; syncweekstart gives the chosen side the
     * filled shape with white text and the other side the white-fill shape.
     */
    @FindViewById(R.id.weekend_tv)
    private TextView weekend_tv;
    @FindViewById(R.id.monday_tv)
    private TextView monday_tv;
    /**
     * Row and divider for the default-week switch, shown only while week mode is on, both in
     * initView and after the week-mode taps.
     */
    @FindViewById(R.id.settings_default_week_rl)
    private RelativeLayout settings_default_week_rl;
    @FindViewById(R.id.settings_default_week_vv)
    private View settings_default_week_vv;
    @FindViewById(R.id.settings_open_week_mode_view)
    private TextView settings_open_week_mode_view;
    @FindViewById(R.id.setting_open_week_mode_btn_open)
    private ImageView setting_open_week_mode_btn_open;
    @FindViewById(R.id.setting_open_week_mode_btn_close)
    private ImageView setting_open_week_mode_btn_close;

    @FindViewById(R.id.settings_weather_popup_rl)
    private RelativeLayout settings_weather_popup_rl;
    @FindViewById(R.id.settings_weather_popup_view)
    private TextView settings_weather_popup_view;
    @FindViewById(R.id.setting_weather_popup_btn_open)
    private ImageView setting_weather_popup_btn_open;
    @FindViewById(R.id.setting_weather_popup_btn_close)
    private ImageView setting_weather_popup_btn_close;
    /**
     * Tap target for toggling the first day of the week between "周日" and "周一".
     */
    @FindViewById(R.id.week_start_ll)
    private LinearLayout week_start_ll;
    /**
     * Personalized recommendation row and divider; visible only when
     * GlobalConfigManager.showPersonalPush() is true, while its state is still tracked in
     * setting_personal_push.
     */
    @FindViewById(R.id.settings_personal_push_rl)
    private RelativeLayout settings_personal_push_rl;
    @FindViewById(R.id.settings_personal_push_view)
    private TextView settings_personal_push_view;
    @FindViewById(R.id.settings_personal_push_vv)
    private View settings_personal_push_vv;
    @FindViewById(R.id.setting_personal_push_btn_open)
    private ImageView setting_personal_push_btn_open;
    @FindViewById(R.id.setting_personal_push_btn_close)
    private ImageView setting_personal_push_btn_close;

    @FindViewById(R.id.settings_personal_ad_rl)
    private RelativeLayout settings_personal_ad_rl;
    @FindViewById(R.id.settings_personal_ad_view)
    private TextView settings_personal_ad_view;
    @FindViewById(R.id.settings_personal_ad_vv)
    private View settings_personal_ad_vv;
    @FindViewById(R.id.setting_personal_ad_btn_open)
    private ImageView setting_personal_ad_btn_open;
    @FindViewById(R.id.setting_personal_ad_btn_close)
    private ImageView setting_personal_ad_btn_close;

    @FindViewById(R.id.settings_ll_jubao)
    private RelativeLayout settings_ll_jubao;

    @FindViewById(R.id.setting_login_state)
    private TextView mTv_login_state;
    @FindViewById(R.id.settings_about_us_layout)
    private RelativeLayout settings_about_us_layout; // 关于集享
    @FindViewById(R.id.settings_ll_privacy_site)
    private RelativeLayout settings_ll_privacy_site;
    @FindViewById(R.id.settings_ll_service_site)
    private RelativeLayout settings_ll_service_site; // 服务条款
    @FindViewById(R.id.settings_rl_privacy)
    private RelativeLayout settings_rl_privacy; // 隐私设置
    /**
     * Debug row; checkDebugMode shows it and attaches its click listener only while the debug_mode
     * config is 1.
     */
    @FindViewById(R.id.settings_ll_debug_mode)
    private RelativeLayout settings_ll_debug_mode;

    @FindViewById(R.id.settings_ll_privacy_simple)
    private RelativeLayout settings_ll_privacy_simple; // 简明版隐私政策
    @FindViewById(R.id.settings_ll_personal_info_collect)
    private RelativeLayout settings_ll_personal_info_collect; // 个人信息收集
    @FindViewById(R.id.settings_ll_permission_desc)
    private RelativeLayout settings_ll_permission_desc; // 权限说明
    @FindViewById(R.id.settings_ll_third_share)
    private RelativeLayout settings_ll_third_share; // 第三方信息共享


    /**
     * Starts as "a cached user exists" and is later replaced by the value carried in each
     * LoginSucessEvent.
     */
    private boolean isLogin;
    private UserInfoEntity mUserInfo;
    private SettingPresenter mPresenter;
    /**
     * The tip strings are filled in initView from resources, where the activity's resources are
     * available; until then they are empty.
     */
    private String pushTip = "";
    private String notifyTip = "";
    private String foTip = "";
    private String shujiuTip = "";
    private String forginTip = "";
    /**
     * Shown under most switches while their feature is on; START_WEEK and OPEN_WEEK replace it for
     * the two week-mode switches.
     */
    private String START = "已开启";
    private String START_WEEK = "已开启，关闭将切换成默认显示月历";
    private String OPEN_WEEK = "已开启，关闭将无周历功能";
    private String defaultWeekTip = "";
    private String defaultWeekOpenTip = "";
    /**
     * For all four personal switches, the *_will_close text is shown while the feature is on and
     * *_will_open while it is off.
     */
    private String setting_weather_popup_will_open = "";// 关闭：天气日历强提醒
    private String setting_weather_popup_will_close = "";// 打开：天气日历强提醒
    private String setting_lockscreen_news_will_open = "";// 关闭：锁屏插屏新闻
    private String setting_lockscreen_news_will_close = "";// 打开：锁屏插屏新闻
    private String setting_personal_push_will_open = "";// 关闭：个性化推荐
    private String setting_personal_push_will_close = "";// 打开：个性化推荐
    private String setting_personal_ad_will_open = "";// 关闭：个性化广告
    private String setting_personal_ad_will_close = "";// 打开：个性化广告
    /**
     * Holds "周日" or "周一"; read from the week_begin key in initView and written back on each
     * week-start tap.
     */
    private String mCacheWeekStart = "";

    /**
     * Weather popup flag: 1 and -1 are both drawn and treated as on, 0 as off.
     */
    private int setting_weather_popup = 0;// 天气日历强提醒
    private int setting_lockscreen_news = 0;// 锁屏插屏新闻
    /**
     * Both personalized flags are 1 for on and 0 for off. initView forces push to 0, while ad
     * keeps this default of 1, so until the server replies the rows show push off and ads on.
     */
    private int setting_personal_push = 0;// 个性化推荐
    private int setting_personal_ad = 1;// 个性化广告
    private boolean isFirst = true;
    // True once the value came from a valid server reply or from a user tap.
    private boolean personalPushSynced = false;
    /**
     * Same rule for setting_personal_ad; onPause sends a flag to the server only while its synced
     * flag is true.
     */
    private boolean personalAdSynced = false;

    /**
     * The intent carries no extras, so the screen builds all its state from stored preferences and
     * server reads.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(View view) {
        // These reads only fill fields; the views they are written into are assigned by the inject
        // call further down.
        pushTip = getString(R.string.setting_push_disable_tips);
        notifyTip = getString(R.string.setting_notification_disable_tips);
        foTip = getString(R.string.setting_fouli_disable_tips);
        shujiuTip = getString(R.string.setting_shujiu_disable_tips);
        forginTip = getString(R.string.setting_forgin_disable_tips);
        defaultWeekTip = "开启后将默认显示周历";
        defaultWeekOpenTip = "开启后将支持周历功能";
        setting_weather_popup_will_open = getString(R.string.setting_weather_popup_will_open);
        setting_weather_popup_will_close = getString(R.string.setting_weather_popup_will_close);
        setting_lockscreen_news_will_open = getString(R.string.setting_lockscreen_news_will_open);
        setting_lockscreen_news_will_close = getString(R.string.setting_lockscreen_news_will_close);
        setting_personal_push_will_open = getString(R.string.setting_personal_push_will_open);
        setting_personal_push_will_close = getString(R.string.setting_personal_push_will_close);
        setting_personal_ad_will_open = getString(R.string.setting_personal_ad_will_open);
        setting_personal_ad_will_close = getString(R.string.setting_personal_ad_will_close);
        // Login state here depends only on whether UserInfoManager holds a user object.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        isLogin = mUserInfo == null ? false : true;
        // Every view field used below carries @FindViewById and is not assigned anywhere else in
        // this class, so all listener wiring and drawing follows this call.
        InijectUtils.inject(this);

        // 消息推送
        setting_notification_btn_open.setOnClickListener(this);
        setting_notification_btn_close.setOnClickListener(this);
        setting_push_btn_close.setOnClickListener(this);
        setting_push_btn_open.setOnClickListener(this);
        settings_about_us_layout.setOnClickListener(this);
        mLL_clearMemory.setOnClickListener(this);
        mRl_feedback.setOnClickListener(this);
        mRl_myCollect.setOnClickListener(this);
        // Created here and first used in doBusiness for the version request.
        mPresenter = new SettingPresenter(this);

        setting_foli_btn_close.setOnClickListener(this);
        setting_foli_btn_open.setOnClickListener(this);
        setting_shujiu_btn_close.setOnClickListener(this);
        setting_shujiu_btn_open.setOnClickListener(this);
        setting_forgin_btn_close.setOnClickListener(this);
        setting_forgin_btn_open.setOnClickListener(this);

        setting_default_week_mode_btn_open.setOnClickListener(this);
        setting_default_week_mode_btn_close.setOnClickListener(this);
        setting_open_week_mode_btn_close.setOnClickListener(this);
        setting_open_week_mode_btn_open.setOnClickListener(this);
        setting_weather_popup_btn_open.setOnClickListener(this);
        setting_weather_popup_btn_close.setOnClickListener(this);

        setting_personal_push_btn_open.setOnClickListener(this);
        setting_personal_push_btn_close.setOnClickListener(this);

        setting_personal_ad_btn_open.setOnClickListener(this);
        setting_personal_ad_btn_close.setOnClickListener(this);
        week_start_ll.setOnClickListener(this);
        settings_ll_jubao.setOnClickListener(this);
        settings_rl_privacy.setOnClickListener(this);
        settings_ll_privacy_simple.setOnClickListener(this);
        settings_ll_personal_info_collect.setOnClickListener(this);
        settings_ll_permission_desc.setOnClickListener(this);
        settings_ll_third_share.setOnClickListener(this);

        // Stored flags are ints. push and default_week count as on only at exactly 1; for forgin,
        // notify, week_open and setting_weather_popup, -1 is treated the same as 1.
        int pushIsOpen = SharePreferenceUtils.getInstance().getConfig("push");
        int notifyIsOpen = SharePreferenceUtils.getInstance().getConfig("notify");
        // Buddhist and folk festival flags are read back as booleans, while the click handlers
        // write them with setShowFoli and setShowShujiu as 1 or 0.
        boolean foliIsOpen = SharePreferenceUtils.getInstance().IsShowFoli();
        boolean shujiuIsOpen = SharePreferenceUtils.getInstance().IsShowShujiu();
        int forginIsOpen = SharePreferenceUtils.getInstance().getConfig("forgin");
        int defaultIsWeek = SharePreferenceUtils.getInstance().getConfig("default_week");
        int isOpenWeekMode = SharePreferenceUtils.getInstance().getConfig("week_open");
        setting_weather_popup = SharePreferenceUtils.getInstance().getConfig("setting_weather_popup");
        setting_lockscreen_news = SharePreferenceUtils.getInstance().getConfig("setting_lockscreen_news");

        // Nothing stored locally is used for personal push; the value shown comes from the server
        // read in doBusiness or from a tap.
        setting_personal_push = 0;

        // "周日" is the fallback when the key is absent; a stored empty string is caught by the
        // check below and mapped to "周日" as well.
        mCacheWeekStart = SharePreferenceUtils.getInstance().getStringData("week_begin", "周日");
        mRl_foli_layout.setVisibility(GlobalConfigManager.getInstance().BuddhistCalendarOpen() ? View.VISIBLE : View.GONE);
        mRl_shujiu_layout.setVisibility(GlobalConfigManager.getInstance().FolkFestivalsOpen() ? View.VISIBLE : View.GONE);
        mRl_forgin_layout.setVisibility(GlobalConfigManager.getInstance().WesternFestivalsOpen() ? View.VISIBLE : View.GONE);

        if (GlobalConfigManager.getInstance().isDisplayNoticebar()) {
            notification_rl.setVisibility(View.VISIBLE);
        } else {
            notification_rl.setVisibility(View.GONE);
        }

        if (mCacheWeekStart.equalsIgnoreCase("")) {
            mCacheWeekStart = "周日";
        }

        // Draws the selector from the cached value before any taps, so the selector matches the
        // stored setting on open.
        syncweekstart(mCacheWeekStart);

        // Example: stored -1 draws the weather popup as on with the will_close text; tapping the
        // open image then stores 0.
        if (setting_weather_popup == 1 || setting_weather_popup == -1) {
            setting_weather_popup_btn_open.setVisibility(View.VISIBLE);
            setting_weather_popup_btn_close.setVisibility(View.GONE);
            settings_weather_popup_view.setText(setting_weather_popup_will_close);
        } else {
            setting_weather_popup_btn_open.setVisibility(View.GONE);
            setting_weather_popup_btn_close.setVisibility(View.VISIBLE);
            settings_weather_popup_view.setText(setting_weather_popup_will_open);
        }
        // Draws both personal rows from the current fields, push 0 and ad 1, which the server
        // callbacks may later overwrite.
        syncwithpersonalpush();
        syncwithpersonalad();

        if (GlobalConfigManager.getInstance().showPersonalPush()) {
            settings_personal_push_rl.setVisibility(View.VISIBLE);
            settings_personal_push_vv.setVisibility(View.VISIBLE);
        } else {
            settings_personal_push_rl.setVisibility(View.GONE);
            settings_personal_push_vv.setVisibility(View.GONE);
        }

        if (GlobalConfigManager.getInstance().showPersonalAd()) {
            settings_personal_ad_rl.setVisibility(View.VISIBLE);
            settings_personal_ad_vv.setVisibility(View.VISIBLE);
        } else {
            settings_personal_ad_rl.setVisibility(View.GONE);
            settings_personal_ad_vv.setVisibility(View.GONE);
        }

        // Week mode on reveals the default-week row and draws it; week mode off hides that row and
        // leaves its pair as the layout defines it.
        if (isOpenWeekMode == 1 || isOpenWeekMode == -1) {
            settings_default_week_rl.setVisibility(View.VISIBLE);
            settings_default_week_vv.setVisibility(View.VISIBLE);
            settings_open_week_mode_view.setText(OPEN_WEEK);
            setting_open_week_mode_btn_close.setVisibility(View.GONE);
            setting_open_week_mode_btn_open.setVisibility(View.VISIBLE);
            // Unlike week_open, -1 is not on here. Example: week_open -1 with default_week -1
            // shows week mode on but the default-week switch off with defaultWeekTip.
            if (defaultIsWeek == 1) { //默认显示周历
                settings_default_week_mode_view.setText(START_WEEK);
                setting_default_week_mode_btn_close.setVisibility(View.GONE);
                setting_default_week_mode_btn_open.setVisibility(View.VISIBLE);

            } else { //默认显示月历
                settings_default_week_mode_view.setText(defaultWeekTip);
                setting_default_week_mode_btn_close.setVisibility(View.VISIBLE);
                setting_default_week_mode_btn_open.setVisibility(View.GONE);
            }
        } else {
            settings_default_week_rl.setVisibility(View.GONE);
            settings_default_week_vv.setVisibility(View.GONE);
            settings_open_week_mode_view.setText(defaultWeekOpenTip);
            setting_open_week_mode_btn_close.setVisibility(View.VISIBLE);
            setting_open_week_mode_btn_open.setVisibility(View.GONE);
        }

        if (pushIsOpen == 1) {
            settings_push_detail_view.setText(START);
            setting_push_btn_close.setVisibility(View.GONE);
            setting_push_btn_open.setVisibility(View.VISIBLE);
        } else {
            settings_push_detail_view.setText(pushTip);
            setting_push_btn_close.setVisibility(View.VISIBLE);
            setting_push_btn_open.setVisibility(View.GONE);
        }

        if (foliIsOpen) {
            settings_foli_detail_view.setText(START);
            setting_foli_btn_close.setVisibility(View.GONE);
            setting_foli_btn_open.setVisibility(View.VISIBLE);
        } else {
            settings_foli_detail_view.setText(foTip);
            setting_foli_btn_close.setVisibility(View.VISIBLE);
            setting_foli_btn_open.setVisibility(View.GONE);
        }

        if (shujiuIsOpen) {
            settings_shujiu_detail_view.setText(START);
            setting_shujiu_btn_close.setVisibility(View.GONE);
            setting_shujiu_btn_open.setVisibility(View.VISIBLE);
        } else {
            settings_shujiu_detail_view.setText(shujiuTip);
            setting_shujiu_btn_close.setVisibility(View.VISIBLE);
            setting_shujiu_btn_open.setVisibility(View.GONE);
        }

        // Example: forgin stored as -1 is drawn on with START; the first tap on the open image
        // then stores 0.
        if (forginIsOpen == 1 || forginIsOpen == -1) {
            settings_forgin_detail_view.setText(START);
            setting_forgin_btn_close.setVisibility(View.GONE);
            setting_forgin_btn_open.setVisibility(View.VISIBLE);
        } else {
            settings_forgin_detail_view.setText(forginTip);
            setting_forgin_btn_close.setVisibility(View.VISIBLE);
            setting_forgin_btn_open.setVisibility(View.GONE);
        }


        if (notifyIsOpen == 1 || notifyIsOpen == -1) {
            settings_notification_detail_view.setText(START);
            setting_notification_btn_close.setVisibility(View.GONE);
            setting_notification_btn_open.setVisibility(View.VISIBLE);
        } else {
            settings_notification_detail_view.setText(notifyTip);
            setting_notification_btn_close.setVisibility(View.VISIBLE);
            setting_notification_btn_open.setVisibility(View.GONE);
        }


        // Shows or hides the logged-in layout based on isLogin computed above.
        switchLoginInfo();
        mLl_account_info.setOnClickListener(this);
        mRl_settings_ll_official_site.setOnClickListener(this);
        settings_ll_privacy_site.setOnClickListener(this);
        settings_ll_service_site.setOnClickListener(this);
        mIv_back.setOnClickListener(this);

    }

    private void syncweekdefaultui() {
    }


    /**
     * Redraws the personal push pair from setting_personal_push: 1 shows the open image and the
     * will_close text, any other value shows the off state. Called from initView and the server
     * callback; the tap handlers draw the same states inline.
     */
    private void syncwithpersonalpush() {
        if (setting_personal_push == 1) {
            setting_personal_push_btn_open.setVisibility(View.VISIBLE);
            setting_personal_push_btn_close.setVisibility(View.GONE);
            settings_personal_push_view.setText(setting_personal_push_will_close);
        } else {
            setting_personal_push_btn_open.setVisibility(View.GONE);
            setting_personal_push_btn_close.setVisibility(View.VISIBLE);
            settings_personal_push_view.setText(setting_personal_push_will_open);
        }
    }

    /**
     * Same drawing rule as syncwithpersonalpush, driven by setting_personal_ad.
     */
    private void syncwithpersonalad() {
        if (setting_personal_ad == 1) {
            setting_personal_ad_btn_open.setVisibility(View.VISIBLE);
            setting_personal_ad_btn_close.setVisibility(View.GONE);
            settings_personal_ad_view.setText(setting_personal_ad_will_close);
        } else {
            setting_personal_ad_btn_open.setVisibility(View.GONE);
            setting_personal_ad_btn_close.setVisibility(View.VISIBLE);
            settings_personal_ad_view.setText(setting_personal_ad_will_open);
        }
    }

    /**
     * Only an exact "周日" is drawn as Sunday-first; any other string, including "周一", takes the
     * Monday branch. The chosen label is also formatted into the setting_week_start string.
     */
    private void syncweekstart(String local) {
        if (local.equals("周日")) {
            String str = String.format(getString(R.string.setting_week_start), "周日");
            tv_week_begin_text.setText(str);
            weekend_tv.setBackgroundResource(R.drawable.shape_red_left_round_corner_fill);
            weekend_tv.setTextColor(0xFFFFFFFF);
            monday_tv.setBackgroundResource(R.drawable.shape_red_right_round_corner_white_fill);
            monday_tv.setTextColor(0xFFC7280A);
        } else {
            String str = String.format(getString(R.string.setting_week_start), "周一");
            tv_week_begin_text.setText(str);
            monday_tv.setBackgroundResource(R.drawable.shape_red_right_round_corner_fill);
            monday_tv.setTextColor(0xFFFFFFFF);
            weekend_tv.setBackgroundResource(R.drawable.shape_red_left_round_corner_white_fill);
            weekend_tv.setTextColor(0xFFC7280A);
        }
    }

    /**
     * The launch intent carries no extras, so the bundle is not read.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Version check, cache size and the two server reads for the personalized flags. The server
     * replies may arrive after the user has already tapped those switches, and then they are
     * ignored.
     */
    @Override
    public void doBusiness(Context mContext) {

        mPresenter.getAppVersion();
        try {
            // getTotalCacheSize can throw; the failure is logged and the memory label keeps
            // whatever text the layout gave it.
            mTv_setting_app_memory.setText(DataCleanManager.getTotalCacheSize(this));

        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.e("cacheSize2==" + e.getMessage());
        }
        // Each server callback writes only its own field and synced flag, so the two replies can
        // be handled in either order.
        ConsultationManager.get_enabled_personalized_recommendation(new Ku6NetWorkCallBack<BaseEntity<PersonalRecommendEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<PersonalRecommendEntity>> call, BaseEntity<PersonalRecommendEntity> data) {
                // A reply counts as "off" only when it is non-null, err is 0, data is present and
                // enabled_personalized_recommendation is 0. Any other valid reply sets the flag to
                // 1; an invalid reply, or one arriving after a tap, is ignored.
                if (personalPushSynced || data == null || data.getErr() != 0 || data.getData() == null) {
                    return;
                }
                // Marking the flag here also makes onPause send this value back on every pause,
                // even if the user never touches the switch.
                personalPushSynced = true;
                // Example: enabled_personalized_recommendation 0 gives setting_personal_push 0
                // (off); 1 or 2 both give 1 (on).
                boolean isRec = data.getData().enabled_personalized_recommendation == 0;
                if (isRec) {
                    setting_personal_push = 0;
                } else {
                    setting_personal_push = 1;
                }

                syncwithpersonalpush();
            }

            // On failure the flag stays unsynced, so the row keeps its default drawing and onPause
            // sends nothing for it.
            @Override
            public void onFail(Call<BaseEntity<PersonalRecommendEntity>> call, Object failMsg) {

            }
        });

        ConsultationManager.get_enabled_personalized_ad(new Ku6NetWorkCallBack<BaseEntity<PersonalAdEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<PersonalAdEntity>> call, BaseEntity<PersonalAdEntity> data) {
                // Same mapping as for recommendation: only a valid reply whose
                // enabled_personalized_ad is 0 turns ads off. Every other valid reply sets 1.
                if (personalAdSynced || data == null || data.getErr() != 0 || data.getData() == null) {
                    return;
                }
                personalAdSynced = true;
                // Example: enabled_personalized_ad 0 gives setting_personal_ad 0; any other number
                // gives 1.
                boolean isRec = data.getData().enabled_personalized_ad == 0;
                if (isRec) {
                    // 0:关闭
                    setting_personal_ad = 0;
                } else {
                    setting_personal_ad = 1;
                }

                syncwithpersonalad();
            }

            // Failure leaves setting_personal_ad at its default of 1 with personalAdSynced false,
            // so that default is never sent to the server.
            @Override
            public void onFail(Call<BaseEntity<PersonalAdEntity>> call, Object failMsg) {

            }
        });
    }

    /**
     * Handles clicks by view id; an id with no case falls to default and does nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                SettingActivity.this.finish();
                break;
            case R.id.settings_ll_official_site: //官网
                // Opens a fixed address in WebViewToolActivity, while the policy pages below take
                // their address from DocUrlUtils builders.
                WebViewToolActivity.startActivity(SettingActivity.this, "holiday", "https://calendar.example/", false, "");
                break;
            case R.id.settings_ll_service_site://服务协议
                WebViewActivity.startActivity(SettingActivity.this, "service", DocUrlUtils.buildServiceUrl());
                break;
            case R.id.settings_ll_privacy_site://隐私政策
                WebViewActivity.startActivity(SettingActivity.this, "privacy", DocUrlUtils.buildPrivacyUrl());
                break;
            case R.id.settings_about_us_layout://关于我们
                AboutActivity.startActivity(this);
                break;
            case R.id.settings_ll_clearmemory://清除内存
                // Cache is cleared only from the dialog's confirm listener, not on the row tap
                // itself.
                DialogManager.getInstance().getCleanMemeryDialog(SettingActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataCleanManager.clearAllCache(ZendeRaApplication.getInstance());
                        // The label is set to "0KB" directly instead of being measured again after
                        // clearing.
                        mTv_setting_app_memory.setText("0KB");
                        Toasty.normal(SettingActivity.this, "清除完成").show();
                    }
                });
                break;
            case R.id.setting_userName: //用户登录,用户头像,头像介绍
            case R.id.setting_person_photo:
            case R.id.setting_desc:
                // Profile entries open only for a logged-in user; for a logged-out user the tap
                // does nothing.
                if (UserInfoManager.getInstance().isLogin()) {
                    MyUserInfoActivity.startActivity(SettingActivity.this, 0);
                }
                break;
            case R.id.settings_ll_myCollect://我的收藏
                // Opens the same screen as the profile entries, with no login check.
                MyUserInfoActivity.startActivity(SettingActivity.this, 0);
                break;

            // Festival switches follow one pattern: store the flag, post the EventBus event, then
            // send the "com.zendera.ril.calendar_change" broadcast. In-process subscribers get the
            // event and broadcast receivers get the intent, so each step is needed for one group
            // of listeners.
            case R.id.setting_shujiu_btn_close://开启民俗节日
                settings_shujiu_detail_view.setText(START);
                setting_shujiu_btn_close.setVisibility(View.GONE);
                setting_shujiu_btn_open.setVisibility(View.VISIBLE);
                // Written as 1 or 0, and read back in initView through IsShowShujiu() as a
                // boolean.
                SharePreferenceUtils.getInstance().setShowShujiu(1);
                EventBus.getDefault().post(new ShujiuSwitchEvent(true));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                break;
            case R.id.setting_shujiu_btn_open://屏蔽民俗节日
                settings_shujiu_detail_view.setText(shujiuTip);
                setting_shujiu_btn_close.setVisibility(View.VISIBLE);
                setting_shujiu_btn_open.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().setShowShujiu(0);
                EventBus.getDefault().post(new ShujiuSwitchEvent(false));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                break;

            case R.id.setting_foli_btn_close://开启佛教节日
                settings_foli_detail_view.setText(START);
                setting_foli_btn_close.setVisibility(View.GONE);
                setting_foli_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().setShowFoli(1);
                EventBus.getDefault().post(new FoSwitchEvent(true));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                break;
            case R.id.setting_foli_btn_open://屏蔽佛教节日

                settings_foli_detail_view.setText(foTip);
                setting_foli_btn_close.setVisibility(View.VISIBLE);
                setting_foli_btn_open.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().setShowFoli(0);
                EventBus.getDefault().post(new FoSwitchEvent(false));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                break;
            // Notification changes are not broadcast; the stored flag is written and the
            // foreground service, when present, is told to show or cancel at once.
            case R.id.setting_notification_btn_close: //通知栏
                settings_notification_detail_view.setText(START);
                setting_notification_btn_close.setVisibility(View.GONE);
                setting_notification_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("notify", 1);
                // With no foreground service the immediate show is skipped, but the notify flag is
                // still stored as 1.
                if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                    ZendeRaApplication.getInstance().getForegroundService().showNotification();
                }
                break;
            case R.id.setting_notification_btn_open://关闭通知栏
                settings_notification_detail_view.setText(notifyTip);
                setting_notification_btn_close.setVisibility(View.VISIBLE);
                setting_notification_btn_open.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().putConfig("notify", 0);
                if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                    ZendeRaApplication.getInstance().getForegroundService().cancleNotification();
                }
                break;

            case R.id.setting_forgin_btn_close://开启国外节日通知
                settings_forgin_detail_view.setText(START);
                setting_forgin_btn_close.setVisibility(View.GONE);
                setting_forgin_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("forgin", 1);
                EventBus.getDefault().post(new ForginSwitchEvent(true));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));

                break;
            case R.id.setting_forgin_btn_open://屏蔽国外节日通知
                settings_forgin_detail_view.setText(forginTip);
                setting_forgin_btn_close.setVisibility(View.VISIBLE);
                setting_forgin_btn_open.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().putConfig("forgin", 0);
                EventBus.getDefault().post(new ForginSwitchEvent(false));
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                break;

            // The push switch only stores its flag; it posts no event and sends no broadcast.
            case R.id.setting_push_btn_close://立即体验推送
                settings_push_detail_view.setText(START);
                setting_push_btn_close.setVisibility(View.GONE);
                setting_push_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("push", 1);
                break;
            case R.id.setting_push_btn_open://不再体验推送
                settings_push_detail_view.setText(pushTip);
                setting_push_btn_close.setVisibility(View.VISIBLE);
                setting_push_btn_open.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().putConfig("push", 0);
                break;
            // This image is visible while default_week is 1, so tapping it sets the default view
            // back to month, stores 0 and records week_default "0".
            case R.id.setting_default_week_mode_btn_open: //开启默认显示月历
                settings_default_week_mode_view.setText(defaultWeekTip);
                setting_default_week_mode_btn_open.setVisibility(View.GONE);
                setting_default_week_mode_btn_close.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("default_week", 0);
                // 埋点
                Map<String, String> paramsWeek00 = new HashMap<>();
                paramsWeek00.put("week_default", "0");
                EventUploadUtils.uploadActionExtra(this, "event_config_week_default", paramsWeek00);
                syncweekdefaultui();
                break;
            // Reverse of the case above: stores default_week 1, shows START_WEEK and records
            // week_default "1".
            case R.id.setting_default_week_mode_btn_close: //关闭默认显示月历
                settings_default_week_mode_view.setText(START_WEEK);
                setting_default_week_mode_btn_close.setVisibility(View.GONE);
                setting_default_week_mode_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("default_week", 1);
                // 埋点
                Map<String, String> paramsWeek0 = new HashMap<>();
                paramsWeek0.put("week_default", "1");
                EventUploadUtils.uploadActionExtra(this, "event_config_week_default", paramsWeek0);
                break;
            // Turning week mode on stores week_open 1, records the change, posts
            // WeekmodeOpenEvent(true) and reveals the default-week row, whose pair keeps whatever
            // state it was drawn with.
            case R.id.setting_open_week_mode_btn_close:
            case R.id.setting_week_begin_rl://开启周历功能
                settings_open_week_mode_view.setText(OPEN_WEEK);
                setting_open_week_mode_btn_close.setVisibility(View.GONE);
                setting_open_week_mode_btn_open.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("week_open", 1);
                // 埋点
                Map<String, String> paramsWeek1 = new HashMap<>();
                paramsWeek1.put("week_open", "1");
                EventUploadUtils.uploadActionExtra(this, "event_config_week_open", paramsWeek1);

                EventBus.getDefault().post(new WeekmodeOpenEvent(true));

                settings_default_week_rl.setVisibility(View.VISIBLE);
                settings_default_week_vv.setVisibility(View.VISIBLE);
                syncweekdefaultui();
                break;
            // Turning week mode off hides the default-week row but leaves default_week as stored.
            // Example: default_week 1 stays 1 after week_open becomes 0.
            case R.id.setting_open_week_mode_btn_open:
                //屏蔽周历功能
                settings_open_week_mode_view.setText(defaultWeekOpenTip);
                setting_open_week_mode_btn_open.setVisibility(View.GONE);
                setting_open_week_mode_btn_close.setVisibility(View.VISIBLE);
                SharePreferenceUtils.getInstance().putConfig("week_open", 0);
                // 埋点
                Map<String, String> paramsWeek11 = new HashMap<>();
                paramsWeek11.put("week_open", "0");
                EventUploadUtils.uploadActionExtra(this, "event_config_week_open", paramsWeek11);

                EventBus.getDefault().post(new WeekmodeOpenEvent(false));

                settings_default_week_rl.setVisibility(View.GONE);
                settings_default_week_vv.setVisibility(View.GONE);
                syncweekdefaultui();
                break;
            case R.id.setting_weather_popup_btn_close://打开天气日历强提醒
                // Only a stored 0 flips to on here; the event is recorded on every tap, whether or
                // not the state changed.
                if (setting_weather_popup == 0) {
                    setting_weather_popup = 1;
                    SharePreferenceUtils.getInstance().putConfig("setting_weather_popup", setting_weather_popup);
                    setting_weather_popup_btn_close.setVisibility(View.GONE);
                    setting_weather_popup_btn_open.setVisibility(View.VISIBLE);
                    settings_weather_popup_view.setText(setting_weather_popup_will_close);
                }
                Uploader.onEventUnify(this, "jxrl_setting_weather");
                break;
            case R.id.setting_weather_popup_btn_open://关闭打开天气日历强提醒
                // Both 1 and -1 count as on, matching initView, and either one is replaced by 0.
                if (setting_weather_popup == 1 || setting_weather_popup == -1) {
                    setting_weather_popup = 0;
                    SharePreferenceUtils.getInstance().putConfig("setting_weather_popup", setting_weather_popup);
                    setting_weather_popup_btn_open.setVisibility(View.GONE);
                    setting_weather_popup_btn_close.setVisibility(View.VISIBLE);
                    settings_weather_popup_view.setText(setting_weather_popup_will_open);
                }
                Uploader.onEventUnify(this, "jxrl_setting_weather");
                break;
            case R.id.setting_personal_push_btn_close:
                // A tap changes only the field and the drawing; personalPushSynced is set so a
                // late server reply cannot undo the tap and onPause sends the new value.
                if (setting_personal_push == 0) {
                    setting_personal_push = 1;
                    personalPushSynced = true;
                    setting_personal_push_btn_close.setVisibility(View.GONE);
                    setting_personal_push_btn_open.setVisibility(View.VISIBLE);
                    settings_personal_push_view.setText(setting_personal_push_will_close);
                }
                break;
            case R.id.setting_personal_push_btn_open:
                if (setting_personal_push == 1) {
                    setting_personal_push = 0;
                    personalPushSynced = true;
                    setting_personal_push_btn_open.setVisibility(View.GONE);
                    setting_personal_push_btn_close.setVisibility(View.VISIBLE);
                    settings_personal_push_view.setText(setting_personal_push_will_open);
                }
                break;
            case R.id.setting_personal_ad_btn_close:
                // Same rule as personal push: the tap wins over any server reply still pending,
                // and the value reaches the server only in onPause.
                if (setting_personal_ad == 0) {
                    setting_personal_ad = 1;
                    personalAdSynced = true;
                    setting_personal_ad_btn_close.setVisibility(View.GONE);
                    setting_personal_ad_btn_open.setVisibility(View.VISIBLE);
                    settings_personal_ad_view.setText(setting_personal_ad_will_close);
                }
                break;
            case R.id.setting_personal_ad_btn_open:
                if (setting_personal_ad == 1) {
                    setting_personal_ad = 0;
                    personalAdSynced = true;
                    setting_personal_ad_btn_open.setVisibility(View.GONE);
                    setting_personal_ad_btn_close.setVisibility(View.VISIBLE);
                    settings_personal_ad_view.setText(setting_personal_ad_will_open);
                }
                break;
            case R.id.week_start_ll:
                // Example: cached "周日" becomes "周一"; any value other than "周一" also becomes "周一".
                if (mCacheWeekStart.equalsIgnoreCase("周一")) {
                    mCacheWeekStart = "周日";
                    syncweekstart(mCacheWeekStart);
                } else {
                    mCacheWeekStart = "周一";
                    syncweekstart(mCacheWeekStart);
                }
                // The value is stored, then broadcast, then converted and posted, so the stored
                // week_begin and the event carry the same choice.
                SharePreferenceUtils.getInstance().putStringConfig("week_begin", mCacheWeekStart);
                SettingActivity.this.sendBroadcast(new Intent("com.zendera.ril.calendar_change"));
                int weekStart = CalendarUtils.getWeekStart(mCacheWeekStart);
                EventBus.getDefault().post(new WeekStartChangeEvent(weekStart));

                // 添加埋点
                if (weekStart == 1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("week_start", "sunday");
                    EventUploadUtils.uploadActionExtra(this, "event_config_week_start", params);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("week_start", "monday");
                    EventUploadUtils.uploadActionExtra(this, "event_config_week_start", params);
                }
                break;

            case R.id.settings_ll_feedback:
                FeedBackActivity.startActivity(SettingActivity.this);
                break;
            case R.id.settings_ll_jubao:
                // Same feedback screen class as above, opened through its report entry point.
                FeedBackActivity.startActivityJubao(SettingActivity.this);
                break;
            case R.id.settings_ll_login: //账号管理
                AccountManagerActivity.startActivity(this);
                break;
            case R.id.settings_rl_privacy: //隐私权限
                PrivacySetting.startActivity(this);
                break;
            // Reached only when checkDebugMode has shown this row and attached its listener.
            case R.id.settings_ll_debug_mode:
                // debug模式
                DebugActivity.startActivity(this);
                break;
            case R.id.ll_collect: //收藏
                CollectActivity.startActivity(SettingActivity.this);
                break;
            case R.id.ll_total_coin://集享币
                ExchangeListActivity.startActivity(this);
                break;
            case R.id.ll_digest://文章
                ScrollCalendarActivity.startActivity(this);
                break;

            case R.id.settings_ll_privacy_simple:
                // 简明版隐私政策
                WebViewActivity.startActivity(SettingActivity.this, "simple", DocUrlUtils.buildSimpleUrl());
                break;
            case R.id.settings_ll_personal_info_collect:
                // 个人信息收集
                WebViewActivity.startActivity(SettingActivity.this, "infocollect", DocUrlUtils.buildCollectUrl());
                break;
            case R.id.settings_ll_permission_desc:
                // 权限说明
                WebViewActivity.startActivity(SettingActivity.this, "permission", DocUrlUtils.buildPermissionkUrl());
                break;
            case R.id.settings_ll_third_share:
                // 第三方信息共享
                WebViewActivity.startActivity(SettingActivity.this, "thirdshare", DocUrlUtils.buildThirdShareUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void updateClickApk(UpdateInfoEntity updateInfo) {

    }


    /**
     * Registration happens before super.onCreate, so the subscriber is registered before the base
     * class runs its own setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread, so it can change views directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        if (null != event) {
            isLogin = event.isLogin();
            if (event.isLogin()) {
                // A login takes the current user from UserInfoManager; a logout clears mUserInfo,
                // and both paths redraw the account section.
                mUserInfo = UserInfoManager.getInstance().getUserInfo();
                switchLoginInfo();
            } else {
                mUserInfo = null;
                switchLoginInfo();
            }
        }
    }

    /**
     * 切换登录，注销UI变化
     */
    public void switchLoginInfo() {
        // Only the logged-in layout's visibility changes here; the fetched user object is not used
        // for drawing.
        if (isLogin == true) {
            mLl_already_login_layout.setVisibility(View.VISIBLE);
            UserInfoManager.getInstance().getUserInfo();
        } else {
            mLl_already_login_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void noNeedUpdate() {

    }

    @Override
    public void updateApk(UpdateInfoEntity bean) {

    }

    @Override
    public void downloadApkComplete(String path) {

    }

    @Override
    public void updateAppVersion(String version) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every resume, so a debug_mode change made on another screen shows up when the
        // user returns.
        checkDebugMode();

    }

    /**
     * Hands the entry to the application-wide DownloadManager and returns whatever its add call
     * reports.
     */
    public boolean download(DownloadEntry item) {
        return DownloadManager.getInstance(ZendeRaApplication.getInstance()).add(item);
    }

    private void checkDebugMode() {
        try {
            int debugMode = SharePreferenceUtils.getInstance().getConfig("debug_mode");
            if (debugMode == 1) {
                settings_ll_debug_mode.setVisibility(View.VISIBLE);
                settings_ll_debug_mode.setOnClickListener(this);
                // With the debug row shown, the official-site row loses its bottom margin so the
                // debug row sits directly below it.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRl_settings_ll_official_site.getLayoutParams();
                if (null != params) {
                    params.bottomMargin = 0;
                }
            } else {
                settings_ll_debug_mode.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRl_settings_ll_official_site.getLayoutParams();
                if (null != params) {
                    // Without the debug row, the official-site row gets a 30dp bottom margin,
                    // converted to pixels by Tools.dip2px.
                    params.bottomMargin = Tools.dip2px(ZendeRaApplication.getInstance(), 30.0f);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every pause sends each personalized flag that was read from the server or set by the user,
     * whether or not it changed.
     * Results and failures are ignored, so a failed send leaves the server value unchanged with no
     * message to the user.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The value sent is the current field, so tapping a switch twice resends the value it
        // started with.
        if (personalPushSynced) {
            ConsultationManager.set_enabled_personalized_recommendation(setting_personal_push, new Ku6NetWorkCallBack<BaseEntity<PersonalRecommendEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PersonalRecommendEntity>> call, BaseEntity<PersonalRecommendEntity> data) {
                }

                @Override
                public void onFail(Call<BaseEntity<PersonalRecommendEntity>> call, Object failMsg) {

                }
            });
        }

        // Ads are sent only after a server read or a tap; the field default of 1 alone never
        // reaches the server.
        if (personalAdSynced) {
            ConsultationManager.set_enabled_personalized_ad(setting_personal_ad, new Ku6NetWorkCallBack<BaseEntity<PersonalRecommendEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PersonalRecommendEntity>> call, BaseEntity<PersonalRecommendEntity> data) {
                }

                @Override
                public void onFail(Call<BaseEntity<PersonalRecommendEntity>> call, Object failMsg) {

                }
            });
        }
    }
}
