/*
 * Runs the launch screen: it reads where the launch came from (deep-link data, a "push" extra,
 * widget extras), waits for a stored privacy consent, then chooses whether and which splash advert
 * to show before routing onward. After consent, onPrivacyAgree requests the SSP ad config and the
 * start config in parallel. Their callbacks, the permission callbacks and delayed mHandler
 * messages race to call getAdvertInfo, and flags such as isCheckSplashAdEnd, waitSspConfig and
 * waitCsj decide which caller proceeds. Every exit passes through startHomeActivity,
 * willStartMainActivity and jumpMainActivity, and ends in startHomeAction, which finishes the
 * activity.
 */
package com.zendera.rili.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.MainSimpleActivity;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.BiddingUtils;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CloseSplashEvent;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.event.ConfigChangeEvent;
import com.zendera.rili.event.CsjSdkInitResultEvent;
import com.zendera.rili.event.NotifyEvent;
import com.zendera.rili.event.PermissionDescFinishEvent;
import com.zendera.rili.event.PermissionSucessEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.net.UserAgentInterceptor;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.dialog.PolicyAskDialog;
import com.zendera.rili.ui.dialog.UserPrivacyDialog;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.SignCheckUtils;
import com.zendera.rili.utils.SplashClickEyeManager;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.widget.PolicyViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Launch screen that also receives EasyPermissions results, so grants and denials for the splash
 * permission request come back through onPermissionsGranted and onPermissionsDenied. Most fields
 * are flags shared between lifecycle callbacks, network callbacks, ad SDK listeners and delayed
 * handler messages. Their combination decides when routing to the next screen finally happens.
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private int CODE_START_TO_HOME = 100;
    /**
     * Set in onStop and when a CSJ splash ad is clicked. Once true, the next qualifying onResume
     * routes straight to the next screen instead of replaying the jump latches, so coming back
     * from an ad landing page or from the background leaves the splash.
     */
    private boolean mForceGoMain;

    /**
     * Opens the main activity class with the notification entity in the "push" extra. No
     * FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void startActivity(Context context, NotifyEntity entity) {
        Intent intent = new Intent();
        intent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
        intent.putExtra("push", entity);
        context.startActivity(intent);
    }

    /**
     * Same target and extra as startActivity, but with FLAG_ACTIVITY_NEW_TASK so it can be called
     * from a non-Activity context such as a receiver or service. Despite the name, the destination
     * is the main activity class.
     */
    public static void startWeatherActivity(Context context, NotifyEntity entity) {
        Intent intent = new Intent();
        intent.setClass(context, ZendeRaApplication.getInstance().mainActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push", entity);
        context.startActivity(intent);
    }

    /**
     * Request code handed to EasyPermissions.requestPermissions; the grant and denial callbacks
     * below do not branch on it.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 124;


    /**
     * Views annotated with FindViewById are filled by InijectUtils.inject in initView and stay
     * null before that. ad_container and ad_inner_container host the third-party splash views;
     * self_container is hidden whenever one of those ads is shown.
     */
    @FindViewById(R.id.ad_container)
    LinearLayout ad_container;
    @FindViewById(R.id.self_container)
    LinearLayout self_container;
    @FindViewById(R.id.ad_skip_tv)
    TextView ad_skip_tv;
    @FindViewById(R.id.ad_inner_container)
    FrameLayout ad_inner_container;
    @FindViewById(R.id.initlogo_iv)
    ImageView initlogo_iv;


    /**
     * Shows the self-served splash image; clicks on it are handled in widgetClick.
     */
    @FindViewById(R.id.splash_iv_advert)
    private ImageView mIv_ad;
    @FindViewById(R.id.splash_tv_countdown)
    private TextView mTv_countdown;
    @FindViewById(R.id.rl_splash_bg)
    private RelativeLayout mRl_Splash_bg;
    /**
     * Countdown and skip box for the self-served ad; getAdvertInfo moves it to the top-right or
     * bottom-right corner depending on the configured skip position.
     */
    @FindViewById(R.id.splash_ll_countdown)
    private RelativeLayout mLL_Splash;
    PolicyAskDialog policyAskDialog;
    UserPrivacyDialog userPrivacyDialog;
    /**
     * Created in getAdvertInfo only for the self-served ad and started only once its image has
     * loaded, so it is null on every other ad path.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Self-served ad item currently on screen; its link is parsed into a destination when the
     * image is clicked.
     */
    private StartAdSspConfigEntity.AdItem mAdMessageInfo;
    /**
     * Destination for this launch. It is filled from the intent data, else from the "push" extra,
     * and later possibly from the configured switch-page scheme. Entities of type 9 are skipped by
     * every routing branch in jumpMainActivity.
     */
    private NotifyEntity mNotifayEntity;
    private RequestManager mGlideManager;
    /**
     * Scheme and allowed launch count copied from the config's JumpAction in jumpMainActivity;
     * together they drive the "open this page on the first N launches" counter kept in shared
     * preferences.
     */
    private String mSwitch_Page_Action;
    private boolean isClickAd;
    private int mSwitch_Page_Action_Count;

    /**
     * Set at the end of either start-config callback. The delayed 1089 message fetches the ad only
     * while this is still false, so a slow config response cannot leave the splash waiting.
     */
    private boolean isLoadStartConfigEnd;
    /**
     * Set on entry to getAdvertInfo. The start-config callbacks check it so they do not start a
     * second ad fetch after the 1089 fallback or a permission callback already did.
     */
    private boolean isCheckSplashAdEnd;

    //功能
    private int mJumpAction = 0;

    //判断是否是切换页面的动作
    private boolean isShowSplash = false;
    /**
     * True once the self-served ad image has loaded; mNetWorkTimeOut routes home on expiry only
     * while this is false.
     */
    private boolean isGetAdSucess;

    @FindViewById(R.id.permission_policy_view)
    private PolicyViewLayout permission_policy_view;

    /**
     * Read from the "timeout_splash_tag" extra. 0 is a normal launch. Any non-zero value makes the
     * splash an overlay over an existing main screen: jumpMainActivity just finishes and
     * startHomeAction starts nothing. Values 1 and 2 also select alternate Baidu and CSJ slot IDs.
     */
    private int isTimeoutSplash = 0;
    private boolean mHasLoaded;

    /**
     * Main-thread handler (the field is built on the UI thread, so the no-argument constructor
     * binds that Looper) that carries every delayed step of the startup race. onDestroy clears all
     * of its messages so none fires into a dead activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fallback posted 2 seconds after consent by delay_getAdvertInfo: fetch the ad
                // ourselves if the start config has not answered yet.
                case 1089:
                    LogUtils.debug("try", "Constant.DELAY_CHECKOUT_SPLASH_AD,isLoadStartConfigEnd=" + isLoadStartConfigEnd);
                    if (!isLoadStartConfigEnd) {
                        getAdvertInfo();
                    }
                    break;
                // 3-second limit armed by willStartMainActivity while it waits for the start
                // config; when it fires, routing proceeds with whatever config is cached.
                case 1088:
                    jumpMainActivity();
                    break;
                // 2-second limit on waiting for the SSP config or CSJ initialisation. Clearing
                // waitSspConfig first means only one of this timeout and the SSP callback goes on
                // to fetch the ad.
                case 1090:
                    if (waitSspConfig) {
                        waitSspConfig = false;
                        LogUtils.debug("ad", "等待广告的两秒超时到了，直接启动");
                        getAdvertInfo();
                    }
                    break;
                case 100:
                    startHomeActivity("1");
                    break;
                // 5-second ad timeout armed by createSplashAdTimeout and cancelled when a Baidu or
                // CSJ ad is actually presented. It leaves the splash only while the activity is
                // still alive.
                case 1091:
                    Log.d("ad", "meet timeout when get ad");
                    // Any exception from the lifecycle checks or the jump is swallowed so the
                    // handler keeps running.
                    try {
                        if (!SplashActivity.this.isFinishing() && !Tools.isAcDestroyed(SplashActivity.this)) {
                            Log.i("ad", "activity 未关闭，跳转主界面");
                            jumpMainActivity();
                        } else {
                            Log.i("ad", "activity 已经关闭了");
                        }
                    } catch (Exception ex) {

                    }
                    break;
            }
        }
    };

    /**
     * True while the start config has answered but the SSP config or CSJ SDK was not ready. It is
     * cleared by whichever comes first, the SSP callback or the 1090 timeout, so getAdvertInfo
     * runs once from this path.
     */
    private boolean waitSspConfig = false;
    /**
     * Separate handler for the "wait for the Baidu backup" runnable after a CSJ failure; onDestroy
     * clears it too.
     */
    private Handler adHandler = new Handler();
    /**
     * Latch for next(): onPause clears it and onResume sets it, so a second call to next() within
     * one resumed period routes home.
     */
    public boolean canJump = false;


    /**
     * Progress of the start config request: 0 means no answer yet, 2 means it failed or returned
     * no config data, 3 means config unchanged, 4 means config changed and ConfigChangeEvent was
     * posted. willStartMainActivity only waits while this is 0.
     */
    private int startConfigLoadState = 0;

    /**
     * Set when routing was requested before the start config answered and no main screen exists. A
     * successful config response then removes the 1088 timeout and routes at once.
     */
    private boolean waitLoadConfig = false;


    /**
     * 3-second timer whose expiry routes home with tag "6" unless the self-served image has
     * already loaded.
     */
    private CountDownTimer mNetWorkTimeOut = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isGetAdSucess) startHomeActivity("6");
        }
    };

    /**
     * Set when the CSJ splash should be used but its SDK is not initialised yet;
     * onCsjSdkInitResultEvent then resumes the ad fetch exactly once.
     */
    private boolean waitCsj = false;

    /**
     * Answering false for every permission lets the EasyPermissions request go straight to the
     * system prompt instead of a rationale step first.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    /**
     * Logs the time since application start at which the window attached, for launch timing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CustomLog.e("启动该界面的时间onAttachedToWindow==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
    }

    /**
     * Prepares routing data from the intent, then either proceeds (consent already stored) or
     * shows the privacy dialog and waits.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("jjj", "onCreate splash");
        // The androidx splash screen is installed before super.onCreate, as that library requires;
        // it is only done on Android 12 and later here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreen.installSplashScreen(this);
        }
        // A recreated instance (restored after process death or a configuration change) is
        // finished. The rest of onCreate still runs, but the finishing activity is torn down
        // afterwards.
        if (savedInstanceState != null) {
            CustomLog.e("启动页被恢复");
            finish();
        }
        CustomLog.e("启动该界面的时间SplashActivity onCreate==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
        // Registered before super.onCreate and unregistered in onDestroy; the privacy, permission,
        // config and close events below arrive on the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //构建数据
        if (intent != null) {
            try {
                String scheme = intent.getScheme();
                CustomLog.e("启动Splash scheme启动start = " + scheme);
                // A deep-link URI takes priority; the "FullUrl" extra is attached only to an
                // entity parsed from that URI, and the serializable "push" extra is used only when
                // the URI yields nothing.
                mNotifayEntity = NotificationManager.jumpActivity(intent.getData());
                if (mNotifayEntity != null) {
                    String fullUrl = intent.getStringExtra("FullUrl");
                    mNotifayEntity.setFullUrl(fullUrl);
                }
                if (mNotifayEntity == null) {
                    mNotifayEntity = (NotifyEntity) intent.getSerializableExtra("push");
                }
                if (mNotifayEntity != null) {
                    mNotifayEntity.from = "push";
                }
                // Launch source for analytics. The default is a desktop icon click; "fromnotify"
                // equal to "true" means a notification, and the widget keys below override both.
                String fromNotify = "desktop_icon_click";
                if (intent.getExtras() != null) {
                    fromNotify = intent.getExtras().getString("fromnotify");
                    if (fromNotify != null && fromNotify.equals("true")) {
                        fromNotify = "notification";
                    } else {
                        fromNotify = "desktop_icon_click";
                    }
                }
                if (intent.getExtras() != null) {
                    Bundle extras = intent.getExtras();
                    // Only the "widget" and "home" keys matter. Their Integer value becomes
                    // mJumpAction, and "home" is refined by "home_src_key". Example: {home: 1024,
                    // home_src_key: "month"} gives mJumpAction 1024 and source "month_widget". A
                    // non-Integer value throws here, and the outer catch then skips the remaining
                    // reads, leaving isTimeoutSplash at 0.
                    for (String key : extras.keySet()) {
                        if ("widget".equals(key) || "home".equals(key)) {
                            mJumpAction = (int) intent.getExtras().get(key);
                        }
                        if ("widget".equals(key)) {
                            fromNotify = "weather_widget";
                        }
                        if ("home".equals(key)) {
                            fromNotify = "almanac_widget";
                            String keyfrom = intent.getExtras().getString("home_src_key");
                            if (keyfrom != null) {
                                if (keyfrom.equals("month")) {
                                    fromNotify = "month_widget";
                                } else if (keyfrom.equals("new_month")) {
                                    fromNotify = "new_month_widget";
                                }
                            }
                        }

                    }
                }
                //上报启动来源
                try {
                    EventUploadUtils.uploadOpenApp(this, fromNotify);
                } catch (Exception ex) {

                }

                CustomLog.e("启动mJumpAction", mJumpAction + "");
                //判断是否是切换状态
                isShowSplash = intent.getBooleanExtra("switch_splash_tag", false);
                isTimeoutSplash = intent.getIntExtra("timeout_splash_tag", 0);
            } catch (Exception e) {

            }
        }
        // A stored value of 1 means consent was given on an earlier launch, so startup continues
        // without any dialog.
        if (SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1) {
            onPrivacyAgree();
        } else {
            Log.d("private", "3333");
            // The dialog is 296dp tall. Agreeing stores consent and goes through
            // startPermissionUI, which ends in onPrivacyAgree; declining opens MainSimpleActivity
            // and closes the splash.
            userPrivacyDialog = new UserPrivacyDialog(this, R.string.personal_information_protect, Tools.dip2px(SplashActivity.this, 296))
                    .dialogListener(new UserPrivacyDialog.DialogClickListener() {
                        @Override
                        public void onOKButtonClick(UserPrivacyDialog dialog, String tab) {
                            if (userPrivacyDialog.isShowing()) {
                                userPrivacyDialog.dismiss();
                            }
                            // 此处保存到本地缓存
                            SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
                            //开始申请权限
                            startPermissionUI();
                        }

                        @Override
                        public void onCancelButtonClick(UserPrivacyDialog dialog, String tab) {
                            if (userPrivacyDialog.isShowing()) {
                                userPrivacyDialog.dismiss();
                            }
                            MainSimpleActivity.startActivity(SplashActivity.this);
                            SplashActivity.this.finish();
                        }

                        @Override
                        public void onTabClick(int type) {
                        }
                    });
            if (!userPrivacyDialog.isShowing()) {
                Log.d("private", "4444");
                userPrivacyDialog.show();
            }
        }

    }


    /**
     * Sends one GET with a 10-second connect timeout and only logs the response body. Failures are
     * ignored, and the body is closed in the finally block even when reading it throws.
     */
    private void request() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url("https://calendar-test.example/?jixiangriliauthkey=debug")
                .build();
        Call call = client.newCall(request);


        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = null;
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    body = response.body();

                    if (body == null) {
                        return;
                    }
                    Log.e("activity", body.string());

                } catch (Exception e) {

                } finally {
                    if (body != null) {
                        body.close();
                    }
                }

            }
        });


    }


    /**
     * True once the permission description was completed on an earlier visit; finish() writes this
     * flag.
     */
    private boolean isPermissionDescShowed() {
        return SharePreferenceUtils.getInstance().getConfig("key_show_permission_desc") == 1;
    }

    //添加本类中的用户协议同意点击事件
    private void onPrivacyAgree() {
        //第三方SDK初始化
        ZendeRaApplication.getInstance().preInit();
        Intent intent = getIntent();
        if (intent != null) {
            intent.getScheme();
        }
        //判断MainActivity是否事先创建了
        if (ZendeRaApplication.getInstance().getTotalActivitySize() > 1 && (isTimeoutSplash == 0)) {
            if (mNotifayEntity != null || (mJumpAction != 0)) {
                startHomeActivity("0");
            }
            finish();
            return;
        }
        if (isTimeoutSplash == 0) {
            // Brought to front, or the main activity already exists. When only the flag matched,
            // routing is left to finish the activity through startHomeAction; otherwise the splash
            // closes right after asking to route.
            if ((intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
                    || Tools.isExsitMianActivity(this, ZendeRaApplication.getInstance().mainActivityClass())) {
                if (!Tools.isExsitMianActivity(this, ZendeRaApplication.getInstance().mainActivityClass())) {
                    startHomeActivity("28");
                    return;
                } else {
                    startHomeActivity("29");
                }
                finish();
                return;
            } else if (intent != null && intent.getFlags() == 0 && mNotifayEntity == null) {
                CustomLog.e("启动4", "重新启动Splash");
                Intent findIntent = new Intent();
                findIntent.setClass(ZendeRaApplication.getInstance(), SplashActivity.class);
                findIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ZendeRaApplication.getInstance().startActivity(findIntent);
                finish();
                return;
            }
        }
        Tools.getOpenAppNumber();//统计启动次数
        Tools.getDayOpenAppNumber();//统计每天启动次数
        //加载切换页面的广告,提前拉取
        loadSSPConfig();
        //首先获取配置信息
        loadStartConfig();

        isShowSplash = true;

        //签名是否正确
        if (!SignCheckUtils.checkSign(this)) {
            Toasty.normal(ZendeRaApplication.getInstance(), "请前往官方渠道下载正版应用").show();
            finish();
            return;
        }

        CustomLog.e("splash start ", isShowSplash + "");
        SharePreferenceUtils.getInstance().getConfig("key_show_permission_desc");
        if (isShowSplash) {
            if (splashPermissionAllowed() || isPermissionDescShowed()) {
                CustomLog.e("启动4", "重新启动Splash");
                // Posts the 2-second fallback that fetches the ad if the start config has not
                // answered by then.
                delay_getAdvertInfo();
            } else {
                // The policy overlay is shown without animation while the system permission prompt
                // is up; onRequestPermissionsResult hides it again.
                if (permission_policy_view != null) {
                    permission_policy_view.setAnimDuration(0L);
                    permission_policy_view.showByAnim();
                }
                //申请权限
                requestPermission();
            }
            // Location starts here only if location permission was already granted; otherwise
            // onPermissionsGranted starts it.
            if (EasyPermissions.hasPermissions(this, Constant.PERMISSIONS_LOCATION_ACCESS)) {
                //初始化定位
                initLocation();
            }
            //初始化操作
            ZendeRaApplication.getInstance().onPrivacyAgree();
            //启动界面业务处理
            businessInternal();
        } else {
            finish();
            startHomeActivity("onCreate");
        }
    }

    /**
     * Fills the annotated view fields first, since the click listeners below need them non-null,
     * and turns off swipe-back so the splash cannot be dismissed by gesture.
     */
    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        //设置禁止侧滑返回
        setSwipeBackEnable(false);
        mSwipeBackLayout.setEnableGesture(false);

        mIv_ad.setOnClickListener(this);
        mLL_Splash.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }


    /**
     * Background setup after consent. Every step is wrapped in one try, so a failure only logs and
     * skips the remaining steps. The version check records an upgrade only when a stored version
     * exists (not -1) and differs. Example: stored 41, current 42 stores 42 and bumps the open
     * count.
     */
    private void businessInternal() {
        try {
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int isSuccess) {
                    CustomLog.e("当前获取到的华为Token 值 =" + isSuccess);
                }
            });
            //判断是否版本升级
            int currentVersion = Tools.getVersionCode(this, getPackageName());
            int lastVersion = SharePreferenceUtils.getInstance().getConfig("app_version");
            if (currentVersion != lastVersion && lastVersion != -1) {
                SharePreferenceUtils.getInstance().putConfig("app_version", currentVersion);
                Log.d("app is update :", "true");
                Tools.updateAppOpenCount();
            }
            //更新pushID
            String pushClientId = SharePreferenceUtils.getInstance().getStringData("push_id", "");
            Log.d("aaa", " pushClientId:" + pushClientId);
            // Uploads the Xiaomi registration ID together with the stored "push_id" value (empty
            // string when absent).
            ConsultationManager.uploadPushId("", MiPushClient.getRegId(ZendeRaApplication.getInstance()), pushClientId);
            //拉取主题配置信息
            ThemeManager.getInstance().getThemeConfigInfo(null);
            //开窗SDK
            ConsultationManager.getWindowOutPopSdkConfig();

        } catch (Exception e) {
            CustomLog.e(TAG, "初始化界面" + e.getMessage());
        }
    }

    private void showAd() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isClickAd) {
        }
    }

    /**
     * Two-step latch: the first call arms canJump, a second call while it is still armed routes
     * home with tag "224".
     */
    private void next() {
        if (canJump) {
            startHomeActivity("224");
        } else {
            canJump = true;
        }
    }

    /**
     * Only acts once consent is stored, no permission dialog is open and no permission request is
     * pending. onPause clears canJump and canJumpImmediately, so these latches only carry state
     * within one resumed period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("init", "wait_request_permission:" + wait_request_permission);
        if (SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1
                && permissionDialog == null && !wait_request_permission) {
            // Set by onStop or a CSJ click: returning to the splash after leaving it goes straight
            // on.
            if (mForceGoMain) {
                startHomeActivity("44");
            } else {
                if (isClickAd) {
                    startHomeActivity("4");
                }
                if (canJump) {
                    next();
                }
                canJump = true;
                if (canJumpImmediately) {
                    jumpWhenCanClick();
                }
                canJumpImmediately = true;
            }
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }


    /**
     * Quick repeated clicks are dropped by Tools.fittleQuickClick before any branch runs.
     */
    @Override
    public void widgetClick(View v) {
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.splash_iv_advert:
                LogUtils.debug("ad", "click splash_iv_advert");
                //记录广告点击
                if (mAdMessageInfo != null) {
                    isClickAd = true;
                    NotifyEntity mNotifyEntity = NotificationManager.jumpActivity(Uri.parse(mAdMessageInfo.getLink()));
                    if (mNotifyEntity != null) {
                        if (mCountDownTimer != null)
                            mCountDownTimer.cancel();
                        SchemeSwitchManager.switchActivity(this, mNotifyEntity);
                        startHomeAction(null);
                    } else {
                        isClickAd = false;
                    }
                }
                break;
            // Skip button: route on, then stop the countdown so its tick cannot route again.
            case R.id.splash_ll_countdown:
                startHomeActivity("5");
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                break;
        }
    }


    /**
     * Reports true for every call; the target SDK level is only logged.
     */
    private boolean splashPermissionAllowed() {
        CustomLog.e("当前是否获取到了权当前是否获取到了权限限==" + SplashActivity.this.getApplicationInfo().targetSdkVersion);
        return true;
    }

    private String[] getSplashNeedPermission() {
        return Constant.PERMISSIONS_SPLASH;
    }

    @Override
    public void initParms(Bundle parms) {

    }


    /**
     * Only logs the return from the system settings screen opened by EasyPermissions'
     * AppSettingsDialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            CustomLog.e(TAG, "申请权限的弹窗消失了");
        }
    }


    //存入一个点击事件
    private void storeJumpActionCountInThread(final int count) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.getInstance().putConfig("switch_target_page", count);
            }
        });

    }

    //存入一个点击事件
    private void storeJumpActionInThread(final String action) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.getInstance().putStringConfig("switch_target_page_action", action);
            }
        });
    }

    //存入一个总数事件
    private void storeJumpActionTotalCountInThread(final int totalcount) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.getInstance().putConfig("switch_target_page_total", totalcount);
            }
        });
    }

    //真正的跳入主界面入口
    private void jumpMainActivity() {
        ConfigEntity entity = GlobalConfigManager.getInstance().getConfigEntity();
        Log.d("ad", "jumpMainActivity");
        //如果是超时界面则直接退出
        if (isTimeoutSplash != 0) {
            finish();
            return;
        }
        //推送消息进入
        if (mNotifayEntity != null && mNotifayEntity.getType() != 9) {
            CustomLog.e("启动任务中心=====6");
            SchemeSwitchManager.switchActivity(this, mNotifayEntity,"启动跳转");
            startHomeAction(null);
            return;
        }
        //跳转控制

        if (entity != null) {
            if (entity.JumpAction != null) {
                mSwitch_Page_Action = entity.JumpAction.JumpScheme;
                mSwitch_Page_Action_Count = entity.JumpAction.JumpCount;
            }
            // Widget actions map to fixed targets: 512 opens an entity of type 11, 768 one of type
            // 5, and 1024 starts the main activity and then clears activities above an existing
            // main screen.
            if (mJumpAction == 512) {
                CustomLog.e("启动天气");
                NotifyEntity notifyEntity = new NotifyEntity();
                notifyEntity.setType(11);
                SchemeSwitchManager.switchActivity(this, notifyEntity);
                startHomeAction(null);
                return;
            } else if (mJumpAction == 768) {
                NotifyEntity notifyEntity = new NotifyEntity();
                notifyEntity.setType(5);
                SchemeSwitchManager.switchActivity(this, notifyEntity);
                startHomeAction(null);
                return;
            } else if (mJumpAction == 1024) {
                //跳转首页
                Intent intent = new Intent();
                intent.setClass(this, ZendeRaApplication.getInstance().mainActivityClass());
                startHomeAction(intent);
                //启动首页
                if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                    //关闭避免多余页面
                    ZendeRaApplication.getInstance().clearTopActivity();
                }
                return;
            }

            //判断当前是否需要切换界面
            CustomLog.e("启动任务中心=====1");
            // Launch counter for the configured page. Example with JumpCount 3: stored count -1
            // stores 1 and opens the page, 1 stores 2, 2 stores 3, and at 3 it stops opening. A
            // stored total or action that differs from the config resets the count to -1, so a new
            // campaign restarts at 1. JumpCount 0 opens the page on every launch.
            if (mSwitch_Page_Action != null && !"".equals(mSwitch_Page_Action)) {
                CustomLog.e("启动任务中心=====2");
                boolean isstsrt = false;
                int config_first_config = SharePreferenceUtils.getInstance().getConfig("switch_target_page");
                int config_total_config = SharePreferenceUtils.getInstance().getConfig("switch_target_page_total");
                String config_stsart_action = SharePreferenceUtils.getInstance().getStringData("switch_target_page_action");
                if (config_total_config != mSwitch_Page_Action_Count) {
                    storeJumpActionTotalCountInThread(mSwitch_Page_Action_Count);
                }
                if (config_stsart_action != null && !config_stsart_action.equals(mSwitch_Page_Action)) {
                    storeJumpActionInThread(mSwitch_Page_Action);
                }
                if ((config_total_config != -1 && config_total_config != mSwitch_Page_Action_Count) || (config_stsart_action != null && !config_stsart_action.equals(mSwitch_Page_Action))) {
                    config_first_config = -1;
                }
                CustomLog.e("ddd == config_first_config=" + config_first_config);
                if (config_first_config == -1) {
                    CustomLog.e("启动任务中心=====3");
                    storeJumpActionCountInThread(1);
                    isstsrt = true;
                } else if (config_first_config < mSwitch_Page_Action_Count) {
                    storeJumpActionCountInThread(config_first_config + 1);
                    isstsrt = true;
                }
                if (mSwitch_Page_Action_Count == 0) isstsrt = true;
                if (isstsrt) {
                    // Replaces mNotifayEntity with the page parsed from the scheme; type 9 or an
                    // unparsable scheme falls through to the normal main-screen checks.
                    mNotifayEntity = NotificationManager.jumpActivity(Uri.parse(mSwitch_Page_Action));
                    if (mNotifayEntity != null && mNotifayEntity.getType() != 9) {
                        CustomLog.e("启动任务中心=====4");
                        mNotifayEntity.from = "目标页面跳转";
                        SchemeSwitchManager.switchActivity(this, mNotifayEntity,"启动跳转");
                        startHomeAction(null);
                        return;
                    }
                }
            }

            CustomLog.e("启动任务中心=====5");

            if (mNotifayEntity != null && mNotifayEntity.getType() != 9) {
                CustomLog.e("启动任务中心=====6");
                SchemeSwitchManager.switchActivity(this, mNotifayEntity,"启动跳转");
                startHomeAction(null);

                return;
            }
            //进入主界面
            if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                CustomLog.e("启动任务中心=====10");
                if (mNotifayEntity != null) {
                    CustomLog.e("启动任务中心=====11");

                    NotifyEvent event = new NotifyEvent();
                    event.mNotifyEntity = mNotifayEntity;
                    EventBus.getDefault().post(event);
                    startHomeAction(null);
                } else {
                    juststartmain();
                }
            } else {
                // Other activities open but no main screen: start the main activity without the
                // notification extra.
                if (ZendeRaApplication.getInstance().getTotalActivitySize() > 1) {
                    CustomLog.e("启动任务中心=====12");
                    juststartmain();
                } else {
                    CustomLog.e("启动任务中心=====7");
                    final Intent finalIntent = new Intent();
                    finalIntent.setClass(this, ZendeRaApplication.getInstance().mainActivityClass());
                    if (mNotifayEntity != null) {
                        CustomLog.e("启动任务中心=====8");
                        finalIntent.putExtra("push", mNotifayEntity);
                    }
                    // Cold path: the notification travels in the "push" extra. When offline the
                    // start is delayed by 100 ms on mHandler.
                    if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                        CustomLog.e("启动任务中心=====9");
                        Log.d(TAG, "startHomeAction 1");
                        startHomeAction(finalIntent);
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startHomeAction(finalIntent);
                            }
                        }, 100);
                    }
                }
            }
        } else {
            juststartmain();
        }

    }

    /**
     * Gate before jumpMainActivity. A notification or an answered start config routes at once.
     * With a main screen present and config pending, only a timeout overlay closes; otherwise
     * routing waits up to 3 seconds for the config via waitLoadConfig and message 1088.
     */
    private void willStartMainActivity(){
        if(mNotifayEntity!=null){
            jumpMainActivity();
        } else{
            if(startConfigLoadState != 0){
                Log.d(TAG,"jumpMainActivity 1");
                jumpMainActivity();
            } else {
                if(ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())){
                    if (isTimeoutSplash != 0) {
                        finish();
                    }
                } else {
                    waitLoadConfig = true;
                    //发送超时
                    mHandler.sendEmptyMessageDelayed(1088, 3000L);
                }
            }
        }
    }



    /**
     * Common exit for every path; the tag only appears in the debug log, which tells apart the
     * many places that end the splash.
     */
    public void startHomeActivity(String from) {
        LogUtils.debug("ad","startHomeActivity,from:" + from);
        willStartMainActivity();
    }

    /**
     * Starts the main activity class with no extras and closes the splash through startHomeAction.
     */
    private void juststartmain() {
        Intent intent = new Intent();
        intent.setClass(this, ZendeRaApplication.getInstance().mainActivityClass());
        startHomeAction(intent);
        Log.d("ad", "start main activity");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomLog.e("启动2onNewIntent");
    }

    /**
     * 初始化location
     */
    private void initLocation() {
        try {
            LocationManager.getInstance().registerLocation();
            LocationManager.getInstance().startLocation(SplashActivity.class.getSimpleName() + ", initLocation");
            CustomLog.e(TAG, LocationManager.getInstance().getLatitude() + "," + LocationManager.getInstance().getLongitude());
        } catch (Exception e) {
            CustomLog.e(TAG, "获取不定位信息失败" + e.getMessage());
        }
    }

    /**
     * Arms the 2-second 1089 fallback; the start-config callbacks and permission callbacks remove
     * it when they fetch the ad themselves.
     */
    public void delay_getAdvertInfo() {
        mHandler.sendEmptyMessageDelayed(1089, 2000);
    }

    /**
     * 获取启动页广告资料
     */
    public synchronized void getAdvertInfo() {
        isCheckSplashAdEnd = true;
        CustomLog.e("启动该界面的时间SplashActivity2 getAdvertInfo start==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
        CustomLog.e(TAG, "权限申请成功");
        //判断是否存在网络
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            startHomeActivity("7");
            return;
        }
        long currentTime = System.currentTimeMillis();
        try {
            String bottomLogoUrl = GlobalConfigManager.getInstance().getSplashBottomLogo();
            showBottomLogo(bottomLogoUrl);
            if (GlobalConfigManager.getInstance().canShowVelrovoSplash()) {
                mAdMessageInfo = GlobalConfigManager.getInstance().getVelrovoSplashAdItem();
                // endtime is in seconds, hence the division of the current millisecond time; an
                // expired item routes home with tag "11".
                if (mAdMessageInfo != null && mAdMessageInfo.endtime > currentTime / 1000) {
                    mIv_ad.setVisibility(View.VISIBLE);
                    // An item needs a non-zero wait time and a non-empty image URL; otherwise the
                    // splash routes on with tag "10".
                    if (mAdMessageInfo.getWait_time() != 0 && mAdMessageInfo.getImg() != null && !"".equals(mAdMessageInfo.getImg())) {

                        String skipstyle = GlobalConfigManager.getInstance().getSplashSkipPosition();
                        // Empty or missing skip position defaults to the bottom-right corner with
                        // 16dp margins.
                        if (skipstyle == null || skipstyle.length() <= 0) {
                            skipstyle = "right_bottom";
                        }
                        if (skipstyle.equals("right_top")) {
                            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) mLL_Splash.getLayoutParams();
                            layout_params.setMargins(0, Tools.dp2px(SplashActivity.this, 16), Tools.dp2px(SplashActivity.this, 16), 0);
                            mLL_Splash.setLayoutParams(layout_params);
                        } else {
                            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) mLL_Splash.getLayoutParams();
                            layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layout_params.setMargins(0, 0, Tools.dp2px(SplashActivity.this, 16), Tools.dp2px(SplashActivity.this, 16));
                            mLL_Splash.setLayoutParams(layout_params);
                        }
                        // Total time is wait_time seconds, ticking about every 990 ms. Example
                        // with wait_time 5: ticks at about 5000, 4010, 3020, 2030 and 1040 ms show
                        // 5, 4, 3, 2, 1. At 1040 (below 2000) the timer stops, the label turns "0"
                        // after 300 ms and the splash routes on, so the ad stays about 4 seconds.
                        mCountDownTimer = new CountDownTimer(mAdMessageInfo.getWait_time() * 1000, 990) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mLL_Splash.setVisibility(View.VISIBLE);
                                mTv_countdown.setText(millisUntilFinished / 990 + "");
                                if (millisUntilFinished < 2000) {
                                    mCountDownTimer.cancel();
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTv_countdown.setText("0");
                                        }
                                    }, 300);
                                    CustomLog.e("启动该界面的时间SplashActivity2 getAdvertInfo entry==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));


                                    startHomeActivity("8");
                                    CustomLog.e("启动该界面的时间SplashActivity2 getAdvertInfo entry end==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        // The image is preloaded through an activity-bound Glide manager; if that
                        // manager cannot be created the method returns without routing.
                        if (!isFinishing()) {
                            try {
                                mGlideManager = Glide.with(this);
                            } catch (Exception e) {

                            }
                            if (mGlideManager == null) return;
                            mGlideManager.load(mAdMessageInfo.getImg()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    isGetAdSucess = false;
                                    startHomeActivity("9");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    CustomLog.e(TAG, "权限申请成功" + isFirstResource);
                                    mCountDownTimer.start();
                                    isGetAdSucess = true;
                                    mIv_ad.setImageDrawable(resource);
                                    return true;
                                }
                            }).preload();
                        }
                    } else {
                        startHomeActivity("10");
                    }
                } else {
                    CustomLog.e("启动该界面的时间SplashActivity2 getAdvertInfo error1==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
                    startHomeActivity("11");
                    CustomLog.e("启动该界面的时间SplashActivity2 getAdvertInfo error3==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));

                }
                return;
            } else if (GlobalConfigManager.getInstance().canShowToutiaoSplash() && !VipUtils.isVipUser() && TTAdManagerHolder.get() != null) {
                checkFullScreen();
                fetchToutiaoSplashAd();
                return;
            } else if (GlobalConfigManager.getInstance().canShowBaiduSplash() && !VipUtils.isVipUser()) {
                checkFullScreen();
                fetchBaiduSplashAd();
                return;
            } else {
                // No ad source applies: route on, then record a "no_splash_request" event with the
                // VIP flag. Only this branch reaches the event upload, because every other branch
                // returns.
                Log.d("cai", "no ad splash path");
                startHomeActivity("20");

            }

        } catch (Exception e) {
            startHomeActivity("12");
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("vip", VipUtils.isVipUser() ? "1" : "0");
            EventUploadUtils.uploadActionExtra(ZendeRaApplication.getInstance(), "no_splash_request", map);
        } catch (Exception ex) {

        }

    }

    /**
     * Refreshes the SSP ad config. The in-memory config is updated only when storing returns true.
     * Success and failure both release a waiting start-config path, cancelling its 2-second
     * timeout.
     */
    private void loadSSPConfig() {
        //获取ssp广告信息
        ConsultationManager.getSSPConfig(new Ku6NetWorkCallBack<BaseEntity<StartAdSspConfigEntity>>() {
            @Override
            public void onSucess(retrofit2.Call<BaseEntity<StartAdSspConfigEntity>> mCall, BaseEntity<StartAdSspConfigEntity> response) {
                if (response != null && response.getErr() == 0) {
                    StartAdSspConfigEntity sspdata = response.getData();
                    Gson gson = new Gson();
                    if (SharePreferenceUtils.getInstance().putSSPAdConfig(gson.toJson(sspdata))) {
                        Log.d("ad", "ssp ad配置发生改变");
                        GlobalConfigManager.getInstance().updateAdConfig(sspdata);
                    }
                }

                if (waitSspConfig) {
                    Log.d("ad", "ssp 获取成功结果，直接处理启动");
                    waitSspConfig = false;
                    mHandler.removeMessages(1090);
                    checkCsj_getAdvertInfo();

                }

            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<StartAdSspConfigEntity>> mCall, Object throwable) {
                if (waitSspConfig) {
                    Log.d("ad", "ssp 获取失败结果，直接处理启动");
                    waitSspConfig = false;
                    mHandler.removeMessages(1090);
                    checkCsj_getAdvertInfo();
                }

            }
        });
    }

    /**
     * Fetches the ad now if CSJ does not block it; otherwise it sets waitCsj so the SDK init event
     * resumes the fetch.
     */
    private void checkCsj_getAdvertInfo() {
        if (csjAdCheckSuccess()) {
            Log.d("cai", "csj ready");
            getAdvertInfo();
        } else {
            waitCsj = true;
            Log.d("cai", "csj not ready");
        }
    }

    /**
     * CSJ blocks only when an SSP config exists, the CSJ splash is enabled, the user is not VIP
     * and the SDK holder is still null; every other combination counts as ready.
     */
    private boolean csjAdCheckSuccess() {
        boolean ready = true;
        if (GlobalConfigManager.getInstance().getSspAdConfig() != null &&
                GlobalConfigManager.getInstance().canShowToutiaoSplash() && !VipUtils.isVipUser() &&
                TTAdManagerHolder.get() == null) {
            ready = false;
        }
        Log.d("cai", "csjAdCheckSuccess:" + ready);
        return ready;
    }

    /**
     * Ads can be requested right away only when an SSP config is cached and CSJ is not blocking.
     */
    private boolean canRequestAdInfo() {
        if (GlobalConfigManager.getInstance().getSspAdConfig() != null && csjAdCheckSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    //加载启动配置
    private void loadStartConfig() {
        ConsultationManager.getStartConfig(false, new Ku6NetWorkCallBack<BaseEntity<StartConfigEntity>>() {
            @Override
            public void onSucess(retrofit2.Call<BaseEntity<StartConfigEntity>> mCall, final BaseEntity<StartConfigEntity> response) {
                if (response != null && response.getErr() == 0) {
                    if (response != null && response.getData() != null && response.getData().getContact_info() != null) {
                        SharePreferenceUtils.getInstance().storeContantInfo(response.getData().getContact_info());
                    }
                    if (response != null && response.getData() != null && response.getData().getConfig_data() != null) {
                        //判断配置文件是否已经存在了
                        if (GlobalConfigManager.getInstance().checkDiffAndStore(response.getData().getConfig_data())) {
                            startConfigLoadState = 4;
                            EventBus.getDefault().post(new ConfigChangeEvent());
                        } else {
                            startConfigLoadState = 3;
                        }
                        // Routing waiting on the config proceeds right away. If the response
                        // carries no config data this does not happen, and the 1088 timeout routes
                        // after 3 seconds instead.
                        if (waitLoadConfig) {
                            waitLoadConfig = false;
                            mHandler.removeMessages(1088);
                            jumpMainActivity();
                        }
                    } else {
                        startConfigLoadState = 2;
                    }
                } else {
                    startConfigLoadState = 2;
                }
                if (!isCheckSplashAdEnd && (splashPermissionAllowed() || isPermissionDescShowed())) {
                    mHandler.removeMessages(1089);
                    LogUtils.debug("ad", "启动配置成功");
                    if (canRequestAdInfo()) {
                        LogUtils.debug("ad", "并且广告配置ssp已经存在，直接启动判断");
                        getAdvertInfo();
                    } else {
                        LogUtils.debug("ad", "但是广告配置ssp不存在或者是csj没有初始化呢,等个2秒看看?");
                        mHandler.sendEmptyMessageDelayed(1090, 2000);
                        waitSspConfig = true;
                    }
                }
                // Set last, after the ad decision, so a 1089 message handled later sees the
                // request as finished.
                isLoadStartConfigEnd = true;
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<StartConfigEntity>> mCall, Object throwable) {
                // A failed request still starts the ad flow, using whatever config is cached.
                startConfigLoadState = 2;
                if (!isCheckSplashAdEnd && (splashPermissionAllowed() || isPermissionDescShowed())) {
                    mHandler.removeMessages(1089);
                    getAdvertInfo();
                }
                isLoadStartConfigEnd = true;
            }
        });
    }


    /**
     * Removes every pending handler message and runnable so no timeout or wait routes from a
     * destroyed activity, and releases the Baidu ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        adHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (baiduSplashAd != null) {
            baiduSplashAd.destroy();
            baiduSplashAd = null;
        }
        CustomLog.e("启动该界面的时间SplashActivity2  onDestroy==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));

    }


    //定时切换icon
    private void changeIcon() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getApplicationContext().getPackageManager();
                long changeTimeStamp = System.currentTimeMillis();
                while (true) {
                    if ((System.currentTimeMillis() - changeTimeStamp) / 1000 > 60) {
                        changeTimeStamp = System.currentTimeMillis();
                        pm.setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        int actionChange = (int) (Math.random() * 3);
                        CustomLog.e("准备替换icon" + actionChange);
                        if (actionChange == 0) {
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_main"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        } else if (actionChange == 1) {

                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_main"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_1"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        } else if (actionChange == 2) {
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_main"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.zendera.rili.ui.launcher_2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        }
                    }
                }
            }
        });
    }

    /**
     * 监听天气刷新成功后的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CloseSplashEvent event) {
        CustomLog.e("天气刷新成功以后更新==");
        if (event.isImmediatelyClose) {
            finish();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Resumes the ad fetch only when getAdvertInfo was deferred for CSJ initialisation; the result
     * flag is logged but does not change the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCsjSdkInitResultEvent(CsjSdkInitResultEvent event) {
        Log.d("cai", "onCsjSdkInitResultEvent:" + (event != null && event.isInitSuccess()) + " waitCsj:" + waitCsj);
        if (waitCsj) {
            waitCsj = false;
            getAdvertInfo();
        }
    }

    CSJSplashAd cSJSplashAd = null;

    /**
     * Coordination flags for the Baidu and CSJ race: baiduadok means a Baidu ad loaded, baidunoad
     * means Baidu failed, baiducompetesuccess means Baidu won the price comparison,
     * requestbackupBaidu means a backup Baidu ad was requested alongside CSJ, and waitbaiduad
     * means CSJ failed and the remaining timeout is being spent waiting for Baidu.
     */
    private boolean canJumpImmediately = false;
    private boolean baiduadok = false;
    private boolean baidunoad = false;
    private boolean baiducompetesuccess = false;
    private boolean startshowbaiduaftertimeout = false;
    private boolean requestbackupBaidu = false;
    private boolean waitbaiduad = false;

    //权限申请后告诉启动界面弹框消失了，初始化可以开始了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionDescFinishEvent(final PermissionDescFinishEvent event) {
        onPrivacyAgree();
        delay_write_permission_desc = true;
    }


    /**
     * Clears both jump latches so a pause and resume, for example around an ad landing page,
     * starts them over.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
        canJumpImmediately = false;
        CustomLog.e("启动该界面的时间SplashActivity2  onPause==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));

    }

    /**
     * Leaving the foreground forces the next qualifying onResume to route straight on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CustomLog.e("启动该界面的时间SplashActivity2  onStop==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
        mForceGoMain = true;
    }

    /**
     * Connects to the Huawei push service and requests its token each time the window gains focus;
     * results are only logged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int i) {
                    CustomLog.e("当前华为push =" + i);
                }
            });
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int i) {
                    CustomLog.e("当前华为push token=" + i);
                }
            });
            CustomLog.e("启动该界面的时间SplashActivity2==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
        } else {
            CustomLog.e("启动该界面的时间SplashActivity1==" + (System.currentTimeMillis() - ZendeRaApplication.startTime));
        }
    }

    /**
     * Latch: the first call arms canJumpImmediately, a call while armed routes on with tag "336".
     */
    private void jumpWhenCanClick() {
        LogUtils.debug("ad", "jumpWhenCanClick,canJumpImmediately=" + canJumpImmediately);
        if (canJumpImmediately) {
            startHomeActivity("336");
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Routes on only while the latch is armed; used when a Baidu landing page closes.
     */
    private void jump() {
        LogUtils.debug("ad", "splashAtivity  jump ,canJumpImmediately: " + canJumpImmediately);
        if (canJumpImmediately) {
            startHomeActivity("338");
        }
    }

    SplashAd baiduSplashAd;

    /**
     * Slot choice follows isTimeoutSplash: 1 picks the timeout slot, 2 the restore slot, anything
     * else the normal slot.
     */
    private String getBaiduSplashAdId() {
        if (isTimeoutSplash == 1) {
            return GlobalConfigManager.getInstance().getBaiduTimeoutSplashAdPosId();
        } else if (isTimeoutSplash == 2) {
            return GlobalConfigManager.getInstance().getBaiduRestoreSplashAdPosId();
        } else {
            return GlobalConfigManager.getInstance().getBaiduSplashAdPosId();
        }
    }

    /**
     * Baidu as the only source. fetchBaiduSplashAdImpl must run first because it creates
     * baiduSplashAd; then the 5-second ad timeout is armed and the ad loads and shows in one step.
     */
    private void fetchBaiduSplashAd() {
        String adPlaceId = getBaiduSplashAdId();
        ad_inner_container.removeAllViews();
        ad_skip_tv.setVisibility(View.INVISIBLE);
        fetchBaiduSplashAdImpl(adPlaceId, false, GlobalConfigManager.getInstance().getBaiduSplashTimeout());
        LogUtils.debug("ad", "请求百度开屏(主):" + adPlaceId);
        createSplashAdTimeout("bd");
        baiduSplashAd.loadAndShow(ad_inner_container);
    }

    /**
     * The source tag is only logged; every source shares the single 1091 message, which a
     * presented ad removes.
     */
    private void createSplashAdTimeout(String source) {
        Log.d("ad", "createSplashAdTimeout:" + source);
        mHandler.sendEmptyMessageDelayed(1091, 5000L);
    }

    /**
     * Clears the config, SSP and routing timeouts once an ad has loaded, but keeps the 1091 ad
     * timeout until the ad is actually presented.
     */
    private void removeAllTimeoutExceptSplashRequest() {
        mHandler.removeMessages(1089);
        mHandler.removeMessages(1090);
        mHandler.removeMessages(1088);
        mHandler.removeMessages(100);
        Log.d("ad", "removeAllTimeoutExceptSplashRequest");
    }

    /**
     * Creates the Baidu splash for a slot. isfallback marks the backup requested alongside CSJ: a
     * failed main ad routes on, while a failed backup only matters if CSJ is waiting on it or
     * Baidu had already won the bidding.
     */
    private void fetchBaiduSplashAdImpl(String adPlaceId, boolean isfallback, int timeout) {
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                LogUtils.debug("ad", "百度 lp页面关闭");
                jump();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.debug("ad", "百度 onAdDismissed");
                startHomeActivity("888");
            }

            @Override
            public void onADLoaded() {
                LogUtils.debug("ad", "百度开屏 onADLoaded ：" + baiduSplashAd.isReady() + " 广告位:" + adPlaceId + " ecpmlevel:" + baiduSplashAd.getECPMLevel() + " waitbaiduad:" + waitbaiduad + " isfallback:" + isfallback);

                baiduadok = true;
                removeAllTimeoutExceptSplashRequest();
                Uploader.onEventUnify(SplashActivity.this,"bd_splash_load");
                if (waitbaiduad && isfallback) {
                    removeAllTimeoutExceptSplashRequest();
                    ad_inner_container.removeAllViews();
                    ad_skip_tv.setVisibility(View.INVISIBLE);
                    baiduSplashAd.show(ad_inner_container);
                    Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu");
                }
            }

            // For a backup, failure routes on only if CSJ is waiting for it. If Baidu had won the
            // bidding, the CSJ view is shown instead, or the splash routes on when no CSJ view
            // exists. Otherwise the CSJ path decides.
            @Override
            public void onAdFailed(String arg) {
                LogUtils.debug("ad", "百度开屏 onAdFailed" + arg + " isfallback:" + isfallback + " 广告位" + adPlaceId + " baiduadok:" + baiduadok);

                baiduadok = false;
                baidunoad = true;
                if (!isfallback) {
                    startHomeActivity("345");
                } else {
                    LogUtils.debug("ad", "穿山甲还在等吗？,waitbaiduad:" + waitbaiduad + " startshowbaiduaftertimeout:" + startshowbaiduaftertimeout);
                    if (waitbaiduad || startshowbaiduaftertimeout) {
                        removeAllTimeoutExceptSplashRequest();
                        startHomeActivity("339");
                        Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu_failed");
                    } else if (baiducompetesuccess) {
                        LogUtils.debug("ad", "warning:百度竞价成功，缓存失败，需要load 穿山甲或者启动");
                        if (cSJSplashAd != null) {
                            View view = cSJSplashAd.getSplashView();
                            if (view != null) {
                                ad_inner_container.removeAllViews();
                                ad_inner_container.addView(view);
                                ad_container.setVisibility(View.VISIBLE);
                                self_container.setVisibility(View.INVISIBLE);
                                ad_skip_tv.setVisibility(View.INVISIBLE);
                            } else{
                                LogUtils.debug("ad", "warning：穿山甲广告没有？？？");
                                startHomeActivity("551");
                            }
                        } else {
                            LogUtils.debug("ad", "warning：一般不会进来，穿山甲都没有，启动系统");
                            startHomeActivity("550");
                        }
                    }
                }
            }

            // The isFinishing check here only logs. Presenting reveals the ad container, hides the
            // branded area and cancels the 5-second ad timeout.
            @Override
            public void onAdPresent() {
                LogUtils.debug("ad", "百度开屏曝光 onAdPresent");
                try {
                    if (SplashActivity.this.isFinishing() || Tools.isAcDestroyed(SplashActivity.this)) {
                        Log.i("ad", "activity 已经关闭了");
                    }
                } catch (Exception ex) {
                }
                ad_container.setVisibility(View.VISIBLE);
                self_container.setVisibility(View.INVISIBLE);
                Uploader.onEventUnify(SplashActivity.this, "bd_splash_shown");
                mHandler.removeMessages(1091);
                Log.d("ad", "remove DELAY_WAIT_SPLAH_AD in bd");
            }

            @Override
            public void onAdClick() {
                LogUtils.debug("ad", "百度开屏 onAdClick");
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdCacheSuccess() {
                Log.i(TAG, "onAdCacheSuccess");
                LogUtils.debug("ad", "百度开屏onAdCacheSuccess");

            }

            @Override
            public void onAdCacheFailed() {
                Log.i(TAG, "onAdCacheFailed,isfallback:" + isfallback);
                LogUtils.debug("ad", "百度开屏onAdCacheFailed");
            }
        };
        LogUtils.debug("ad", "baidu timeout:" + timeout);
        // The timeout is passed as a string extra, together with flags for download info and
        // dialog framing.
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("timeout", "" + timeout);
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        baiduSplashAd = new SplashAd(this, adPlaceId, builder.build(), listener);
        Uploader.onEventUnify(SplashActivity.this,"bd_splash_request");
    }

    /**
     * Same slot rule as Baidu: 1 picks the timeout slot, 2 the restore slot, anything else the
     * normal slot.
     */
    private String getCsjSplashAdId() {
        if (isTimeoutSplash == 1) {
            return GlobalConfigManager.getInstance().getCsjTimeoutSplashAdPosId();
        } else if (isTimeoutSplash == 2) {
            return GlobalConfigManager.getInstance().getCsjRestoreSplashAdPosId();
        } else {
            return GlobalConfigManager.getInstance().getCsjSplashAdPosId();
        }
    }

    TTAdNative mTTAdNative;

    /**
     * Requests the CSJ splash, optionally with a Baidu backup loaded in parallel. It resolves
     * failures by falling back to Baidu and successes by comparing prices.
     */
    private void fetchToutiaoSplashAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        int screenHeight = Tools.getScreenHeight(this);
        int imageWidth = Tools.getScreenWidth(this);
        int imageHeight = screenHeight;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        initlogo_iv.measure(widthMeasureSpec, heightMeasureSpec);
        int mInitLogoWidth = initlogo_iv.getMeasuredWidth();
        int mInitLogoHeight = initlogo_iv.getMeasuredHeight();
        // The ad height leaves room for the logo plus 65dp. Example: a 2340px screen at density 3
        // with a 300px logo gives 2340 - 195 - 300 = 1845px. Out-of-range results and full-screen
        // mode use the whole screen height.
        imageHeight = (screenHeight - Tools.dp2px(this, 65) - mInitLogoHeight);
        if (imageHeight < 0 || imageHeight > screenHeight) {
            imageHeight = screenHeight;
        }
        boolean fullScreen = GlobalConfigManager.getInstance().isFullScreenSplash();
        if (fullScreen) {
            imageHeight = screenHeight;
        }
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(getCsjSplashAdId()).setSupportDeepLink(true).setImageAcceptedSize(imageWidth, imageHeight).build();
        Uploader.onEventUnify(SplashActivity.this,"jxrl_splash_loadad");
        // The backup Baidu ad is only loaded here, not shown; the CSJ callbacks decide whether to
        // show it.
        if (GlobalConfigManager.getInstance().isBaiduBackupSplashAdOpen()) {
            requestbackupBaidu = true;
            String adPlaceId = GlobalConfigManager.getInstance().getBaiduBackupSplashAdPosId();
            fetchBaiduSplashAdImpl(adPlaceId, true, GlobalConfigManager.getInstance().getBaiduSplashBackupTimeout());
            LogUtils.debug("ad", "请求百度开屏:" + adPlaceId);
            baiduSplashAd.load();
        }
        long beginrequest = System.currentTimeMillis();
        LogUtils.debug("ad", "请求穿山甲开屏:" + getCsjSplashAdId());
        createSplashAdTimeout("csj");
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                SplashActivity.this.mHasLoaded = true;
                LogUtils.debug("ad", "穿山甲onSplashRenderFail:" + (csjAdError != null ? csjAdError.getMsg() : ""));
                long endload = System.currentTimeMillis();
                long costime = 0;
                if (endload > beginrequest) {
                    costime = endload - beginrequest;
                }
                LogUtils.debug("ad", "穿山甲拉取到onSplashRenderFail耗费时间=" + costime + " baidunoad=" + baidunoad + " requestbackupBaidu=" + requestbackupBaidu);
                // Inside the CSJ timeout, with a backup requested that has not failed, a loaded
                // Baidu ad is shown. Otherwise the remaining time is spent waiting. Example: a
                // 3500 ms timeout and a failure after 1200 ms wait 2300 ms; a Baidu load in
                // between is shown by onADLoaded, else the runnable routes on with "226".
                if (requestbackupBaidu && costime < GlobalConfigManager.getInstance().getCsjSplashAdTimeout() && !baidunoad) {
                    if (baiduSplashAd != null && baiduadok) {
                        LogUtils.debug("ad", "穿山甲出错，百度广告已经ready");
                        ad_inner_container.removeAllViews();
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        baiduSplashAd.show(ad_inner_container);
                        Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu");
                    } else {
                        long waittime = GlobalConfigManager.getInstance().getCsjSplashAdTimeout() - costime;
                        LogUtils.debug("ad", "没有达到超时时间，等一下百度:" + waittime + " 已经耗时:" + costime);
                        waitbaiduad = true;
                        adHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (baiduSplashAd != null && baiduadok) {
                                } else {
                                    waitbaiduad = false;
                                    startHomeActivity("226");
                                }
                            }
                        }, waittime);
                    }
                } else {
                    // Timeout spent, no backup, or backup failed: a Baidu ad that did load is
                    // still shown, otherwise the splash routes on.
                    LogUtils.debug("ad", "按照以前逻辑要失败的，实际上应该再检查一下百度是否召回 baiduadok=" + baiduadok);
                    if (baiduSplashAd != null && baiduadok) {
                        LogUtils.debug("ad", "穿山甲render出错，百度广告已经ready");
                        ad_inner_container.removeAllViews();
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        baiduSplashAd.show(ad_inner_container);
                        Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu");
                    } else {
                        startHomeActivity("222");
                    }
                }

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtils.debug("ad", "穿山甲 onSplashLoadFail:" + (csjAdError != null ? csjAdError.getMsg() : ""));
                SplashActivity.this.mHasLoaded = true;
                long endload = System.currentTimeMillis();
                long costime = 0;
                if (endload > beginrequest) {
                    costime = endload - beginrequest;
                }
                LogUtils.debug("ad", "穿山甲拉取到onSplashLoadFail耗费时间=" + costime + " baidunoad=" + baidunoad + " requestbackupBaidu=" + requestbackupBaidu);
                // Same fallback rules as the render failure above, with tag "223" when nothing can
                // be shown.
                if (requestbackupBaidu && costime < GlobalConfigManager.getInstance().getCsjSplashAdTimeout() && !baidunoad) {
                    if (baiduSplashAd != null && baiduadok) {
                        LogUtils.debug("ad", "穿山甲出错，百度广告已经ready");
                        ad_inner_container.removeAllViews();
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        baiduSplashAd.show(ad_inner_container);
                        Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu");
                    } else {
                        long waittime = GlobalConfigManager.getInstance().getCsjSplashAdTimeout() - costime;
                        LogUtils.debug("ad", "没有达到超时时间，等一下百度:" + waittime + " 已经耗时:" + costime);
                        waitbaiduad = true;
                        adHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (baiduSplashAd != null && baiduadok) {
                                } else {
                                    waitbaiduad = false;
                                    startHomeActivity("226");
                                }
                            }
                        }, waittime);
                    }
                } else {
                    LogUtils.debug("ad", "按照以前逻辑要失败的，实际上应该再检查一下百度是否召回 baiduadok=" + baiduadok);
                    if (baiduSplashAd != null && baiduadok) {
                        LogUtils.debug("ad", "穿山甲render出错，百度广告已经ready");
                        ad_inner_container.removeAllViews();
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        baiduSplashAd.show(ad_inner_container);
                        Uploader.onEventUnify(SplashActivity.this, "csj_splash_error_backup_baidu");
                    } else {
                        startHomeActivity("223");
                    }
                }
            }

            // Clears the config and routing timeouts, then compares prices before showing
            // anything.
            @Override
            public void onSplashRenderSuccess(@Nullable CSJSplashAd csjSplashAd) {
                LogUtils.debug("ad", "穿山甲开屏onSplashAdLoad，获取开屏广告==1=开屏广告请求成功");
                SplashActivity.this.mHasLoaded = true;
                cSJSplashAd = csjSplashAd;
                removeAllTimeoutExceptSplashRequest();
                if (csjSplashAd == null) {
                    startHomeActivity("330");
                    return;
                }
                View view = csjSplashAd.getSplashView();
                if (view != null) {
                    // Baidu wins only when both prices are non-zero and its ECPM level is higher.
                    // Example: CSJ 800 and Baidu 1000 show Baidu and report a win at 800; Baidu
                    // 600 reports a loss and shows CSJ. A missing or unparsable level counts as 0,
                    // so CSJ shows with no bidding report.
                    int csjprice = GlobalConfigManager.getInstance().getCsjSplashAdPrice();
                    LogUtils.debug("ad", "穿山甲开屏价格：" + csjprice);
                    int bdprice = 0;
                    if (baiduadok && baiduSplashAd != null) {
                        try {
                            String price = baiduSplashAd.getECPMLevel();
                            if (price != null && price.length() > 0) {
                                bdprice = Integer.parseInt(price);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    LogUtils.debug("ad", "百度开屏价格：" + bdprice);
                    if (bdprice != 0 && csjprice != 0 && baiduadok && baiduSplashAd != null && bdprice > csjprice) {
                        LogUtils.debug("ad", "百度竞价成功");
                        baiducompetesuccess = true;
                        BiddingUtils.biddingSuccess(baiduSplashAd, "" + csjprice, "", "", "");
                        ad_inner_container.removeAllViews();
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        baiduSplashAd.show(ad_inner_container);
                        try {
                            MobclickAgent.onEvent(SplashActivity.this, "bd_splash_bidding_successs");
                        } catch (Exception ex) {
                        }
                    } else {
                        if (bdprice != 0 && baiduadok && baiduSplashAd != null) {
                            BiddingUtils.biddingFail(baiduSplashAd, "" + csjprice, "", "", "");
                            LogUtils.debug("ad", "百度竞价失败");
                            try {
                                MobclickAgent.onEvent(SplashActivity.this, "bd_splash_bidding_failed");
                            } catch (Exception ex) {
                            }
                        }
                        ad_inner_container.removeAllViews();
                        ad_inner_container.addView(view);
                        ad_container.setVisibility(View.VISIBLE);
                        self_container.setVisibility(View.INVISIBLE);
                        ad_skip_tv.setVisibility(View.INVISIBLE);
                        Uploader.onEventUnify(SplashActivity.this, "jxrl_splash_loadadsucess");
                        if (isTimeoutSplash != 0) {
                            Uploader.onEventUnify(SplashActivity.this, "jxrl_splash_timeoutadsucess");
                        }
                    }
                } else {
                    startHomeActivity("331");
                }


                // Listener is attached even when the view was missing. A click sets mForceGoMain
                // so returning from the ad routes on, showing cancels the ad timeout, and closing
                // routes on.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        mForceGoMain = true;
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Uploader.onEventUnify(SplashActivity.this, "jxrl_splash_show");
                        mHandler.removeMessages(1091);
                        Log.d("ad", "remove DELAY_WAIT_SPLAH_AD in csj");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        Log.d(TAG, "onAdSkip");
                        startHomeActivity("112");
                    }

                });

                // Interaction type 4 gets a download listener; hasShow limits the "downloading"
                // toast to one per ad.
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            showToast("下载暂停...");

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            showToast("下载失败...");

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {

                        }
                    });
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

        }, GlobalConfigManager.getInstance().getCsjSplashAdTimeout());
    }




    /**
     * Click-eye callbacks for a TTSplashAd. The activity is held through a SoftReference, so the
     * listener does not keep it strongly reachable, and every use checks for a cleared reference.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        private SoftReference<Activity> mActivity;
        private boolean mIsFromSplashClickEye = false;
        private TTSplashAd mSplashAd;
        private View mSplashContainer;

        public SplashClickEyeListener(Activity activity, TTSplashAd ad, View splashContainer, boolean isSplashClickEye) {
            mActivity = new SoftReference<Activity>(activity);
            mSplashAd = ad;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isSplashClickEye;
        }

        //开发者可以在开始做动画时给予提示
        @Override
        public void onSplashClickEyeAnimationStart() {
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        //开发者需要在onSplashClickEyeAnimationFinish这里finish Splash所在的activity，避免页面黑屏，没有退出。
        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            boolean isSupportSplashClickEye = splashClickEyeManager.isSupportSplashClickEye();
            if (mIsFromSplashClickEye && isSupportSplashClickEye) {
                finishActivity();
            }
            splashClickEyeManager.clearSplashStaticData();
        }

        /**
         * Stores the SDK's support flag in the manager and answers false to the SDK.
         */
        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            Log.d("eye", "splash isSupport:" + isSupport);
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupport);
            return false;
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        /**
         * Animates the ad container into the content view; when the animation ends, the ad is told
         * that the click-eye animation finished.
         */
        private void startSplashAnimationStart() {
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            ViewGroup decorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            splashClickEyeManager.startSplashClickEyeAnimation(mSplashContainer,
                    decorView, decorView, new SplashClickEyeManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationTime) {
                        }

                        @Override
                        public void animationEnd() {
                            if (mSplashAd != null) {
                                mSplashAd.splashClickEyeAnimationFinish();
                            }
                        }
                    });
        }

    }

    private void showToast(@NonNull String msg) {
    }

    /**
     * Single place that leaves the splash. A timeout overlay starts nothing, a null intent only
     * logs, and finish() runs on every call.
     */
    private void startHomeAction(Intent intent) {
        if (!(isTimeoutSplash != 0)) {
            if (intent != null) {
                Log.d("ad", "start main");
                startActivity(intent);
            } else {
                Log.d("ad", "Waring: not start main");
            }
        }
        finish();
    }

    /**
     * Set by onPermissionDescFinishEvent; finish() turns it into the stored
     * "key_show_permission_desc" flag.
     */
    private boolean delay_write_permission_desc = false;

    /**
     * True while the system permission prompt is pending, so onResume does not route in the
     * meantime.
     */
    private boolean wait_request_permission = false;

    /**
     * After finishing, persists the permission-description flag once and clears the pending mark,
     * so repeated finish calls write it only once.
     */
    @Override
    public void finish() {
        super.finish();
        if (delay_write_permission_desc){
           SharePreferenceUtils.getInstance().putConfig("key_show_permission_desc", 1);
           delay_write_permission_desc = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSucess(PermissionSucessEvent event) {
        if (event != null) {
            startHomeActivity("onPermissionSucess");
        }
    }

    /**
     * EasyPermissions reports granted and denied permissions separately. Only a full grant (count
     * equal to the splash permission list) fetches the ad here; with a partial grant the denied
     * callback fetches it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        UserAgentInterceptor.initParamsMap();
        final String[] perms_need = getSplashNeedPermission();
        final int sum = perms_need.length;

        wait_request_permission = false;
        if (perms != null && perms.size() == sum) {
            mHandler.removeMessages(1089);
            getAdvertInfo();
            CustomLog.e(TAG, "权限申请成功");
            Log.d("aaa", "权限申请成功");
        } else {
            CustomLog.e(TAG, "权限部分申请成功");
            Log.d("aaa", "权限部分申请成功");
        }
        if (EasyPermissions.hasPermissions(this, Constant.PERMISSIONS_LOCATION_ACCESS)) {
            //初始化定位
            initLocation();
        }
    }

    /**
     * Any denial still cancels the 2-second fallback and fetches the ad at once, so a refusal does
     * not block startup.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //取消请求定时
        mHandler.removeMessages(1089);
        wait_request_permission = false;
        getAdvertInfo();
        Log.d("aaa", "onPermissionsDenied");
    }

    /**
     * Marks the request as pending before asking, so an onResume caused by the system prompt does
     * not route.
     */
    private void requestPermission() {
        wait_request_permission = true;

        EasyPermissions.requestPermissions(this, "获取权限",
                RC_LOCATION_CONTACTS_PERM, getSplashNeedPermission());
    }

    /**
     * Forwards the result so EasyPermissions can call the grant and denial callbacks, then hides
     * the policy overlay without animation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (permission_policy_view != null) {
            permission_policy_view.setAnimDuration(0L);
            permission_policy_view.hideByAnim();
        }
    }

    /**
     * Uses the application context so the load is not tied to this activity. preload() supplies no
     * view target, so the bitmap is set manually; an empty URL keeps the bundled logo.
     */
    private void showBottomLogo(final String logoUrl) {
        CustomLog.e("获取底部logo=" + logoUrl);
        if (logoUrl == null || "".equals(logoUrl)) return;
        CustomLog.e("获取底部logo =" + logoUrl);
        Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(logoUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                CustomLog.e("获取底部logo fail");
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                CustomLog.e("获取底部logo： sucess");
                if (resource != null) {
                    initlogo_iv.setImageBitmap(resource);
                }

                return false;
            }
        }).preload();
    }

    /**
     * 初始化开屏点睛配置信息
     */
    private void initSplashClickEyeData(TTSplashAd ad, View splashView) {

        if (ad == null || splashView == null) {
            return;
        }

        mSplashClickEyeListener = new SplashClickEyeListener(this, ad, ad_inner_container, mIsSplashClickEye);
        ad.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        mSplashClickEyeManager.setSplashInfo(ad, splashView, getWindow().getDecorView());

    }

    private boolean mIsSplashClickEye = false;
    private SplashClickEyeManager mSplashClickEyeManager;
    private SplashClickEyeListener mSplashClickEyeListener;

    Dialog permissionDialog = null;

    /**
     * Posting on the main thread to a MAIN-mode subscriber runs onPermissionDescFinishEvent before
     * post returns, so onPrivacyAgree runs inside this call.
     */
    private void startPermissionUI() {
        boolean custom = EasyPermissions.hasPermissions(this,Manifest.permission.READ_PHONE_STATE);
        Log.d("init","all granted");
        EventBus.getDefault().post(new PermissionDescFinishEvent());
    }

    /**
     * Replaces any open policy dialog. Agreeing stores consent and continues startup; declining
     * ends the whole process with System.exit.
     */
    private void showPermissionDialog() {
        if (isFinishing() || Tools.isAcDestroyed(this)) {
            return;
        }
        try {
            if (policyAskDialog != null && policyAskDialog.isShowing()) {
                policyAskDialog.dismiss();
            }
            policyAskDialog = new PolicyAskDialog(this)
                    .title("温馨提示").message("仅征得您同意《软件服务协议》、《隐私权政策》后，我们才能为您提供服务").okText(getResources().getString(R.string.view_protocol)).dialogListener(new PolicyAskDialog.DialogClickListener() {
                        @Override
                        public void onOKButtonClick(DialogInterface dialog) {
                            if (policyAskDialog != null && policyAskDialog.isShowing()) {
                                policyAskDialog.dismiss();
                            }
                            if (userPrivacyDialog != null && userPrivacyDialog.isShowing()) {
                                userPrivacyDialog.dismiss();
                            }
                            //保存数据
                            SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
                            startPermissionUI();
                        }

                        @Override
                        public void onCancelButtonClick(DialogInterface dialog) {
                            if (policyAskDialog != null && policyAskDialog.isShowing()) {
                                policyAskDialog.dismiss();
                            }
                            System.exit(0);
                        }
                    });
            policyAskDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Full-screen splash hides the bottom logo so the ad can cover the whole screen.
     */
    private void checkFullScreen() {
        if (GlobalConfigManager.getInstance().isFullScreenSplash()) {
            if (initlogo_iv != null) {
                initlogo_iv.setVisibility(View.GONE);
            }
        }
    }

    private void loadConfigInBGThread() {
    }

}
