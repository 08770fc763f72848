/*
 * Base activity that fixes the startup order for its subclasses. onCreate registers a network
 * receiver and a layout listener, then calls initParms, inflates bindLayout, locks the
 * orientation, calls initView, applies the translucent status bar and finally calls doBusiness.
 * The layout listener compares the root height with the visible frame to tell the keyboard from
 * the navigation bar, and calls onKeyBordNavagationBarChange when that gap changes. The receiver
 * turns connectivity broadcasts into onDisNetWork and, after a recorded disconnect, a single
 * onConnectNetWork(boolean). Clicks pass a one-second debounce before widgetClick, and regaining
 * focus applies a light status bar when WebReaderManager reports a non-dark background.
 */
package com.zennora.webreader.base;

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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.zennora.webreader.R;
import com.zennora.webreader.WebReaderManager;
import com.zendera.rili.utils.StateBarTranslucentUtils;
import com.zennora.webreader.utils.StatusBarUtil;
import com.zendera.rili.utils.Tools;
import com.zennora.webreader.utils.WebReadLogUtils;

/**
 * <p>
 * 项目 Activity 基类
 * </p>
 */
public abstract class WebBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read only in onCreate, before the layout is set, where it decides whether the window gets
     * the fullscreen flag.
     */
    private boolean mAllowFullScreen = false;//是否全屏
    /**
     * true locks the activity to portrait and false locks it to landscape.
     */
    private boolean isAllowScreenRoate = true;//是否屏幕选装
    public View mContextView = null;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Refreshed from Tools on every global layout pass; it is 0 until the first pass.
     */
    protected int navbarHeght = 0;
    private View statusbarView;
    protected RelativeLayout mTitleBar;
    private RelativeLayout mRl_activity_title_bar;
    protected Toolbar mToolBar;
    private boolean isShowKeyBord;//当前是否显示了键盘
    private boolean isShowNavationBar;//当前是否显示了虚拟导航栏
    /**
     * Holds the whole gap below the visible frame, which also includes the navigation bar when
     * both bars are shown.
     */
    protected int keyBordHight;//键盘的高度
    /**
     * Starts at 0, so the first click always passes fastClick.
     */
    private long lastClick = 0;//上次点击的时间

    /**
     * One instance per activity, registered in onCreate and unregistered in onDestroy.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private NetWorkStateReceive netWorkStateReceive = new NetWorkStateReceive();

    class NetWorkStateReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) // 这个监听wifi的打开与关闭，与wifi的连接无关
                {
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                }

                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
                    // 只要WIFI信号开始连接（不是关闭开始打开）这个广播就会被触发
                {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        networkInfo.getState();
                    }
                }

                // Only this broadcast leads to the connect and disconnect callbacks.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                // 不管是WIFI信号连接打开或者关闭了，还是手机网络的连接打开或者关闭了，这个广播都会被触发
                {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A null active network counts as disconnected. A network that exists but is
                    // not connected triggers neither callback.
                    NetworkInfo net_state = connectivityManager.getActiveNetworkInfo();
                    if (null != net_state) {
                        boolean isConnected = net_state.isConnected();
                        // 由于无法获知这个连接的状态是打开 ？还是关闭？ 所以只好通过ConnecitvityManager来获得了
                        if (isConnected) // 通过 ConnectivityManager测试结果
                        // 已经连接上了服务器
                        {
                            if (null != WebBaseActivity.this && !WebBaseActivity.this.isFinishing()) {
                                WebBaseActivity.this.onConnectNetWork();
                            }
                        }

                    } else {
                        WebBaseActivity.this.onDisNetWork();
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the broadcast is logged here and does not escape
                // onReceive.
                WebReadLogUtils.e("NetWorkStateReceive onReceive error ：" + e.getMessage());
            }
        }
    }

    /**
     * Set on disconnect and cleared on the next connect, so subclasses hear one reconnect per
     * outage.
     */
    private boolean isDisNetWork = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public View mDecorView;

    private int mLastH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the start of onDestroy.
        registerNetWorkListener();
        mDecorView = getWindow().getDecorView().findViewById(android.R.id.content);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前显示的view可视区域
                WebBaseActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取根视图的高度
                int screenHeight = WebBaseActivity.this.getWindow().getDecorView().getRootView().getHeight();

                // This is the height hidden below the visible frame. With a 2000 px root, a
                // visible bottom of 1880 and a 120 px navigation bar, h = 120 and is read as the
                // navigation bar only. With the keyboard up the bottom might be 1080, giving h =
                // 920, which is read as the keyboard shown.
                int h = screenHeight - r.bottom;
                //计算出虚拟导航栏的高度
                navbarHeght = Tools.getNavigationBarHeight(WebBaseActivity.this, Tools.checkDeviceHasNavigationBar(WebBaseActivity.this));

                if (h != 0 && h == Tools.getNavigationBarHeight(WebBaseActivity.this, Tools.checkDeviceHasNavigationBar(WebBaseActivity.this))) {
                    isShowNavationBar = true;
                    isShowKeyBord = false;
                } else if (h == 0) {
                    isShowNavationBar = false;
                    isShowKeyBord = false;
                } else {
                    // In this branch the navigation bar flag keeps its previous value.
                    isShowKeyBord = true;
                }

                // Reports only when the gap changes, so repeated layout passes with the same h do
                // not repeat the callback. mLastH starts at 0, so an initial h of 0 is never
                // reported.
                if (mLastH != h) {
                    mLastH = h;
                    keyBordHight = h;
                    onKeyBordNavagationBarChange(isShowKeyBord, isShowNavationBar);
                }
            }
        });



        $Log(TAG + "-->onCreate()");

        try {
            // initParms runs before the layout is inflated. It receives the intent extras, which
            // may be null when the intent carried none.
            initParms(getIntent().getExtras());
            if (mAllowFullScreen)//全屏设置，沉浸式
            {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Inflated with no parent, and the same view is handed to initView.
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
            setContentView(mContextView);

            if (!isAllowScreenRoate) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 统一竖屏
            }

            // Runs after setContentView, so findViewById and $ work inside initView.
            initView(mContextView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                switchStatueBarOnMultiWindowChange(isInMultiWindowMode(), false);

            } else {
                switchStatueBarOnMultiWindowChange(false, false);
            }

            try {
                // Looked up after initView. If the layout has no view with this id, it stays null
                // and setStatusBarColor does nothing.
                statusbarView = findViewById(R.id.web_statusbar);
            } catch (Exception e) {
                WebReadLogUtils.e("statusbarView init error ：" + e.getMessage());
            }

            // The outer catch only prints the trace. An exception in any step above skips every
            // later step, including doBusiness, and the activity stays open.
            doBusiness(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the translucent status flag and leaves the other window flags unchanged.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置状态栏和导航栏透明
     */
    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置状态栏透明
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 绑定布局
     *
     * @return 布局id
     */
    public abstract int bindLayout();

    /**
     * 初始化控件
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 初始化参数
     *
     * @param bundle
     */
    public abstract void initParms(Bundle bundle);

    /**
     * 数据业务
     *
     * @param mContext
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 控件点击方法
     *
     * @param v
     */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        // Clicks rejected by fastClick never reach widgetClick.
        if (fastClick()) {
            widgetClick(v);
        }
    }

    /**
     * 启动activity
     *
     * @param clz
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 启动Activity
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 必须在控件声明 全局都可以用 与$id不同无需强转
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T $(int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
        // result.
        return (T) super.findViewById(id);
    }

    /**
     * 带返回码开启活动
     *
     * @param clz
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration at the start of onCreate.
        cancleNetWorkListener();
        super.onDestroy();
        $Log(TAG + "--->onDestroy()");
    }

    // 1秒内的重复点击不处理
    private boolean fastClick() {
        // A click within 1000 ms of the last accepted click, inclusive, is rejected, and a
        // rejected click does not move lastClick. For example, if one click is accepted at 5000, a
        // click at 5900 is rejected and one at 6001 is accepted.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    protected void $Log(String string) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open when the activity comes back to the foreground; this
        // needs a focused view that has a window token.
        if (inputManager.isActive() && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    public void showStatusBar() {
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
        //通过改变Configuration里的fontScale属性，来屏蔽系统字体大小对app的影响
        Resources res = super.getResources();
        // Every call replaces the configuration with defaults, which sets fontScale to 1 so the
        // system font size does not scale text. It also resets the other configuration fields of
        // these Resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }


    /**
     * Empty hook for subclasses; it receives the flags computed in the layout listener.
     */
    public void onKeyBordNavagationBarChange(boolean isShowKeyBord, boolean isShowNavagationBar) {

    }

    public void registerNetWorkListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络连接监听广播
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // wifi设备状态监听广播
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // 网络状况广播

        registerReceiver(netWorkStateReceive, intentFilter);
    }

    public void cancleNetWorkListener() {
        unregisterReceiver(netWorkStateReceive);
    }

    public void onDisNetWork() {
        // Only records the disconnected state; subclasses override this to react.
        if (!isDisNetWork)
            isDisNetWork = true;
    }

    public void onConnectNetWork(boolean isConnectNet) {
    }

    public void onConnectNetWork() {
        // For example, a disconnect followed by a connect calls onConnectNetWork(true) once. A
        // second connect broadcast with no disconnect in between does nothing.
        if (isDisNetWork) {
            onConnectNetWork(isDisNetWork);
            isDisNetWork = false;
        }
    }

    public void setStatusBarColor(int color) {
        if (statusbarView != null) {
            statusbarView.setBackgroundColor(color);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);

        switchStatueBarOnMultiWindowChange(isInMultiWindowMode, false);

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        switchStatueBarOnMultiWindowChange(isInMultiWindowMode, false);
    }

    private void switchStatueBarOnMultiWindowChange(boolean isInMultiWindowMode, boolean isSetDarkMode) {
        // The arguments do not affect the result: on API levels above 18 it reapplies the
        // translucent status bar each time it is called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StateBarTranslucentUtils.setStateBarTranslucent(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ViewGroup layout = (ViewGroup) findViewById(android.R.id.content);
            int[] locations = new int[2];
            layout.getLocationOnScreen(locations);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                switchStatueBarOnMultiWindowChange(isInMultiWindowMode(), false);
            } else {
                switchStatueBarOnMultiWindowChange(false, false);
            }

            // The light handling runs only when the manager reports a non-dark main color. Before
            // init isDarkBackground returns true, so this block is skipped.
            if (!WebReaderManager.getInstance().isDarkBackground()) {
                WebReadLogUtils.d("StatusBarLightMode is Light");
                int result = StatusBarUtil.StatusBarLightMode(this);
                // When StatusBarLightMode returns 0, the status bar view is painted with the
                // configured text color instead. A text color that cannot be parsed is logged and
                // ignored.
                if (result == 0) {
                    try {
                        setStatusBarColor(Color.parseColor(WebReaderManager.getInstance().getTextColor()));
                    } catch (Exception e) {
                        WebReadLogUtils.d("StatusBarLightMode sdk version lotter error:" + e.getMessage());
                    }
                }
            }

        }

    }

}
