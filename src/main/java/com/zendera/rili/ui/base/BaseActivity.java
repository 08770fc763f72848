/*
 * Base screen for the app's activities, in which onCreate runs subclass hooks in a fixed order:
 * initParms, inflate bindLayout, initView, then doBusiness, with window, swipe-back, orientation,
 * theme and status bar setup in between. A global layout listener measures the part of the window
 * hidden at the bottom to report keyboard and navigation bar changes. A network broadcast receiver
 * is registered in onCreate and unregistered in onDestroy, and turns connectivity changes into the
 * onDisNetWork/onConnectNetWork hooks. Status bar styling is picked by the concrete subclass type
 * and reads shared static state: ThemeManager.mCurrentThemeStatusBar_color and
 * ZendeRaApplication.isSecondScreen. Analytics calls and back key rerouting only happen when the
 * "key_show_privacy_dialog" config equals 1.
 */
package com.zendera.rili.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.MainSimpleActivity;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.R;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.tcalendar.AddDigestActivity;
import com.zendera.rili.tcalendar.DigestActivity;
import com.zendera.rili.tcalendar.MarkActivity;
import com.zendera.rili.tcalendar.ScrollCalendarActivity;
import com.zendera.rili.ui.CityActivity;
import com.zendera.rili.ui.CityTwoActivity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.ui.FoMusicActivity;
import com.zendera.rili.ui.FoMusicAlbumDetailActivity;
import com.zendera.rili.ui.InviteFriendActivity;
import com.zendera.rili.ui.LightShareActivity;
import com.zendera.rili.ui.NotifyActivity;
import com.zendera.rili.ui.PermissionActivity;
import com.zendera.rili.ui.PopHomeActivity;
import com.zendera.rili.ui.RewardVideoActivity;
import com.zendera.rili.ui.ScreenBatteryActivity;
import com.zendera.rili.ui.ShenDetailActivity;
import com.zendera.rili.ui.ShenListActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.ui.TimePictureActivity;
import com.zendera.rili.ui.TimeShareActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WeatherActivity;
import com.zendera.rili.ui.WeatherApiActivity;
import com.zendera.rili.ui.WeatherAqiRankActivity;
import com.zendera.rili.ui.WeatherDetailActivity;
import com.zendera.rili.ui.WeatherFeedbackActivity;
import com.zendera.rili.ui.WeatherShareActivity;
import com.zendera.rili.ui.WeatherShareNewActivity;
import com.zendera.rili.ui.WeatherWarningActivity;
import com.zendera.rili.ui.fragment.AboutWeatherTip;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.StateBarTranslucentUtils;
import com.zendera.rili.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import retrofit2.Call;

/**
 * Subclasses supply five hooks (initParms, bindLayout, initView, doBusiness, widgetClick); clicks
 * reach widgetClick only through the debounce in onClick, and loadSucess is the ThemeManager
 * callback that reapplies colors.
 */
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener , ThemeManager.OnLoadThemeListener {

    /**
     * The android.R.id.content view, looked up in onCreate; the keyboard/navigation layout
     * listener is attached to its tree observer and never removed.
     */
    public View mDecorView;

    /**
     * Last hidden bottom height seen by the layout listener; it starts at 0, so a first layout
     * with nothing hidden triggers no callback.
     */
    private int mLastH;
    private boolean isShowKeyBord;
    private boolean isShowNavationBar;
    /**
     * Set to the whole hidden height on every change, so when only the navigation bar is hidden it
     * holds the navigation bar height, not a keyboard height.
     */
    protected int keyBordHight;

    //-- whether the status bar is translucent
    private boolean isSetStatusBar = true;
    //-- whether full screen, default is not
    private boolean mAllowFullScreen = false;
    /**
     * Read once in onCreate after initParms: true requests portrait, false requests landscape, so
     * setScreenRoate only takes effect if called from initParms.
     */
    private boolean isAllowScreenRoate = true;

    /**
     * Root view inflated from bindLayout() with a null parent, then set as content and passed to
     * initView.
     */
    public View mContextView = null;

    protected List<Call> NetRequestCallList = new ArrayList<>();

    //Current Class name
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Recomputed on every global layout pass from Tools, whether or not the hidden height changed.
     */
    protected int navbarHeght = 0;

    /**
     * Decided in onCreate from the application's activity count and exposed through
     * getSwipeBackEnable.
     */
    private boolean mIsSwipeBackEnable;

    protected RelativeLayout mTitleBar;

    protected Toolbar mToolBar;

    /**
     * Looked up by R.id.activity_title_bar; null when the layout has no such view, which
     * changeTheme checks before coloring it.
     */
    private RelativeLayout mRl_activity_title_bar;
    /**
     * Only assigned for the third group of activities in switchStatueBarOnMultiWindowChange; while
     * it is null, setStatusBarColor does nothing.
     */
    private View statusbarView;

    public SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Held as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetWorkStateReceive netWorkStateReceive = new NetWorkStateReceive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the try block, so the receiver is in place even if a subclass hook
        // throws, and onDestroy still has something to unregister.
        registerNetWorkListener();
        mDecorView = getWindow().getDecorView().findViewById(android.R.id.content);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Hidden height is the root view height minus the bottom of the visible frame,
                // e.g. root 2340 and r.bottom 2214 give 126; with the keyboard up, r.bottom 1400
                // gives 940.
                int mainInvisibleHeight = getWindow().getDecorView().getRootView()
                        .getHeight() - r.bottom;
                navbarHeght = Tools.getNavigationBarHeight(BaseActivity.this, Tools.checkDeviceHasNavigationBar(BaseActivity.this));
                // Classification: a non-zero height equal to the navigation bar height (126 in the
                // example) means only the navigation bar is shown; 0 means neither; anything else,
                // such as 940, is taken as the keyboard.
                if (mainInvisibleHeight != 0 && mainInvisibleHeight == Tools.getNavigationBarHeight(BaseActivity.this, Tools.checkDeviceHasNavigationBar(BaseActivity.this))) {
                    isShowNavationBar = true;
                    isShowKeyBord = false;
                } else if (mainInvisibleHeight == 0) {
                    isShowNavationBar = false;
                    isShowKeyBord = false;
                } else {
                    // In the keyboard case isShowNavationBar keeps whatever value it had from the
                    // previous pass.
                    isShowKeyBord = true;
                }
                // Subclasses are notified only when the hidden height differs from the last one,
                // so repeated layout passes at the same height stay silent.
                if (mLastH != mainInvisibleHeight) {
                    mLastH = mainInvisibleHeight;
                    keyBordHight = mainInvisibleHeight;
                    BaseActivity.this.onKeyBordNavagationBarChange(isShowKeyBord, isShowNavationBar);
                    CustomLog.e("Keyboard Size", "Size: " + mainInvisibleHeight + "==" + isShowKeyBord + "=" + isShowNavationBar);
                }
            }
        });

        $Log(TAG + "-->onCreate()");
        // Exceptions from any subclass hook are caught and only printed, so the remaining setup
        // steps after the throwing one are skipped while onCreate itself completes.
        try {
            //init data
            initParms(getIntent().getExtras());

            // mAllowFullScreen is read after initParms, so setAllowFullScreen must be called there
            // for this flag to be applied.
            if (mAllowFullScreen) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
            // set View
            setContentView(mContextView);

            boolean hasMainActivity = ZendeRaApplication.getInstance().isHasActivity(SplashActivity.class.getSimpleName());
            // Swipe-back is turned off when this is effectively the first real screen: total count
            // up to 2 when a SplashActivity entry is tracked, otherwise up to 1, e.g. Splash
            // tracked with total 2 gives false and total 3 gives true.
            if (ZendeRaApplication.getInstance().getTotalActivitySize() <= (hasMainActivity ? 2 : 1)) {
                mIsSwipeBackEnable = false;
            } else {
                mIsSwipeBackEnable = true;
            }

            // Looked up before changeTheme, which colors this bar.
            mRl_activity_title_bar = (RelativeLayout) findViewById(R.id.activity_title_bar);

            changeTheme();

            setSwipeBackEnable(mIsSwipeBackEnable);
            mSwipeBackLayout = getSwipeBackLayout();
            // Swipe-back is tracked from the left edge only, with the library's edge size set to
            // 200.
            mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            mSwipeBackLayout.setEdgeSize(200);

            // AboutWeatherTip keeps its own orientation; every other subclass gets a fixed one
            // from isAllowScreenRoate.
            if (!(this instanceof AboutWeatherTip)) {
                if (!isAllowScreenRoate) {
                    //设置横屏
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //设置竖屏
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            // initView runs after the content view, swipe-back and orientation are set, but before
            // the theme fetch and status bar styling.
            initView(mContextView);

            // The theme is fetched only while not yet loaded, outside SplashActivity and once the
            // privacy config is 1; this activity passes itself as the OnLoadThemeListener.
            if(!ThemeManager.getInstance().isLoadThemenSucess() && !(BaseActivity.this instanceof SplashActivity) && SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1 ){
                ThemeManager.getInstance().getThemeConfigInfo(BaseActivity.this);
            }
            CustomLog.e("加载主题成功 ==" + ThemeManager.mCurrentThemeStatusBar_color + "," + TAG);

            // isInMultiWindowMode exists from API 24, so older devices are always styled as
            // single-window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                switchStatueBarOnMultiWindowChange(isInMultiWindowMode(), ZendeRaApplication.isSecondScreen);
            } else {
                switchStatueBarOnMultiWindowChange(false, ZendeRaApplication.isSecondScreen);
            }


            // doBusiness runs last, once views and status bar are ready.
            doBusiness(BaseActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so it happens even when a hook threw.
        SharePreferenceUtils.getInstance().putAnyActivityOpenTimeTag();
    }

    /**
     * 使状态栏透明
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent status bit, leaving other window flags intact;
            // setAttributes is needed for the window to apply the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @TargetApi(19)
    private void steepStatusBar() {
        // Adds both translucent status and navigation flags on API 19 and above; below that the
        // window is unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within the debounce window of fastClick are dropped and never reach widgetClick.
        if(fastClick()) {
             widgetClick(view);
        }
    }

    /**
     * init data
     * @param bundle bundle
     */
    public abstract void initParms(Bundle bundle);

    /**
     * Layout resource id that onCreate inflates into mContextView.
     */
    public abstract int bindLayout();

    /**
     * init the view
     * @param contentView View
     */
    public abstract void initView(View contentView);

    /**
     * business
     * @param mContext Context
     */
    public abstract void doBusiness(Context mContext);

    /**
     * widget click event collect
     * @param view View
     */
    public abstract void widgetClick(View view);

    public void startActivity(Class<?> clazz) {
        this.startActivity(clazz,null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * Empty override without super or setIntent, so getIntent() keeps returning the intent the
     * activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int resId) {
        return (T) super.findViewById(resId);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        try {
            CustomLog.e("destory===2==");
        } catch (Exception e) {
        }

        // Unregistered before super.onDestroy so the receiver does not outlive the activity.
        cancleNetWorkListener();

        super.onDestroy();
        $Log(TAG + "--->"  + "onDestroy()");

    }

    /**
     * print Log
     * @param msg msg
     */
    protected void $Log(String msg) {
    }

    /**
     * Whether full screen, default is not
     * @param allowFullScreen allowFullScreen
     */
    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    /**
     * whether background trans
     * @param isSetStatusBar isSetStatusBar
     */
    public void setSteepStatusBar(boolean isSetStatusBar) {
        this.isSetStatusBar = isSetStatusBar;
    }

    public void setScreenRoate(boolean isAllowScreenRoate){
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    /**
     * Starts at 0, so the first click always passes the 1000 ms check.
     */
    private long lastClickTime = 0;

    // ignores clicks that come within 1000 ms of the last accepted one
    private boolean fastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a click accepted at 5000 ms, next click at 5800 gives 800, rejected without
        // moving lastClickTime; a click at 6001 gives 1001 and is accepted. A gap of exactly 1000
        // is rejected.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }

    /**
     * API 23+ only: true adds the system bar background flag and uses color_c8280a, false sets
     * black without adding that flag.
     */
    public void initStatusBar(boolean isShowTip){
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isShowTip) {
                CustomLog.e("setbarcolor_red");
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(BaseActivity.this.getResources().getColor(R.color.color_c8280a));
            } else {
                CustomLog.e("setbarcolor_black");
                window.setStatusBarColor(BaseActivity.this.getResources().getColor(R.color.black));
            }
        }
    }
    public void initStatusBar(boolean isShowTip ,int color){
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole visibility value, so any other system UI
            // flags are cleared while dark status icons are requested.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if(isShowTip){
                CustomLog.e("setbarcolor_red");
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The color argument is a color resource id resolved through getColor, not a color
                // int.
                window.setStatusBarColor(BaseActivity.this.getResources().getColor(color));
            }else{
                CustomLog.e("setbarcolor_black");
                window.setStatusBarColor(BaseActivity.this.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on resume only when an input method is active and the focused
        // view still has a window token.
        if(imm.isActive()&&getCurrentFocus()!=null) {
            if(getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Analytics start is gated by the same config as onPause, so session and page calls stay
        // paired.
        if(SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1) {
            MobclickAgent.onResume(this);          //统计时长
            MobclickAgent.onPageStart(this.getClass().getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1) {
            MobclickAgent.onPause(this);
            MobclickAgent.onPageEnd(this.getClass().getName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void hideStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Adds FLAG_FULLSCREEN to hide the status bar; showStatusBar clears the same bit.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    public void showStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults (font scale 1) and pushes it into the
        // shared Resources, so text sizes do not follow the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Called from the layout listener only when the hidden height changes; the base body is empty.
     */
    public void onKeyBordNavagationBarChange(boolean isShowKeyBord, boolean isShowNavationBar) {
    }
    /**
     * 注册网络监听
     */
    public void registerNetWorkListener() {
        // Three actions reach the receiver; only the connectivity action drives the
        // connect/disconnect hooks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netWorkStateReceive, intentFilter);
    }

    /**
     * 取消网络监听
     */
    public void cancleNetWorkListener() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the exception is swallowed.
        try {
            unregisterReceiver(netWorkStateReceive);
        } catch (Exception e) {
        }
    }
    /**
     * 网络广播接收者
     */
    class NetWorkStateReceive extends BroadcastReceiver {

        /**
         * Shadows the activity's TAG inside the receiver, so log lines here use "netstate" or
         * TAG1.
         */
        private final static String TAG = "netstate";

        public final static String TAG1 = "xxx";
        /**
         * Runs on the main thread for each broadcast; any exception, such as an unexpected extra
         * type, is caught and logged so the broadcast never crashes the activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {


                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    // Defaults to 0 when the extra is missing; the state is only logged.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

                    CustomLog.e(TAG1, "wifiState" + wifiState);
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    Parcelable parcelableExtra = intent .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.State state = networkInfo.getState();
                        // Wifi network state changes are only logged and do not call the hooks.
                        boolean isConnected = state == NetworkInfo.State.CONNECTED;
                        CustomLog.e(TAG1, "isConnected" + isConnected);
                    }
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    CustomLog.i(TAG1, "CONNECTIVITY_ACTION");
                    // A null active network is the disconnected case and calls onDisNetWork.
                    NetworkInfo nw = connectivityManager.getActiveNetworkInfo();
                    if (nw != null) {
                        //判断是否连接WiFi或移动数据网络
                        if (nw.isConnected()) {
                            // The connect hook is skipped while the activity is finishing.
                            if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
                                onConnectNetWork();
                            }

                            if (nw.getType() == ConnectivityManager.TYPE_WIFI) {
                                CustomLog.e(TAG, "当前WiFi连接可用 ");
                            } else if (nw.getType() == ConnectivityManager.TYPE_MOBILE) {
                                CustomLog.e(TAG, "当前移动网络连接可用 ");
                            }
                        } else {
                            // An active network that is not connected only logs; onDisNetWork is
                            // not called on this path.
                            CustomLog.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                        }
                        CustomLog.e(TAG1, "info.getTypeName()" + nw.getTypeName());
                        CustomLog.e(TAG1, "getSubtypeName()" + nw.getSubtypeName());
                        CustomLog.e(TAG1, "getState()" + nw.getState());
                        CustomLog.e(TAG1, "getDetailedState()" + nw.getDetailedState().name());
                        CustomLog.e(TAG1, "getDetailedState()" + nw.getExtraInfo());
                        CustomLog.e(TAG1, "getType()" + nw.getType());
                    } else {
                        onDisNetWork();
                        CustomLog.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                    }

                }
            } catch (Exception e) {
                CustomLog.e(TAG1, "NetWorkStateReceive onReceive error ：" + e.getMessage());
            }
        }
    }
    /**
     * Latch set by a disconnect and cleared by the next connect, so onConnectNetWork(boolean)
     * fires once per recovery.
     */
    private boolean isDisNetWork = false;

    public void onDisNetWork() {
        if (!isDisNetWork) {
            isDisNetWork = true;
        }
    }

    /**
     * Override hook for recovery; the base class only calls it with true.
     */
    public void onConnectNetWork(boolean isDisNetWork) {

    }

    public void onConnectNetWork() {
        // Example: no network sets the latch, then a connected broadcast calls
        // onConnectNetWork(true) and clears it; a second connected broadcast does nothing.
        if (isDisNetWork) {
            onConnectNetWork(isDisNetWork);
            isDisNetWork = false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the privacy config is 1, Back is consumed and sent to
        // SchemeSwitchManager.switchHome, so the default finish never runs.
        if (SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1 && keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            SchemeSwitchManager.switchHome(BaseActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean getSwipeBackEnable() {
        return this.mIsSwipeBackEnable;
    }

    public void setStatusBarColor(int color){
        // Only does something after switchStatueBarOnMultiWindowChange stored a view for the third
        // activity group.
        if(null != statusbarView) {
            statusbarView.setBackgroundColor(color);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // These configuration values are read only to build the log line below.
        int keyboard = newConfig.keyboard;
        int uiMode = newConfig.uiMode;
        int mcc = newConfig.mcc;
        int mnc = newConfig.mnc;
        float fontScale = newConfig.fontScale;
        int hardKeyboardHidden = newConfig.hardKeyboardHidden;
        int keyboardHidden = newConfig.keyboardHidden;
        int navigation = newConfig.navigation;
        int orientation = newConfig.orientation;
        int screenHeightDp = newConfig.screenHeightDp;
        int screenLayout = newConfig.screenLayout;
        int smallestScreenWidthDp = newConfig.smallestScreenWidthDp;
        int touchscreen = newConfig.touchscreen;
        String locales = String.valueOf(newConfig.getLocales());

        // Passes false for the second-screen flag rather than the stored
        // ZendeRaApplication.isSecondScreen.
        switchStatueBarOnMultiWindowChange(isInMultiWindowMode, false);

        String info = keyboard + "," + uiMode + "," + mcc + "," + mnc + "," + fontScale + ","
                + hardKeyboardHidden + "," + keyboardHidden + "," + navigation + "," + orientation + ","
                + screenHeightDp + "," + screenLayout + "," + smallestScreenWidthDp + "," + touchscreen + ","
                + locales + ",";

        CustomLog.e("当前分屏监听==" + isInMultiWindowMode + "，" + info);


    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Activity's two-argument callback forwards to this one, so on devices that use it the
        // status bar is switched from both overrides.
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        CustomLog.e("当前分屏监听==2" + isInMultiWindowMode);
        switchStatueBarOnMultiWindowChange(isInMultiWindowMode, false);
    }

    /**
     * Multi-window branch: MainNewActivity and SplashActivity are left alone, other screens get
     * the status bar cleared to the theme color (weather default for the city screens);
     * single-window branch styles by subclass type when isSetStatusBar is true.
     */
    private void switchStatueBarOnMultiWindowChange(boolean isInMultiWindowMode,boolean isSecondScreen) {
        if (isInMultiWindowMode) {
            // Greater than JELLY_BEAN_MR2 means API 19 and above.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if(this instanceof MainNewActivity){

                } else if(this instanceof SplashActivity){

                }else{
                    String statusColor = ThemeManager.mCurrentThemeStatusBar_color;
                    if (BaseActivity.this instanceof CityActivity) {
                        statusColor = ThemeManager.DEFAULT_THEME_STATUSBAR_WEATHER_COLOR;
                    } else if (BaseActivity.this instanceof CityTwoActivity) {
                        statusColor = ThemeManager.DEFAULT_THEME_STATUSBAR_WEATHER_COLOR;
                    }
                    StateBarTranslucentUtils.clearStatusBarStatus(BaseActivity.this, statusColor,isSecondScreen);

                }
            }
        } else {
            if(isSetStatusBar) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Checks run top to bottom and the first match wins, e.g.
                    // WeatherDetailActivity matches the second group and never reaches the third.
                    if (this instanceof SplashActivity || this instanceof RewardVideoActivity || this instanceof PermissionActivity) {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        StateBarTranslucentUtils.setTransStateBarColor(BaseActivity.this);
                    } else if (BaseActivity.this instanceof WeatherActivity || BaseActivity.this instanceof WeatherDetailActivity || BaseActivity.this instanceof WeatherFeedbackActivity) {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        StateBarTranslucentUtils.setTransStateBarColor(BaseActivity.this);//透明
                    } else if(this instanceof LightShareActivity || this instanceof PopHomeActivity || this instanceof ScrollCalendarActivity || this instanceof MainNewActivity || this instanceof TimeShareActivity || this instanceof TimePictureActivity  || this instanceof WeatherWarningActivity
                            || this instanceof WeatherApiActivity || this instanceof WeatherAqiRankActivity || this instanceof WeatherShareActivity || this instanceof WeatherShareNewActivity || this instanceof AboutWeatherTip || this instanceof NotifyActivity || this instanceof ShenMainActivity || this instanceof ShenDetailActivity
                            || BaseActivity.this instanceof ShenListActivity || this instanceof EventDetailActivity || this instanceof FoMusicActivity || this instanceof FoMusicAlbumDetailActivity || this instanceof ScreenBatteryActivity
                            || this instanceof MainSimpleActivity || this instanceof InviteFriendActivity|| this instanceof VipCenterActivity) {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        // Only this group keeps the returned view, which later backs
                        // setStatusBarColor.
                        statusbarView = StateBarTranslucentUtils.setTransStateBarColor(BaseActivity.this);//透明
                    } else if (BaseActivity.this instanceof CityActivity || BaseActivity.this instanceof CityTwoActivity) {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        StateBarTranslucentUtils.setCityBarColor(BaseActivity.this);
                    } else if (BaseActivity.this instanceof DigestActivity || BaseActivity.this instanceof MarkActivity || BaseActivity.this instanceof AddDigestActivity) {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        // Digest screens set status bar icon mode from getStatusType before their
                        // own bar color.
                        StateBarTranslucentUtils.StatusBarLightMode(BaseActivity.this, StateBarTranslucentUtils.getStatusType(BaseActivity.this));
                        StateBarTranslucentUtils.setDigestBarColor(BaseActivity.this);
                    } else {
                        StateBarTranslucentUtils.setStateBarTranslucent(BaseActivity.this);
                        StateBarTranslucentUtils.setStateBarColor(BaseActivity.this);
                    }
                }


            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            // The content view's on-screen position is used: a top offset above 0 is taken as a
            // second screen.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            CustomLog.e("当前的应用显示的位置==" + location[0] + "," + location[1]);
            // Example: location (0, 0) only clears the flag; (0, 120) sets it and restyles the
            // status bar.
            if (location[1] > 0) {//有第二个屏幕的按钮
                ZendeRaApplication.isSecondScreen = true;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switchStatueBarOnMultiWindowChange(isInMultiWindowMode(), ZendeRaApplication.isSecondScreen);
                } else {
                    switchStatueBarOnMultiWindowChange(false, ZendeRaApplication.isSecondScreen);
                }
            }else{
                ZendeRaApplication.isSecondScreen = false;
            }

        }
    }

    @Override
    public void loadSucess() {
        CustomLog.e("加载主题成功1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            switchStatueBarOnMultiWindowChange(isInMultiWindowMode(), ZendeRaApplication.isSecondScreen);
        } else {
            switchStatueBarOnMultiWindowChange(false, ZendeRaApplication.isSecondScreen);
        }

        changeTheme();
    }

    public void changeTheme() {

        // The listed weather screens keep their own title bar color; Color.parseColor throws
        // IllegalArgumentException if the theme string is not a valid color.
        if(!(this instanceof  WeatherDetailActivity) && !(this instanceof  WeatherApiActivity) && !(this instanceof  WeatherAqiRankActivity) && !(this instanceof  WeatherFeedbackActivity) && !(this instanceof  WeatherWarningActivity) && !(this instanceof  WeatherDetailActivity) && !(this instanceof  WeatherShareNewActivity) ) {
            if (mRl_activity_title_bar != null) {
                mRl_activity_title_bar.setBackgroundColor(Color.parseColor((ThemeManager.mCurrentThemeStatusBar_color)));
            }
        }


    }

    /**
     * Sets the given view's height to 33dp when the display cutout reports bounding rects and 22dp
     * otherwise; before API 28, or on any error, it uses 22dp.
     */
    protected void nobangprocessStatusbar(final Activity activity, final View statusbarview){
        // 刘海屏 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                final View decorview = activity.getWindow().getDecorView();
                if (decorview != null) {
                    // Posted so the insets are read after the decor view is attached; a null from
                    // getRootWindowInsets lands in the inner catch and falls back to 22dp.
                    decorview.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DisplayCutout displayCutout = decorview.getRootWindowInsets().getDisplayCutout();
                                if (displayCutout != null) {
                                    List<Rect> rects = displayCutout.getBoundingRects();
                                    if (rects != null && rects.size() > 0) {
                                        statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 33);
                                    } else {
                                        statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 22);
                                    }
                                } else {
                                    statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 22);
                                }

                            } catch (Exception e1) {
                                statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 22);
                            }
                            // Changing LayoutParams.height in place does not trigger a layout by
                            // itself, so a relayout is requested.
                            statusbarview.requestLayout();

                        }
                    });
                }
            } catch (Exception e) {
                // Covers failures while obtaining or posting to the decor view, again with the
                // 22dp height.
                statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 22);
            }

        } else {
            statusbarview.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 22);
        }
    }

}
