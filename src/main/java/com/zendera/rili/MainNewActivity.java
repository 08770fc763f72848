/*
 * Hosts the bottom tab bar and shows one fragment per tab inside frame_layout, rebuilding the bar
 * and fragments when the config changes. Tab selection comes from touches, SwitchTabEvent and
 * other EventBus events, and all of it goes through jumpTabIndex, which repaints the tab buttons
 * and hides or shows fragments. A jump to the weather tab with no city first detours into location
 * or city selection; clickWeatherTab then brings the user back once a location or city event
 * arrives. Push payloads from the launch intent, from onNewIntent and from NotifyEvent are either
 * mapped to tab switches or passed to SchemeSwitchManager. It also runs third-party login, a
 * splash ad overlay, update and notice badges, and finishing itself on a restart request once it
 * is in the background.
 */
package com.zendera.rili;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.FestivalUtils;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalCacheManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.HomeNoticeEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.entity.ThemeEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.WeatherAllCityEntity;
import com.zendera.rili.event.AddCitySucessEvent;
import com.zendera.rili.event.ChangeToFortuneEvent;
import com.zendera.rili.event.CheckPullEvent;
import com.zendera.rili.event.ConfigChangeEvent;
import com.zendera.rili.event.DownLoadApkEvent;
import com.zendera.rili.event.EnterCalendarModeEvent;
import com.zendera.rili.event.EnterTimeEvent;
import com.zendera.rili.event.ExitCalendarModeEvent;
import com.zendera.rili.event.JumpFeedTabEvent;
import com.zendera.rili.event.JumpNewsEvent;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.NavagationBarEvent;
import com.zendera.rili.event.NewVersionEvent;
import com.zendera.rili.event.NoticeNewEvent;
import com.zendera.rili.event.NoticeStatusChangeEvent;
import com.zendera.rili.event.NotifyEvent;
import com.zendera.rili.event.RefreshHomeAppEvent;
import com.zendera.rili.event.ReloadStartConfigEvent;
import com.zendera.rili.event.RestartMainActivityEvent;
import com.zendera.rili.event.RestoreEvent;
import com.zendera.rili.event.SelectHolidayEvent;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.event.TaskEvent;
import com.zendera.rili.event.TimeCloseEvent;
import com.zendera.rili.event.TimeEvent;
import com.zendera.rili.event.TimeShareEvent;
import com.zendera.rili.event.WeatherRefreshSucessEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.CityActivity;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.fragment.CalendarFragment;
import com.zendera.rili.ui.fragment.QifuFragment;
import com.zendera.rili.ui.fragment.SuperAlmanacFragment;
import com.zendera.rili.ui.fragment.UserInfoFragment;
import com.zendera.rili.ui.fragment.WeatherFragment;
import com.zendera.rili.ui.presenter.TaskCenterPresenter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.SplashClickEyeManager;
import com.zendera.rili.utils.TaskGuideUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.UIUtils;
import com.zendera.rili.utils.VersionUtil;
import com.zendera.rili.widget.TabImageView;
import com.zendera.rili.widget.listener.DoubleClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class MainNewActivity extends SharePermissionActivity {

    private LinearLayout mLl_loading;
    private View mFooterView;
    private Dialog mLoadingDialog;
    /**
     * Bound to the thread that constructs the activity. It handles two messages: 10001 calls
     * TaiChiConstant.supportHomeFeed, and the location timeout reports failure with code -1, but
     * only while a weather location is still pending. The same handler also runs the delayed push
     * check, the delayed repost of a DownLoadApkEvent and the delayed finish in onStop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                TaiChiConstant.supportHomeFeed();
            } else if (msg.what == Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT) {
                if(isLocationWeather) {
                    locationFail(-1);
                }
            }
        }
    };

    /**
     * Year, month and day last shown on the first tab's icon. onResume compares today's date
     * against these three fields to detect a change of day.
     */
    private long mCurrentYear;
    private long mCurrentMonth;
    private long mCurrentDay;
    private RelativeLayout mRl_weather_tip_layout;
    private TextView mTv_weather_know;
    private View mStatusBar_View;
    /**
     * Stops DownLoadApkEvent from looping. The handler reposts the same event once, 2 s later,
     * with this flag set, and that second delivery only clears the flag.
     */
    private boolean isHasSenDownEvent;

    /**start MainNewActivity*/
    public static void startActivity(Context context){
        // Carries no extras, so for this kind of start startPushWindow finds no push entity on the
        // launch intent.
        Intent intent = new Intent();
        intent.setClass(context, MainNewActivity.class);
        context.startActivity(intent);
    }

    private LinearLayout bottom_tab_layout;
    private FrameLayout frame_layout;
    private View currentTabView;
    private View[] tabViews;
    /**
     * True while an EnterTimeEvent of type 1 has hidden the tab bar. While it is set, the back key
     * posts TimeCloseEvent instead of running the exit flow.
     */
    private boolean isEnterTime;
    /**
     * Set in onCreate when a saved-state bundle arrives, and reset before onCreate returns.
     */
    public boolean isPageRecover;
    private LinearLayout pulltip_ll;
    private TextView iknow_tv;
    private View pulltip_vv;

    /**
     * Reopens SplashActivity when the app has stayed in the background longer than the configured
     * splash timeout. Example: a timeout of 30 s gives timegap 30000; a background stamp of
     * 1,000,000 with now at 1,040,000 gives gap 40000 > 30000, so the splash starts. A zero
     * timeout, a zero stamp, or a clock that is not past the stamp skips it.
     */
    private void startTimeoutSplash(){
        long startTime = System.currentTimeMillis();
        long lastStopTime = GlobalCacheManager.getInstance().getAppEnterBackgroundTime();
        long timegap = GlobalConfigManager.getInstance().getSplashTimeoutSeconds() * 1000L;
        Log.d("timegap","timegap:"+timegap+" startTime:"+startTime+" lastStopTime:"+lastStopTime);
        if(timegap != 0 && lastStopTime != 0 && startTime > lastStopTime){
            long gap = startTime - lastStopTime;
            if(gap > timegap){
                Log.d("ttt","这里需要强制显示splash");
                // The stamp is zeroed before the splash starts, so a later start cannot measure
                // against the same background time and trigger the splash a second time.
                GlobalCacheManager.getInstance().setAppEnterBackgroundTime(0);
                Intent localIntent = new Intent();
                localIntent.setClass(MainNewActivity.this,SplashActivity.class);
                localIntent.putExtra("switch_splash_tag",true);
                // A tag value of 1 marks this timeout path; the recovery path in onCreate sends 2.
                localIntent.putExtra("timeout_splash_tag",1);
                startActivity(localIntent);
                EventUploadUtils.uploadAction(MainNewActivity.this,"start_timeout_splash");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // realStop is set only in onStop, so this block runs when the activity comes back from a
        // full stop, not on its first start. It asks the visible calendar or almanac fragment to
        // refresh its ad.
        if(realStop) {
            if (mFragmensts != null && mFragmensts.length > 0) {
                // The flag is cleared only when fragments exist. A stop that happens before
                // initFragments has run leaves it set for the next start.
                realStop = false;
                BaseFragment fragment = mFragmensts[currentFragmentIndex];
                if (fragment != null) {
                    if (fragment instanceof CalendarFragment) {
                        ((CalendarFragment) fragment).setIsRefreshAd(true);
                    }else if(fragment instanceof SuperAlmanacFragment){
                        ((SuperAlmanacFragment) fragment).setIsRefreshAd();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("nnn","onCreate:"+savedInstanceState);
        // A non-null bundle means the system recreated this activity. In that case the splash is
        // shown again further down.
        if(savedInstanceState != null){
            CustomLog.e("首页页被恢复");
            isPageRecover = true;
        }
        try {
            // Passing null instead of the saved state means the fragment manager restores nothing
            // from the old instance. Any exception from the base onCreate is swallowed.
            super.onCreate(null);
        } catch (Exception localException) {
        }

        // Registered before the network requests below, so any events posted from their replies
        // can reach this instance.
        EventBus.getDefault().register(this);
        Bundle bundle = null;

        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        // Copies the launch extras and data onto a new intent, so a recovery splash receives the
        // same push payload or link.
        Intent localIntent = new Intent();
        if (bundle != null) {
            localIntent.putExtras(bundle);
        }

        if (getIntent() != null && getIntent().getData() != null) {
            getIntent().getScheme();
            localIntent.setData(getIntent().getData());
        }

        Log.d("首页启动", "首页启动2 ");

        // Recovery path: SplashActivity is started on top with switch_splash_tag set and
        // timeout_splash_tag set to 2.
        if(isPageRecover == true) {
            Log.d("splash","从系统恢复主界面，启动splash");
            localIntent.setClass(MainNewActivity.this, SplashActivity.class);
            localIntent.putExtra("switch_splash_tag",true);
            localIntent.putExtra("timeout_splash_tag",2);
            startActivity(localIntent);

            EventUploadUtils.uploadAction(MainNewActivity.this,"start_recover_splash");
        }
        isPageRecover = false;

        // Deferred by 200 ms on mHandler. With a null argument, startPushWindow reads the push
        // extra from the launch intent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPushWindow(null);
            }
        }, 200);
        getHomeNotice();

        initSplashClickEyeData();

        // Resets the counter read by retryWeatherLocation, so each creation of this activity
        // allows two automatic weather location attempts.
        SharePreferenceUtils.getInstance().putConfig("config_try_weather_location_count", 0);
        // 获取会员特惠的价格
        ConsultationManager.vipPriceConfig(new Ku6NetWorkCallBack<BaseEntity<List<VipPriceEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<VipPriceEntity>>> call, BaseEntity<List<VipPriceEntity>> result) {
                // Only a non-empty list is stored, so an empty or missing reply keeps the prices
                // saved earlier. The failure callback does nothing.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    SharePreferenceUtils.getInstance().putVipConfig(result.getData());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<VipPriceEntity>>> call, Object error) {

            }
        });
        // 全量天气城市配置拉取
        ConsultationManager.weatherAllCity(new Ku6NetWorkCallBack<BaseEntity<WeatherAllCityEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherAllCityEntity>> call, BaseEntity<WeatherAllCityEntity> result) {
                // The full weather city list is cached only when data is present; a failure keeps
                // any earlier copy.
                if (result != null && result.getData() != null) {
                    SharePreferenceUtils.getInstance().putWeatherAllCity(result.getData());
                }
            }

            @Override
            public void onFail(Call call, Object error) {

            }
        });
    }

    /**
     * Reads a serialized NotifyEntity stored under "push", taking it from the given intent first
     * and from the activity's launch intent when the argument is null or has none. Types 26, 11
     * and 6 call clearTopActivity and post a SwitchTabEvent for the tool tab index, the weather
     * tab index and Constant.TAB_HUANGLI respectively. Every other type goes to
     * SchemeSwitchManager. Any exception, including a failed cast, is logged and dropped.
     */
    public void startPushWindow(Intent intent) {

        try {

            NotifyEntity notifyEntity = null;

            if (intent != null) {
                notifyEntity = (NotifyEntity) intent.getSerializableExtra("push");
            }

            if(notifyEntity == null){
                if(getIntent() != null){
                    notifyEntity = (NotifyEntity) getIntent().getSerializableExtra("push");
                }
            }

            // With no entity found in either intent, nothing happens, not even the notification
            // count call.
            if (notifyEntity != null) {

                NotificationManager.delectNotifacationNum(false, MainNewActivity.this);
                //首页跳转到对应的fragment
                Log.e("aaaa", "当前的type==" + notifyEntity.getType());
                if (notifyEntity.getType() == 26) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = GlobalConfigManager.getInstance().getToolTabIndex();
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 11) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = GlobalConfigManager.getInstance().getWeatherTabIndex();
                    EventBus.getDefault().post(event);

                } else if (notifyEntity.getType() == 6) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = Constant.TAB_HUANGLI;
                    EventBus.getDefault().post(event);
                } else {
                    SchemeSwitchManager.switchActivity(MainNewActivity.this, notifyEntity);
                }
            }
        } catch (Exception error) {
            CustomLog.e("是否有scheme" + error.toString());
        }
    }

    private boolean isStop;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        List<DownloadEntry> list = LitePal.findAll(DownloadEntry.class);
        DownloadManager.getInstance(ZendeRaApplication.getInstance()).delecteDownLoadAllEntry(true, list);

        DialogManager.getInstance().clearPopupAd();
    }

    @Override
    public void onConnectNetWork(boolean connect) {
        if (connect) {
            for (int i = 0; i < mFragmensts.length; i++) {
                if (mFragmensts[i] != null) {
                    mFragmensts[i].onConnectNetWork();
                }
            }
        }
    }

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        mSwipeBackLayout.setEnableGesture(false);
        try {
            //天数变化，清空数据
            if (FestivalUtils.needInvalidate) {
                Intent intent = new Intent("com.zendera.ril.calendar_holiday_change");
                sendBroadcast(intent);
            }
            //获取数据
            FestivalUtils.getInstance(ZendeRaApplication.getInstance());
        } catch (IOException e) {
            e.printStackTrace();
        }

        pulltip_vv = findViewById(R.id.pulltip_vv);
        pulltip_ll = (LinearLayout) findViewById(R.id.pulltip_ll);
        iknow_tv = (TextView) findViewById(R.id.iknow_tv);
        // Dismissing the pull guide stores pulltip=1, so showPullTip never shows it again. It then
        // shows the weather guide if home_weather_pulltip still reads -1, so the two guides appear
        // one after the other.
        pulltip_vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pulltip_ll.setVisibility(View.GONE);
                pulltip_vv.setVisibility(View.GONE);

                SharePreferenceUtils.getInstance().putConfig("pulltip", 1);
                int weather_tip = SharePreferenceUtils.getInstance().getConfig("home_weather_pulltip");
                if (weather_tip == -1) {
                    mRl_weather_tip_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both guide views start hidden; showPullTip decides when they appear.
        pulltip_vv.setVisibility(View.GONE);
        pulltip_ll.setVisibility(View.GONE);

        mRl_weather_tip_layout = (RelativeLayout) findViewById(R.id.weather_tip_ll);
        mTv_weather_know = (TextView) findViewById(R.id.iknow_weather_tv);

        // widgetClick handles both ids: it hides the weather guide and stores its flag.
        mTv_weather_know.setOnClickListener(this);
        mRl_weather_tip_layout.setOnClickListener(this);

        mSwipeBackLayout.setEnableGesture(false);
        bottom_tab_layout = (LinearLayout) view.findViewById(R.id.bottom_tab_layout);
        frame_layout = (FrameLayout) view.findViewById(R.id.frame_layout);
        // The index is set directly and switchFragment is called directly, bypassing jumpTabIndex,
        // so no button repaint, weather check or pull guide runs for the first tab.
        initFragments();
        currentFragmentIndex = 0;
        switchFragment(currentFragmentIndex);

        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1. onResume computes the month the same way,
        // so the two values compare correctly.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);

        initWeatherDrawLayout();
        // Shown and dismissed by the login flows below.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }


    /**
     * 底部tab界面
     */
    private BaseFragment[] mFragmensts;

    /**
     * Takes the fragment array from DataGenerator; slots left null are created later in
     * switchFragment. It builds one weighted tab view per slot and fills tabViews in the same
     * order. Each view gets a DoubleClickListener, whose double tap calls twoClick, and a plain
     * click listener that calls singleClick. The double-click listener's single-tap callback is
     * left empty, so a single tap is handled only once.
     */
    private void initFragments() {
        // 初始化数据，设置底部图标等等
        mFragmensts = new DataGenerator().
                getFragments("TabLayout Tab", false, getSupportFragmentManager());
        tabViews = new View[mFragmensts.length];
        for (int i = 0, size = mFragmensts.length; i < size; i++) {
            View view = DataGenerator.getTabView(this, i);
            // The Qifo tip text is shown only when QifoOpen is on, this is slot 2, and the
            // configured text is non-empty.
            if (isQifoTab(i)
                    ) {
                // 祈福tab 的提示文字
                String tip = GlobalConfigManager.getInstance().QifoTabTipText();
                if (tip != null && tip.length() > 0) {
                    TextView tipText = (TextView) view.findViewById(R.id.zhuanyun_tv);
                    tipText.setText(tip);
                    tipText.setVisibility(View.VISIBLE);
                }
            }
            if (isToolTab(i) && hasNewVersion()) {
                //默认情况 有新版本
                View newRemindView = view.findViewById(R.id.news_remind_vv);

                // 这里设置新版本提示的位置
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newRemindView.getLayoutParams();
                // Nudges the badge's existing left margin by 2 pixels in place; the change takes
                // effect on the next layout pass.
                params.leftMargin = params.leftMargin + 2;
                newRemindView.setVisibility(View.VISIBLE);
            }
            // A width of 0 with weight 1 splits the bar evenly across all tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Copied into a final local so that each listener captures its own tab index.
            final int index = i;
            bottom_tab_layout.addView(view, params);
            // Only the first view is recorded as current, which matches currentFragmentIndex being
            // set to 0 after this method in initView and in onConfigChangeEvent.
            if (i == 0) {
                // 当前选中
                currentTabView = view;
            }
            tabViews[i] = view;
            view.setOnTouchListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallback() {
                @Override
                public void doubleClick() {
                    twoClick(index);
                }

                @Override
                public void oneClick() {
                    // 统一在OnClick 事件里面出来
                }
            }));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleClick(index);
                }
            });
        }
    }

    /**
     * -1 means no tab is selected yet. unswitchButton returns early for negative indexes, so the
     * first real jump has nothing to deselect.
     */
    private int currentFragmentIndex = -1;

    /**
     * Switches tab (a no-op if it is already current), then always forwards the tap to that tab's
     * fragment, so a tap on the active tab still reaches it.
     */
    private void singleClick(int index) {
        jumpTabIndex(index);
        if (mFragmensts[index] != null) {
            mFragmensts[index].singleClick();
        }
    }

    /**
     * Same as singleClick, but forwards doubleClick to the fragment.
     */
    private void twoClick(int index) {
        jumpTabIndex(index);
        if (mFragmensts[index] != null) {
            mFragmensts[index].doubleClick();
        }
    }

    /**
     * Central tab switch. It returns at once for the current index. Otherwise, unless
     * checkWeatherInfo diverts into location or city selection, it deselects the old button, swaps
     * fragments, selects the new button, and checks the pull guide when landing on tab 0.
     * supportHomeFeed runs on every path except the early return.
     */
    private void jumpTabIndex(int index) {

        if (index == currentFragmentIndex) {
            return;
        }
        // Leaving the first tab resets its icon text to today's day of the month through
        // setTextCheck.
        if (currentFragmentIndex == 0) {
            long day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            View itemview = tabViews[currentFragmentIndex];
            TabImageView imageview = (TabImageView) itemview.findViewById(R.id.tab_content_image);
            imageview.setTextCheck(day + "");
        }
        // 切换到天气界面时，没有城市信息则先定位或选城市
        if (!checkWeatherInfo(index)) {
            // oldview is the target tab's view. unswitchButton must still get the previous index
            // and currentTabView, so both of those are updated only after it runs.
            View oldview = tabViews[index];
            unswitchButton(currentFragmentIndex, currentTabView);
            currentFragmentIndex = index;
            switchFragment(index);
            switchButton(index, oldview);
            currentTabView = oldview;
            if(currentFragmentIndex == 0) {
                showPullTip();
            }
        }
        TaiChiConstant.supportHomeFeed();
    }


    /**
     * The fragment shown last. initFragment hides it before showing or adding the next one.
     */
    private Fragment currentFragment;

    /**
     * Creates the fragment for a slot on first use, choosing the class by slot and config flags.
     * With QifoOpen on, slot 2 is QifuFragment and slot 3 is weather if enabled, otherwise user
     * info. With QifoOpen off, slot 2 is weather if enabled, otherwise user info, and slot 3 is
     * user info. Slot 4 is always user info. hide=false marks a fresh fragment.
     */
    private void switchFragment(int index) {
        boolean hide = true;
        if (mFragmensts[index] == null) {
            //当前fragment为空，需要重新new
            hide = false;
            if (index == 0) {
                mFragmensts[index] = CalendarFragment.newInstance();
            } else if (index == 1) {
                mFragmensts[index] = SuperAlmanacFragment.newInstance();
            } else if (index == 2) {
                if(GlobalConfigManager.getInstance().QifoOpen()){
                    mFragmensts[index] = new QifuFragment();
                }else if (GlobalConfigManager.getInstance().TabWeatherOpen()) {
                    mFragmensts[index] = WeatherFragment.newInstance();
                } else {
                    mFragmensts[index] = UserInfoFragment.newInstance();
                }
            } else if (index == 3) {
                if(GlobalConfigManager.getInstance().QifoOpen()){
                    if (GlobalConfigManager.getInstance().TabWeatherOpen()) {
                        mFragmensts[index] = WeatherFragment.newInstance();
                    }else{
                        mFragmensts[index] = UserInfoFragment.newInstance();
                    }
                }else{
                    mFragmensts[index] = UserInfoFragment.newInstance();
                }
            } else if (index == 4) {
                mFragmensts[index] = UserInfoFragment.newInstance();
            }
        }

        // The flag is inverted across this call. An existing fragment (hide true) reaches
        // initFragment as false and is shown; a new one arrives as true and is added to
        // frame_layout.
        initFragment(mFragmensts[index], !hide);
    }


    /**
     * Hides the previous fragment and shows or adds frag in a single transaction.
     * commitAllowingStateLoss lets this run from event or network callbacks after
     * onSaveInstanceState without throwing.
     */
    private void initFragment(Fragment frag, boolean hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!hide) {
            //显示原来的
            ft.show(frag);
        } else {
            //没有值，新建填充
            ft.add(R.id.frame_layout, frag);
        }
        currentFragment = frag;
        ft.commitAllowingStateLoss();
    }

    /**
     * Slot 2 is the Qifo tab only while QifoOpen is on; with it off, no index matches.
     */
    boolean isQifoTab(int i) {
        if(!GlobalConfigManager.getInstance().QifoOpen()){
            return false ;
        }
        return i ==  2;
    }

    private int getNewsTabIndex() {
        return GlobalConfigManager.getInstance().getNewsTabIndex();
    }

    /**
     * Returns false for every index while TabNewsOpen is off.
     */
    boolean isNewsTab(int i) {
        if(!GlobalConfigManager.getInstance().TabNewsOpen()){
            return false ;
        }
        return i ==  getNewsTabIndex();
    }

    /**
     * The configured news index must fall within tabViews. Callers treat a null slot as a tab with
     * no badge.
     */
    View getNewsTabView() {
        return tabViews[getNewsTabIndex()];
    }

    /**
     * The news badge doubles as the refresh flag: the page needs refreshing exactly while the
     * badge is visible.
     */
    boolean needRefreshNewsPage() {
        View itemview = getNewsTabView();
        if(itemview != null) {
            View newRemindView = itemview.findViewById(R.id.news_remind_vv);
            return newRemindView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    void showNewsTip() {
        View itemview = getNewsTabView();
        if(itemview != null) {
            itemview.findViewById(R.id.news_remind_vv).setVisibility(View.VISIBLE);
        }
    }
    void hideNewsTip() {
        View itemview = getNewsTabView();
        if(itemview != null) {
            itemview.findViewById(R.id.news_remind_vv).setVisibility(View.GONE);
        }
    }

    /**
     * Paints a tab as selected. If the theme manager has a theme for this tab's type, it uses the
     * theme's selected image and color; otherwise it uses the pressed drawable from DataGenerator
     * and color_c94636. DataGenerator.translateIndex maps the slot before either lookup. The Qifo
     * tip and the tool tab's new-version badge are hidden while the tab is selected.
     */
    private void switchButton(int index, View v) {
        TabImageView imageview = (TabImageView) v.findViewById(R.id.tab_content_image);
        TextView textview = (TextView) v.findViewById(R.id.tab_content_text);
        TextView tipText = (TextView) v.findViewById(R.id.zhuanyun_tv);
        ThemeEntity.Theme theme = ThemeManager.getInstance().getThemeEntity(DataGenerator.mTabType[DataGenerator.translateIndex(index)]);
        if (theme != null) {

            imageview.setSrcBitmap(theme.currentimg, theme.currentBitmap);
            // Theme colors must be strings that Color.parseColor accepts, such as #RRGGBB.
            imageview.setTheme(Color.parseColor(theme.currentcolor),
                    Color.parseColor(theme.defaultcolor));
            imageview.selected(true);
            String tip = GlobalConfigManager.getInstance().QifoTabTipText();
            if (isQifoTab(index)) {
                // 选中时隐藏提示
                if (tip != null && tip.length() > 0) {
                    tipText.setVisibility(View.GONE);
                }
            }
            textview.setTextColor(Color.parseColor(theme.currentcolor));
        } else {
            imageview.setImageResource(DataGenerator.mTabResPressed[DataGenerator.translateIndex(index)]);
            imageview.selected(true);
            String tip = GlobalConfigManager.getInstance().QifoTabTipText();
            if (isQifoTab(index)) {
                // 选中时隐藏提示
                if (tip != null && tip.length() > 0) {
                    tipText.setVisibility(View.GONE);
                }
            }
            CustomLog.e("设置当前选中的item 的颜色");
            textview.setTextColor(getResources().getColor(R.color.color_c94636));
        }
        if (isToolTab(index) && hasNewVersion()) {
            //默认情况 有新版本
            View newRemindView = v.findViewById(R.id.news_remind_vv);
            newRemindView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of switchButton. It restores the theme's default image and color, or the plain
     * drawable and color_666666. It then shows the Qifo tip again and, when an update exists,
     * shows the tool tab's new-version badge.
     */
    private void unswitchButton(int index, View v) {
        // A negative index means no tab was selected yet, so there is nothing to repaint.
        if (index < 0) {
            return;
        }
        TabImageView imageview = (TabImageView) v.findViewById(R.id.tab_content_image);
        TextView textview = (TextView) v.findViewById(R.id.tab_content_text);
        TextView tipText = (TextView) v.findViewById(R.id.zhuanyun_tv);
        String tip = GlobalConfigManager.getInstance().QifoTabTipText();
        ThemeEntity.Theme theme = ThemeManager.getInstance().getThemeEntity(DataGenerator.mTabType[DataGenerator.translateIndex(index)]);
        if (theme != null) {
            imageview.setSrcBitmap(theme.defaultimg, theme.defaultBitmap);
            imageview.setTheme(Color.parseColor(theme.currentcolor),
                    Color.parseColor(theme.defaultcolor));
            textview.setTextColor(Color.parseColor(theme.defaultcolor));
            imageview.selected(false);
        } else {
            // 默认的tab 的icon 设置
            imageview.setImageResource(DataGenerator.mTabRes[DataGenerator.translateIndex(index)]);
            textview.setTextColor(getResources().getColor(R.color.color_666666));
            imageview.selected(false);
        }

        if (isQifoTab(index)) {
            // 取消选中时显示提示
            if (tip != null && tip.length() > 0) {
                tipText.setVisibility(View.VISIBLE);
            }
        }
        if (isToolTab(index) && hasNewVersion()) {
            //默认情况 有新版本
            View newRemindView = v.findViewById(R.id.news_remind_vv);
            newRemindView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the tool tab's badge only while the tool tab is not current, matching switchButton,
     * which hides the badge on a selected tool tab. The length check skips an index beyond the
     * tabs built so far.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewVersionEvent event) {
        if(!isToolTab(currentFragmentIndex)) {
            int toolIndex = GlobalConfigManager.getInstance().getToolTabIndex();
            if(tabViews != null && tabViews.length > toolIndex) {
                tabViews[GlobalConfigManager.getInstance().getToolTabIndex()].findViewById(R.id.news_remind_vv).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        VersionUtil.getVersionObject(this).requestIsNeedUpdate(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iknow_weather_tv:
                Log.d("opt==", "iknow_weather_tv");
                mRl_weather_tip_layout.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().putConfig("home_weather_pulltip", 1);
                break;
            case R.id.weather_tip_ll:
                Log.d("opt==", "weather_tip_ll");
                mRl_weather_tip_layout.setVisibility(View.GONE);
                SharePreferenceUtils.getInstance().putConfig("home_weather_pulltip", 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestoreEvent(RestoreEvent event) {
        Log.d("opt","RestoreEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyEvent event) {
        if (event != null) {
            startPushWindowNew(event.mNotifyEntity);
        }
    }

    /**
     * Same routing as startPushWindow, but for an entity already in hand. Type 24 posts
     * Constant.TAB_YUNSHI, which the SwitchTabEvent subscriber handles through the huangli tab
     * when it is not a valid tab index. Type 6 posts index 1, type 11 the weather index and type
     * 26 the tool index. Any other type goes to SchemeSwitchManager.
     */
    public void startPushWindowNew(NotifyEntity notifyEntity) {
        try {
            if (notifyEntity != null) {
                Log.e("aaaa", "startPushWindowNew 当前的type==" + notifyEntity.getType());
                NotificationManager.delectNotifacationNum(false, MainNewActivity.this);
                if (notifyEntity.getType() == 24) {
                    // 日历跳转运势
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = Constant.TAB_YUNSHI;
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 11) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = GlobalConfigManager.getInstance().getWeatherTabIndex();
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 6) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = 1;
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 26) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = GlobalConfigManager.getInstance().getToolTabIndex();
                    EventBus.getDefault().post(event);
                } else {
                    SchemeSwitchManager.switchActivity(MainNewActivity.this, notifyEntity);
                }
            }
        } catch (Exception error) {
            CustomLog.e("是否有scheme" + error.toString());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager.delectNotifacationNum(true, MainNewActivity.this);
        // 当前年月日翻页
        Calendar calendar = Calendar.getInstance();

        long currentYear = calendar.get(Calendar.YEAR);
        long currentMonth = calendar.get(Calendar.MONTH) + 1;
        long currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (currentYear != mCurrentYear || currentMonth != mCurrentMonth || currentDay != mCurrentDay) {
            if (tabViews != null) {
                TabImageView tabImageView = (TabImageView) tabViews[0].findViewById(R.id.tab_content_image);
                tabImageView.setText(currentDay + "");
            }
            mCurrentYear = currentYear;
            mCurrentMonth = currentMonth;
            mCurrentDay = currentDay;

            EventBus.getDefault().post(new TimeEvent());
        }
        // Runs on every resume, so alarms for events up to the same time tomorrow are armed again
        // each time the user comes back.
        startSysAlerm();

        // 用户界面展示上报
        EventUploadUtils.uploadAction(MainNewActivity.this,"event_user_enter_main_activity");

        EventUploadUtils.uploadOpenApp(MainNewActivity.this,"exchange_front_end");
        Uploader.onEvent("jxrl_main_shown");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("aaaa", "onNewIntent enter");
        if(Constant.ISCLOSE_ALL_INFO == false) {
            CustomLog.e("接收到推送跳转通知==");
            if (intent != null) {
                Log.d("src", "onNewIntent,scheme:"+intent.getScheme());

                NotifyEntity notifyEntity = NotificationManager.jumpActivity(intent.getData());
                if(notifyEntity != null) {
                    notifyEntity.setFullUrl(intent.getStringExtra("FullUrl"));
                }
                if (notifyEntity == null) {
                    notifyEntity = (NotifyEntity) intent.getSerializableExtra("push");
                }


                if (notifyEntity != null) {
                    startPushWindow(intent,notifyEntity);
                }
            }
        }else{
            Constant.ISCLOSE_ALL_INFO = false;
        }
    }

    /**
     * Used by onNewIntent with an entity that is already parsed. Types 24, 11 and 6 map to tabs as
     * in startPushWindowNew; every other type, including 26, goes to SchemeSwitchManager.
     */
    public void startPushWindow(Intent intent,NotifyEntity notifyEntity) {

        try {
            if (notifyEntity != null) {

                NotificationManager.delectNotifacationNum(false, MainNewActivity.this);
                //首页跳转到对应的fragment
                Log.e("aaaa", "当前的type==" + notifyEntity.getType());
                if (notifyEntity.getType() == 24) {
                    // 日历跳转运势
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = Constant.TAB_YUNSHI;
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 11) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = GlobalConfigManager.getInstance().getWeatherTabIndex();
                    EventBus.getDefault().post(event);
                } else if (notifyEntity.getType() == 6) {
                    ZendeRaApplication.getInstance().clearTopActivity();
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.positon = 1;
                    EventBus.getDefault().post(event);
                } else {
                    SchemeSwitchManager.switchActivity(MainNewActivity.this, notifyEntity);
                }
            }
        } catch (Exception error) {
            CustomLog.e("是否有scheme" + error.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStop = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTabEvent event) {
        Log.d("opt","SwitchTabEvent:"+event.positon+" length:"+mFragmensts.length);
        if (event.positon < mFragmensts.length) {
            jumpTabIndex(event.positon);
            singleClick(event.positon);
        }else{
            if(event.positon == Constant.TAB_YUNSHI) {
                //跳转运势：先切到黄历tab

                jumpTabIndex(Constant.TAB_HUANGLI);
                mFragmensts[Constant.TAB_HUANGLI].singleClick();
                //延时发送切换到运势的事件
                sendEventDelayed(100, new ChangeToFortuneEvent());
            }
        }
        if (event.positon != 0) {
            pulltip_vv.setVisibility(View.GONE);
            pulltip_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Posts o on EventBus after delay milliseconds through frame_layout's message queue, so the
     * post happens on the main thread.
     */
    private void sendEventDelayed(int delay, final Object o) {
        frame_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(o);
            }
        }, delay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectHolidayEvent event) {
        //不论当前处于什么界面都是停留在日历界面
        jumpTabIndex(0);
    }

    //实现任务事件接受
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TaskEvent event) {
        if (event != null) {
            CustomLog.e("任务中心事件" );
            //执行对应模块的事件作为
            String type = event.getType();
            if (type.equals(CoinType.TASKCENTER.value)) {
                //跳转到任务中心界面
                TaskCenterActivity.startActivity(MainNewActivity.this, "主界面-引导页面");
            } else if (type.equals(CoinType.SHARE_NEWS.value) || type.equals(CoinType.COLLECTNEWS.value)) {
                //引导用户分享资讯
                TaskGuideUtils.isFromAction = event.getType();
                if(TaiChiConstant.supportHomeFeed()){
                    jumpTabIndex(0);
                    EventBus.getDefault().post(new JumpNewsEvent());
                }
            } else if (type.equals(CoinType.SHARE_WEATHER.value)
                    || type.equals(CoinType.SHARE_COMPASS.value)
                    || type.equals(CoinType.SHARE_DREAM.value)
                    || type.equals(CoinType.SHARE_HOLIDAY.value)
                    ||type.equals(CoinType.DREAM_COIN.value)
                    ) {
                jumpTabIndex(0);
            } else if (type.equals(CoinType.SHARE_HUANGLI.value)
                    || type.equals(CoinType.SHARE_SHICHEN.value)
                    || type.equals(CoinType.SUANMING.value)
                    ) {
                jumpTabIndex(1);
            }
        }
    }


    /**
     * 进入日历模式，设置日历tab 的图标和日期
     *
     * @param enter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterCalendarModeEvent(EnterCalendarModeEvent enter) {
        Log.e("退出日历模式3：", "");
        if (currentFragmentIndex == 0) {
            Log.e("退出日历模式4：", "");
            View view = tabViews[0];
            long day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            TabImageView imageview = (TabImageView) view.findViewById(R.id.tab_content_image);
            imageview.setImageResourceBitmap(R.mipmap.tabbar_icon_wnl_selected);
            imageview.setText(day + "");
        }
    }

    /**
     * 退出日历模式
     *
     * @param exit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitCalendarModeEvent(ExitCalendarModeEvent exit) {
        Log.e("退出日历模式1：", "");
        if (currentFragmentIndex == 0) {
            View view = tabViews[0];
            TabImageView imageview = (TabImageView) view.findViewById(R.id.tab_content_image);
            Log.e("退出日历模式2：", "");
            imageview.setImageResourceBitmap(R.mipmap.tabbar_icon_up);
            imageview.setText("");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnterTimeEvent event) {
        if (event != null) {
            CustomLog.e("任务中心事件" + event.type);
            switch (event.type) {
                case 1:
                    // 隐藏
                    bottom_tab_layout.setVisibility(View.GONE);
                    isEnterTime = true;
                    break;
                case 2:
                    // 显示
                    isEnterTime = false;
                    bottom_tab_layout.setAlpha(1.0f);
                    bottom_tab_layout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Example: translateY 51 gives value 0.2 and alpha 0.8; 255 gives alpha 0, and
                    // 0 gives a fully opaque bar.
                    float value = event.translateY * 1.0f / 255.0f;
                    bottom_tab_layout.setAlpha(1 - value);
                    break;
                case 4:
                    bottom_tab_layout.setAlpha(1.0f);
                    isEnterTime = false;
                    bottom_tab_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * On a pool thread, it reads the calendar events and arms an alarm for each one whose dtstart
     * (epoch milliseconds held as a string) falls between now and the same time tomorrow, both
     * ends inclusive. Example: run at 09:00, it covers events up to 09:00 the next day. dtstart
     * and type must be numeric strings.
     */
    public void startSysAlerm() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<CalendarEvent> list = CalendarSysManager.getInstance().quaryEvent();
                DateTime now = DateTime.now();
                long startTime = now.getMillis();
                long endTime = now.plusDays(1).getMillis();
                for (int i = 0; i < list.size(); i++) {
                    CalendarEvent event = list.get(i);
                    if (event != null) {
                        long rtcTime = Long.parseLong(event.dtstart);
                        if ( rtcTime >= startTime && rtcTime <= endTime) {
                            //今天的
                            JxAlarmManager.getInstance().startAlarm(event.getTitle(), event.getCalendar_id(), Integer.parseInt(event.type), rtcTime, true, true);
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownLoadApkEvent event) {
        CustomLog.e("当前更新事件发送");
        if(!isHasSenDownEvent){
            //默认去选中底部
            jumpTabIndex(Constant.TAB_TOOLS);
            mFragmensts[Constant.TAB_TOOLS].singleClick();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHasSenDownEvent = true;
                    EventBus.getDefault().post(event);
                }
            }, 2000);
        }else{
            isHasSenDownEvent = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeShareEvent event) {
        if (event != null) {
            if (event.mBitmap == null) {
                //表示当前正在准备分享
                overridePendingTransition(R.anim.anim_timeshare_enter, R.anim.slide_alpha_out);
            }
        }
    }

    /**
     * Set when a restart is requested but the activity cannot finish right away. onStop then
     * finishes it 400 ms later, provided the app is in the background with this activity on top.
     */
    private boolean waitfinishcommand = false;

    /**
     * Cleared in onStop. While it is true, a restart request is always deferred.
     */
    boolean resumestate = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reinitui(RestartMainActivityEvent event) {
        if (resumestate == false) {
            if (Tools.isAppIsInBackground(MainNewActivity.this) == false) {
                waitfinishcommand = true;
            } else {
                if (ZendeRaApplication.mTopActivity != null && ZendeRaApplication.mTopActivity instanceof MainNewActivity) {
                    GlobalConfigManager.LoginCache = -1;
                    finish();
                } else {
                    waitfinishcommand = true;
                }
            }
        } else {
            waitfinishcommand = true;
        }
    }

    private boolean realStop = false;

    @Override
    protected void onStop() {
        super.onStop();
        resumestate = false;
        realStop = true;
        // 如果设置了需自动关闭
        CustomLog.e("执行了当前onPause 0");
        if (waitfinishcommand == true) {
            CustomLog.e("执行了当前onPause 1");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomLog.e("执行了当前onPause 2=" + Tools.isAppIsInBackground(MainNewActivity.this));
                    if (ZendeRaApplication.mTopActivity != null && ZendeRaApplication.mTopActivity instanceof MainNewActivity && waitfinishcommand == true && Tools.isAppIsInBackground(MainNewActivity.this)) {
                        CustomLog.e("执行了当前onPause 3");
                        waitfinishcommand = false;
                        GlobalConfigManager.LoginCache = -1;
                        finish();
                    }
                }
            }, 400);
        }
    }


    private boolean isLoginStateChange;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucessEvent(LoginSucessEvent event) {
        isLoginStateChange = true;
        if (GlobalConfigManager.getInstance().checkLoginForConfig()) {
            waitfinishcommand = true;

        }
        // 登陆成功，重新拉一下红点
        getHomeNotice();
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo != null){
            LogUtils.debug("config","LoginSucessEvent,refresh_client:"+userInfo.refresh_client);
            if(userInfo.refresh_client == 1){
                EventBus.getDefault().post(new ReloadStartConfigEvent());
            }
        }
    }

    public void initWeatherDrawLayout() {
        mStatusBar_View = (View) findViewById(R.id.status_bar);
        if (mStatusBar_View != null) {
            // The status bar spacer is shown only on API 19 and later; below that it stays hidden.
            if (Build.VERSION.SDK_INT < 19) {
                mStatusBar_View.setVisibility(View.GONE);
            } else {
                mStatusBar_View.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the city-list footer. A tap opens CityActivity unless 6 or more cities are already
     * saved, in which case a toast shows weather_default_tip formatted with 6. Quick repeat taps
     * are dropped by fittleQuickClick.
     */
    public void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_city_bottom, null, false);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        mLl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.fittleQuickClick()) {
                    return;
                }
                List<CityEntity> list = LitePal.findAll(CityEntity.class);
                if (list != null && list.size() >= 6) {
                    String maxMsg = ZendeRaApplication.getInstance().getString(R.string.weather_default_tip);
                    Toasty.normal(ZendeRaApplication.getInstance(), String.format(maxMsg, 6)).show();
                } else {
                    CityActivity.startActivity(MainNewActivity.this);
                }
            }
        });
    }

    //微信授权登录code

    public void weixinLogin(String code) {
        // Online, it shows the loading dialog and sends the code with wxCallBack. Offline, it
        // clears isStartThirdLogin and shows a toast instead.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isStartThirdLogin = false;
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
        }
    }



    //微信授权

    public void wxLogin() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        // Set before sendReq, so the LoginEvent subscriber accepts the reply that comes back for
        // this request.
        isStartThirdLogin = true;
        ZendeRaApplication.mWxApi.sendReq(req);

    }

    //判断是否是登录接口响应问题
    private boolean isStartThirdLogin = false;

    /**
     * Shared by the code login and loginQQ. On success with err 0 it stores the user, posts
     * LoginSucessEvent and calls rechargeCoinLogin. Any other err shows the server message if
     * there is one. Both success and failure dismiss the loading dialog, and exceptions from
     * dismiss are swallowed.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
            if (entity != null && entity.getData() != null) {
                Log.d("login", "come in mainactivity:" + entity.getData().refresh_client);
            }
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (entity != null) {
                if (entity.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(entity.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                } else {
                    String msg = entity.getMsg();
                    if (msg != null)
                        Toasty.normal(ZendeRaApplication.getInstance(), msg).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object object) {
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                Tools.showNetWorkTip();
            } catch (Exception e) {
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        if (isStartThirdLogin) {
            mLoadingDialog.dismiss();
            if (loginEvent.isAuthSucess()) {
                String code = loginEvent.getLoginCode();
                if (code != null) {
                    isStartThirdLogin = false;
                    weixinLogin(code);
                }
            } else {
                isStartThirdLogin = false;
                Toasty.normal(ZendeRaApplication.getInstance(), loginEvent.getMsg()).show();
            }
        }
    }


    //QQ统一登录
    public void loginQQ(String json) {
        // Posts the platform data JSON through ConsultationManager.loginQQ with wxCallBack.
        // Exceptions while starting the request are swallowed; offline, only the network tip is
        // shown.
        if (Tools.isConnected(MainNewActivity.this)) {
            try {
                mLoadingDialog.show();
                ConsultationManager.loginQQ(json, wxCallBack);
            } catch (Exception localException) {

            }
        } else {
            Tools.showNetWorkTip();
        }
    }


    /**
     * Requests the user's profile for the given platform with authorization forced. On completion
     * it serializes the returned map with Gson and passes it to loginQQ. An error and a cancel
     * both show a failure toast.
     */
    public void loginOtherStyle(SHARE_MEDIA platform) {
        try {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);

            UMShareAPI.get(this).getPlatformInfo(this, platform,
                    new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            Gson gson = new Gson();
                            loginQQ(gson.toJson(data));
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                            Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                        }

                    });
        } catch (Exception e) {

        }
    }

    //监听键盘变化

    private boolean isFirstCallBack = true;


    @Override
    public void onKeyBordNavagationBarChange(boolean keyboardShow, boolean navagationBarShow) {
        super.onKeyBordNavagationBarChange(keyboardShow, navagationBarShow);
        if (isFirstCallBack) {
            //第一次回调时不做任何处理
            isFirstCallBack = false;
        } else {
            EventBus.getDefault().post(new NavagationBarEvent());
        }
    }

    private long lastTime = 0L;
    /**
     * Time of the last back press that showed the exit toast.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            BaseFragment[] mFragmensts = this.mFragmensts;
            if (mFragmensts != null && mFragmensts.length > 0 && mFragmensts[currentFragmentIndex].processBackkey()) {
                //如果子界面处理了，主界面不处理
                Log.d("onkey", "onKeyDown");
                return true;
            }
            if (isEnterTime) {
                //此时应该直接调取退出图片操作
                TimeCloseEvent event1 = new TimeCloseEvent();
                EventBus.getDefault().post(event1);
                EventUploadUtils.uploadAction(MainNewActivity.this,"event_back_click_photo");
                Uploader.onEvent("jsrl_home_backfromphoto");
                return false;
            }
            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                try {
                    Toasty.normal(this, this.getResources().getString(R.string.confirm_exit_app)).show();
                } catch (Exception localException) {
                }

                mExitTime = System.currentTimeMillis();
                return true;
            } else {

                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which completes the getPlatformInfo flow started in
        // loginOtherStyle.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ZendeRaApplication.isCanShowCalender = true;
            CustomLog.e("当前界面完整显示到了手机上，可以被用户真实看到");
            TaskCenterPresenter.checkNoPerformTaskAction();
        } else {
            ZendeRaApplication.isCanShowCalender = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChangeEvent(ConfigChangeEvent event) {

        Log.d("opt1","ConfigChangeEvent");
        //移除所有的fragment,重新生成
        currentFragmentIndex = -1;
        currentFragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmensts.length; i++) {
            // 依次移除Fragment
            if (mFragmensts[i] != null) {
                ft.remove(mFragmensts[i]);
                mFragmensts[i] = null;
            }
        }
        ft.commitAllowingStateLoss();
        bottom_tab_layout.removeAllViews();
        initFragments();
        currentFragmentIndex = 0;
        switchFragment(currentFragmentIndex);

        if(isEnterTime){
            isEnterTime = false;
            bottom_tab_layout.setAlpha(1.0f);
            bottom_tab_layout.setVisibility(View.VISIBLE);
        }
        VersionUtil.getVersionObject(this).requestIsNeedUpdate(this);
    }


    /**
     * Acts only on tab 0. An unseen pull guide (pulltip -1) is shown first; once it has been
     * dismissed, the weather guide is shown if home_weather_pulltip is still -1.
     */
    private void showPullTip(){
        int config = SharePreferenceUtils.getInstance().getConfig("pulltip");
        // 是否显示下拉打开的引导提示
        if (config == -1 && currentFragmentIndex == 0) {
            pulltip_vv.setVisibility(View.VISIBLE);
            pulltip_ll.setVisibility(View.VISIBLE);
        }else if(config != -1 && currentFragmentIndex == 0){
            int weather_tip = SharePreferenceUtils.getInstance().getConfig("home_weather_pulltip");
            if (weather_tip == -1) {
                mRl_weather_tip_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPullEvent(CheckPullEvent event) {
        showPullTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JumpFeedTabEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherRefreshSucessEvent event) {

    }


    boolean isToolTab(int i){
        // The config is read on every call, so a config change moves the tool tab without any
        // state held here.
        return i == GlobalConfigManager.getInstance().getToolTabIndex();
    }

    // 当前是否有新版本
    private boolean hasNewVersion() {
        // 先判断 配置的更新信息
        UpdateInfoEntity updateInfo = SharePreferenceUtils.getInstance().getUpdateInfo();
        // Without stored update info there is no badge. Otherwise vc must be a decimal string: vc
        // "120" against installed code 118 returns true, and equal codes return false.
        if (updateInfo != null) {
            int versionCode = Tools.getVersionCode(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().getPackageName());
            if (Integer.parseInt(updateInfo.vc) > versionCode) {
                return true;
            }
        }
        return false;
    }




    /**
     * Fetches the notice count and applies it through changeToolNoticeStatus only when err is 0. A
     * failure leaves the badge as it was.
     */
    public void getHomeNotice() {
        ConsultationManager.getHomeNotice(new Ku6NetWorkCallBack<BaseEntity<HomeNoticeEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<HomeNoticeEntity>> call, BaseEntity<HomeNoticeEntity> result) {
                if (result != null && result.getErr() == 0) {
                    CustomLog.e("当前通知状态==-1");
                    HomeNoticeEntity noticeEntity = result.getData();
                    changeToolNoticeStatus(noticeEntity);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<HomeNoticeEntity>> call, Object object) {

            }
        });

    }

    /**
     * Stores whether count > 0 in Constant.isHasNotice and posts NoticeStatusChangeEvent in both
     * cases. A null entity changes nothing.
     */
    public void changeToolNoticeStatus(HomeNoticeEntity noticeEntity) {
        CustomLog.e("当前通知状态==1");
        if (noticeEntity != null) {
            // 还是需要使用事件总线发送
            if (noticeEntity.count > 0) {
                Constant.isHasNotice = true;
                EventBus.getDefault().post(new NoticeStatusChangeEvent());
            } else {
                Constant.isHasNotice = false;
                EventBus.getDefault().post(new NoticeStatusChangeEvent());
            }

            // Scans from the last index down to 1. On the first index that is not the tool tab, it
            // sets the tool tab's badge to match isHasNotice and breaks, so the update runs at
            // most once and not at all when there is a single tab.
            for (int i = mFragmensts.length - 1; i > 0; i--) {
                if (!isToolTab(i)) {
                    int toolIndex = GlobalConfigManager.getInstance().getToolTabIndex();
                    if(tabViews != null && tabViews.length > toolIndex) {
                        View noticeTabView = tabViews[GlobalConfigManager.getInstance().getToolTabIndex()];
                        if(noticeTabView != null) {
                            View newRemindView = noticeTabView.findViewById(R.id.news_remind_vv);
                            if(newRemindView != null) {
                                if (Constant.isHasNotice) {
                                    //有通知
                                    newRemindView.setVisibility(View.VISIBLE);
                                } else {
                                    //无通知
                                    newRemindView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // 从下往上 不是工具tab  处理了，需要跳出当前循环
                    break;
                }
            }
        }

    }

    // 如果出现了通知状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeNew(NoticeNewEvent noticeNewEvent) {
        CustomLog.e("当前通知状态==new");
        // 如果进步接口关闭了 不需要刷新
        if(GlobalConfigManager.getInstance().notice_entry_switch()) {
            getHomeNotice();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.home_layout_new ;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void loadSucess() {
        super.loadSucess();
        CustomLog.e("当前需要改变tab 的icon 颜色"+tabViews);
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        CustomLog.e("当前需要改变tab 的icon 颜色"+tabViews);
        if(tabViews != null){
            CustomLog.e("当前需要改变tab 的icon 颜色" + tabViews.length);
            for (int i = tabViews.length -1; i >=0; i--) {
                CustomLog.e("当前需要改变tab 的icon 颜色2：" + i+", type:"+DataGenerator.mTabType[DataGenerator.translateIndex(i)]);
                // 更改颜色
                if (tabViews.length > i && tabViews[i] != null) {
                    View v = tabViews[i];
                    TextView textview = (TextView) v.findViewById(R.id.tab_content_text);
                    if (textview != null) {
                        ThemeEntity.Theme theme = ThemeManager.getInstance().getThemeEntity(DataGenerator.mTabType[DataGenerator.translateIndex(i)]);
                        CustomLog.e("当前需要改变tab 的icon 颜色2-检查是否获取到主题信息：" + theme);

                        if (theme != null) {
                            CustomLog.e("当前需要改变tab 的icon 颜色3："+theme.toString());
                            CustomLog.e("当前需要改变tab 的icon 颜色4：" + v + "，" + currentTabView);
                            textview.setText(theme.title);
                            if (v == currentTabView) {
                                TabImageView imageview = (TabImageView) v.findViewById(R.id.tab_content_image);
                                imageview.selected(true);
                                imageview.setSrcBitmap(theme.currentimg, theme.currentBitmap);
                                imageview.setTheme(Color.parseColor(theme.currentcolor),
                                        Color.parseColor(theme.defaultcolor));
                                textview.setTextColor(Color.parseColor(theme.currentcolor));
                            }
                        }
                    }
                }
            }
        }
    }


    // 切换tab 的时候，如果是天气界面，需要判定是否有天气数据
    boolean clickWeatherTab = false;

    /**
     * Allows at most two automatic attempts per activity creation, counted in
     * config_try_weather_location_count, which onCreate resets to 0. A count of 0 or 1 shows a
     * toast, starts location and stores count+1; a negative stored value is treated as 0. At 2 or
     * more it calls locationFail(10000), which acts only while isLocationWeather is still true.
     */
    private void retryWeatherLocation(){

        int cnt = SharePreferenceUtils.getInstance().getConfig("config_try_weather_location_count");
        Log.d("weather","cnt:"+cnt);
        //表示最多请求两次
        if(cnt < 2){
            Toasty.normal(ZendeRaApplication.getInstance(),"定位中···").show();
            startLocation();
            if(cnt < 0){
                cnt = 0;
            }
            cnt += 1;
            SharePreferenceUtils.getInstance().putConfig("config_try_weather_location_count",cnt);
        }else{
            locationFail(10000);
        }
    }

    /**
     * Diverts a jump to the weather tab when no city is shown yet. With both location permissions
     * it retries location; without them it opens CityActivity with true. Either way
     * clickWeatherTab is set, so a later LocationEvent or AddCitySucessEvent jumps to the weather
     * tab, and returning true tells jumpTabIndex not to switch now.
     */
    public boolean checkWeatherInfo(int index) {
        if (isWeatherTab(index) && WeatherHomeManager.getInstance().getShowCityEnntity() == null) {
            if (EasyPermissions.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION")) {

                clickWeatherTab = true;
                retryWeatherLocation();

            } else {
                SharePreferenceUtils.getInstance().getConfig("key_show_open_location");
                clickWeatherTab = true;
                CityActivity.startActivity(this,true);
            }
            return true;
        }
        return false;
    }
    /**
     * Mirrors the slot choice in switchFragment. Slot 2 is weather only with Qifo off and weather
     * on; slot 3 only with both on. Every other slot returns false.
     */
    public boolean isWeatherTab(int position) {
        if (position == 0) {
            //日历
            return false;
        } else if (position == 1) {
            //运势查看
            return false;
        } else if (position == 2) {
            // 祈福或者是天气界面
            if(GlobalConfigManager.getInstance().QifoOpen()){
                return false;
            }else if (GlobalConfigManager.getInstance().TabWeatherOpen()) {
                return true;
            } else {
                return false;
            }
        } else if (position == 3) {
            if(GlobalConfigManager.getInstance().QifoOpen()){
                return GlobalConfigManager.getInstance().TabWeatherOpen();
            }else{
                return false;
            }
        }
        return false;
    }


    /**
     * Arms the timeout before starting location. If no result resolves the attempt first, mHandler
     * calls locationFail(-1) after Constant.DEFAULT_LOCATION_TIMEOUT_TIME. On success
     * isLocationWeather is cleared, so a late timeout message does nothing.
     */
    public void startLocation() {
        //直接发起定位请求
        mHandler.sendEmptyMessageDelayed(Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT, Constant.DEFAULT_LOCATION_TIMEOUT_TIME);
        isLocationWeather = true;
        LocationManager.getInstance().startLocation("home tab weather_no_city_layout");
    }

    /**
     * Starts location without the timeout and without isLocationWeather, so its result is acted on
     * only through clickWeatherTab in the LocationEvent subscriber.
     */
    public void startLocation2() {
        //直接发起定位请求
        LocationManager.getInstance().startLocation("auto location dialog");
    }

    /**
     * True from startLocation until that attempt succeeds, fails or times out.
     */
    public boolean isLocationWeather;

    /**
     * Clears isLocationWeather first, so a timeout and a failure event cannot both show a dialog.
     * The dialog is skipped if the activity is finishing or destroyed. Its cancel opens
     * CityActivity, and its confirm starts a new attempt directly, bypassing the retry counter.
     * The pending timeout message is removed either way.
     */
    public void locationFail(int errorCode) {
        if(isLocationWeather) {
            isLocationWeather = false;
            if (!isFinishing() && !Tools.isAcDestroyed(this)) {
                DialogManager.getInstance().getLocationFailDialog(this, errorCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.dialog_cancel:
                                //选取取消
                                CityActivity.startActivity(MainNewActivity.this, true);
                                break;
                            case R.id.dialog_sure:
                                //点击确定，请求定位
                                Toasty.normal(ZendeRaApplication.getInstance(), "定位中···").show();
                                startLocation();
                                break;
                        }
                    }
                }).show();
            }
            mHandler.removeMessages(Constant.DEFAULT_LOCATION_TIMEOUT_TIME_WHAT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationEvent event) {

        CustomLog.e("main page LocationEvent back："+event.isLocationSucess+","+isLocationWeather);
        if (isLocationWeather) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (event.isLocationSucess) {
                        isLocationWeather = false;
                        //如果是天气首页完成的，需要直接刷新到天气首页
                        int index = GlobalConfigManager.getInstance().getWeatherTabIndex();
                        jumpTabIndex(index);
                    } else {
                        locationFail(event.error_code);
                    }
                }
            });
        }

        Log.d("weather","LocationEvent,clickWeatherTab:"+clickWeatherTab);
        if (clickWeatherTab) {
            clickWeatherTab = false;
            // 刷新天气界面
            jumpTabIndex(GlobalConfigManager.getInstance().getWeatherTabIndex());
        }
    }

    /**
     * Without support, it clears the manager's stored splash data and stops. Otherwise it adds the
     * splash view over this window, suppresses the transition animation when a view was added, and
     * attaches a listener that removes that view and clears the data when the ad's animation ends.
     */
    private void initSplashClickEyeData(){
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        boolean isSupport = manager.isSupportSplashClickEye();
        Log.d("eye","isSupportSplashClickEye:"+isSupport);
        if(!isSupport){
            manager.clearSplashStaticData();
            return;
        }

        View splashView = addSplashClickEyeView();
        if(splashView != null){

            overridePendingTransition(0,0);
        }

        final TTSplashAd splashAd = manager.getSplashAd();
        SplashClickEyeListener callback = new SplashClickEyeListener(splashView, splashAd);
        if(splashAd != null){
            splashAd.setSplashClickEyeListener(callback);
        }
    }

    /**
     * Hands the decor view and the content container to the manager, which returns the added view
     * or null. When the animation ends, the ad is told through splashClickEyeAnimationFinish.
     */
    private View addSplashClickEyeView(){
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        final TTSplashAd splashAd = manager.getSplashAd();
        View slideView = manager.startSplashClickEyeAnimationInTwoActivity(
                (ViewGroup) (getWindow().getDecorView()),
                (ViewGroup) findViewById(android.R.id.content),
                new SplashClickEyeManager.AnimationCallBack() {
                    @Override
                    public void animationStart(int animationTime) {
                    }

                    @Override
                    public void animationEnd() {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                });
        return slideView;
    }

    /**
     * Static, with soft references, so the ad holding this listener keeps no implicit reference to
     * the activity and no strong reference to the view or the ad.
     */
    static class SplashClickEyeListener implements ISplashClickEyeListener{
        private SoftReference<View> mSplashView;
        private SoftReference<TTSplashAd> mSplashAd;

        public SplashClickEyeListener(View splashView, TTSplashAd splashAd){

            mSplashView = new SoftReference<View>(splashView);
            mSplashAd = new SoftReference<TTSplashAd>(splashAd);
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // The view is removed only once. Both references are dropped afterwards, so a repeat
            // call only clears the manager data again.
            if(mSplashView != null && mSplashView.get() != null){

                //隐藏并从decorview上移除splashview
                mSplashView.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(mSplashView.get());

                mSplashView = null;
                mSplashAd = null;

            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            Log.d("eye","calback isSupportSplashClickEye:"+isSupport);
            return false;
        }

    }

    /**
     * True while the pull guide overlay is visible.
     */
    public boolean ispullShow(){
        if(pulltip_vv != null && pulltip_vv.getVisibility() == View.VISIBLE){
            return true;
        }
        return false;
    }

    /**
     * Returns 5 when BenedictionTab is 1 and 4 otherwise, including for a null config.
     */
    int getTabCount(ConfigEntity entity) {
        int tab = 4;
        if (entity != null) {
            if(entity.BenedictionTab == 1){
                CustomLog.e("当前祈福模块开关=== 7");
                return 5;
            }
            if (entity.BenedictionTab == 1
                    && UserInfoManager.getInstance().isLogin()) {
                return 5;
            }
        }
        return tab;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadStartConfigEvent(ReloadStartConfigEvent reloadStartConfigEvent) {

        // Captured when the event arrives, before the asynchronous request, so the comparison uses
        // the tab count at that moment.
        int originalCount = mFragmensts != null ? mFragmensts.length : 0;

        ConsultationManager.getStartConfig(false, new Ku6NetWorkCallBack<BaseEntity<StartConfigEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<StartConfigEntity>> call,
                                 BaseEntity<StartConfigEntity> obj) {
                try {
                    if ((obj != null) && (obj.getErr() == 0)) {

                        if ((obj != null) && (obj.getData() != null) && (obj.getData().getContact_info() != null)) {
                            SharePreferenceUtils.getInstance().storeContantInfo(obj.getData().getContact_info());
                        }

                        if ((obj != null) && (obj.getData() != null) && (obj.getData().getConfig_data() != null)) {
                            int configtabcount = getTabCount(obj.getData().getConfig_data());
                            if (GlobalConfigManager.getInstance().checkDiffAndStore2(obj.getData().getConfig_data())) {
                                if (configtabcount > originalCount) {

                                    if (configtabcount == 5) {
                                        // 先行更新缓存，保证缓存出现了数据
                                        GlobalConfigManager.getInstance().changeCache(obj.getData().getConfig_data());


                                        // 真正进行刷新图标这里
                                        bottom_tab_layout.removeAllViews();
                                        tabViews = new View[configtabcount];
                                        LogUtils.debug("config", "配置发生改变,configtabcount:" + configtabcount);
                                        for (int i = 0; i < configtabcount; i++) {
                                            View view = DataGenerator.getTabView(MainNewActivity.this, i);
                                            if (isQifoTab(i)) {
                                                // 祈福tab 的提示文字
                                                String tip = GlobalConfigManager.getInstance().QifoTabTipText();
                                                if (tip != null && tip.length() > 0) {
                                                    TextView tipText = (TextView) view.findViewById(R.id.zhuanyun_tv);
                                                    tipText.setText(tip);
                                                    tipText.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            if (isToolTab(i) && hasNewVersion()) {
                                                //默认情况 有新版本
                                                View newRemindView = view.findViewById(R.id.news_remind_vv);

                                                // 这里设置新版本提示的位置
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newRemindView.getLayoutParams();
                                                params.leftMargin = params.leftMargin + 2;
                                                newRemindView.setVisibility(View.VISIBLE);
                                            }

                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                            params.weight = 1;
                                            final int index = i;
                                            bottom_tab_layout.addView(view, params);
                                            tabViews[i] = view;
                                            view.setOnTouchListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallback() {
                                                @Override
                                                public void doubleClick() {
                                                    twoClick(index);
                                                }

                                                @Override
                                                public void oneClick() {
                                                    // 统一在OnClick 事件里面出来
                                                }
                                            }));

                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    singleClick(index);
                                                }
                                            });
                                        }
                                        LogUtils.debug("config", "currentFragmentIndex：" + currentFragmentIndex);


                                        //开启了新的模块，第2位之后的tab 后移一位
                                        if (currentFragmentIndex != -1 && currentFragmentIndex >= 2) {
                                            currentFragmentIndex = currentFragmentIndex + 1;
                                        }
                                        LogUtils.debug("config", "currentFragmentIndex：" + currentFragmentIndex);

                                        if (currentFragmentIndex != -1 && currentFragmentIndex < tabViews.length) {
                                            currentTabView = tabViews[currentFragmentIndex];

                                            // Tab 0's fresh view is deselected and the current
                                            // tab's view selected, so the bar matches the fragment
                                            // on screen. When the current tab is 0, its fresh view
                                            // keeps the look DataGenerator gave it.
                                            if (currentFragmentIndex != 0) {
                                                //解决当前的状态不一致问题
                                                View view = tabViews[0];
                                                LogUtils.debug("config", " sync tabbutn");
                                                unswitchButton(0, view);
                                                switchButton(currentFragmentIndex, currentTabView);
                                            }
                                        }

                                        // Carries over old slots 0, 1, 2 and 3 into slots 0, 1, 3
                                        // and 4. Slot 2 stays null, so the next switchFragment(2)
                                        // creates its fragment under the new config.
                                        BaseFragment[] newarrays = new BaseFragment[configtabcount];
                                        newarrays[0] = mFragmensts[0];
                                        newarrays[1] = mFragmensts[1];
                                        // 祈福和天气都有
                                        newarrays[3] = mFragmensts[2];
                                        newarrays[4] = mFragmensts[3];
                                        mFragmensts = newarrays;

                                        EventBus.getDefault().post(new RefreshHomeAppEvent());
                                        MobclickAgent.onEvent(MainNewActivity.this, "change_to_white_user");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(Call<BaseEntity<StartConfigEntity>> call,
                                Object throwable) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddCitySucessEvent event) {
        Log.d("weather", "框架页面收到添加城市成功：" + clickWeatherTab);
        if (clickWeatherTab) {

            clickWeatherTab = false;
            // 刷新天气界面
            jumpTabIndex(GlobalConfigManager.getInstance().getWeatherTabIndex());
        }
    }

    /**
     * A field initializer that holds this activity, so the listener can set clickWeatherTab and
     * locationPermissionDialog on it.
     */
    LocationPermissionClickListener locationPermissionClickListener = new LocationPermissionClickListener(this);
    /**
     * Cleared by the listener after any button press on the dialog.
     */
    Dialog locationPermissionDialog = null;
}
