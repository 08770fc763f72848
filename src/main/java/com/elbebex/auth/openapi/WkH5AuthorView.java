/*
 * Embeds a WebView that loads the hosted mobile-number authorization page and bridges that page to
 * native code. It uses the test address on debuggable builds and the production address otherwise.
 * registerApp must be called first: it stores the parameters, builds the WebView, error overlay
 * and progress bar, and starts the load. The page talks back through the JavaScript objects
 * "client" and "WiFikey". Their methods first check that the page URI recorded in onPageStarted is
 * https on one of the two known hosts, and only then return device data or forward a login result.
 * Results reach the registered callback on the main thread.
 */
package com.elbebex.auth.openapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbebex.auth.app.AuthEventReporter;
import com.elbebex.auth.assit.ResourceHelper;
import com.elbebex.auth.assit.WkAuthCallback;
import com.elbebex.auth.server.DeviceInfo;
import com.elbebex.auth.util.AuthUtils;
import com.elbebex.auth.util.DeviceIdentifiers;
import com.zennora.openapi.common.WKCommon;

public class WkH5AuthorView extends FrameLayout {
    private static final String HOST_NAME = "https://oauth.auth-service.example/open-sso/reg/fill_mobile.do?";
    private static final String HOST_NAME_TEST = "https://test.auth-service.example/open-sso/reg/fill_mobile.do?";

    /**
     * Receives onSuccess/onFailed; it is read when a result arrives, so a null callback silently
     * drops the result.
     */
    WkAuthCallback mRegisterCallback;
    /**
     * Centered group holding the error icon, text and retry button inside mErrorLayout. Its
     * visibility, set to GONE by the retry button, tells onPageFinished whether the overlay may be
     * hidden.
     */
    RelativeLayout mErrorButton;
    //参数配置
    private WkSDKParams mReq;
    private Context mContext;
    private RelativeLayout mErrorLayout;
    Runnable mLoadProgressBarGoneRunnable;

    /**
     * These ids let the RelativeLayout.BELOW rules put the text under the icon and the button
     * under the text.
     */
    private static final int ID_ERROR_IMAGE = 0x00100007;
    private static final int ID_ERROR_TEXT = 0x00100008;
    private static final int UI_TEXT_SIZE = 15;

    WebView mWebView;
    ProgressBar mProgressBar;

    /**
     * Main-looper handler created in init; callSuccess and callFailed post through it when a
     * bridge call arrives off the main thread.
     */
    private Handler mHandler;

    /**
     * Written by onPageStarted on the UI thread and read by the bridge methods, which run on
     * another thread, hence volatile; it stays null until the first page starts.
     */
    private volatile Uri mPageUri;

    /**
     * Each constructor only keeps the context; the WebView and overlays are not built until
     * registerApp runs.
     */
    public WkH5AuthorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public WkH5AuthorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public WkH5AuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 提供给网页调用的JS接口
     */
    public class WkRegisterInterface {
        /**
         * A payload longer than 10 characters counts as success and is passed on unchanged to
         * onSuccess. A null or shorter payload reports failure code 1001 as text. Calls from an
         * untrusted page are ignored entirely.
         */
        @JavascriptInterface
        public void webAuthorLogin(String json) {
            if (!isTrustedPage()) {
                return;
            }
            if (json != null && json.length() > 10) {
                AuthEventReporter.report(AuthEventReporter.EVENT_H5_LOGIN_SUCCESS);
                callSuccess(json);
            } else {
                AuthEventReporter.report(AuthEventReporter.EVENT_H5_LOGIN_FAILED);
                callFailed(String.valueOf(1001));
            }
        }

        // 返回key对应的value
        @JavascriptInterface
        public String getcltInfo(String key) {
            // Keys are matched exactly. Empty keys, unknown keys and untrusted pages all get an
            // empty string; for example "vcode" returns the version code as decimal text.
            if (TextUtils.isEmpty(key) || !isTrustedPage()) {
                return "";
            }
            //  "vcode": 版本码 int
            if (key.equals("vcode")) {
                return String.valueOf(DeviceInfo.getVersionCode(getContext()));
            }
            //  “vname”: 版本号 String
            if (key.equals("vname")) {
                return DeviceInfo.getVersionName(getContext());
            }
            //  "sdkver": sdk版本号 String
            if (key.equals("sdkver")) {
                // Same literal as WkLogin.getVersion, so the two must be kept in step.
                return "aio_1.6.3_191218";
            }
            //  "chanid": 渠道号 String
            if (key.equals("chanid")) {
                return WKCommon.getInstance().getChannel();
            }
            //  "appid": 合作应用id String
            if (key.equals("appid")) {
                // mReq is set by registerApp before the page is loaded, so it is present whenever
                // the page can call this.
                return mReq.mAppId;
            }
            //  "ii" : 手机imei号 String
            if (key.equals("ii")) {
                return DeviceInfo.getImei(getContext());
            }
            //  "mac": 手机mac地址 String
            if (key.equals("mac")) {
                return DeviceInfo.getMacAddress(getContext());
            }
            //  "osver": 系统版本号int
            if ("osver".equals(key)) {
                return String.valueOf(Build.VERSION.SDK_INT);
            }
            //  "netmode": "网络类型 String"
            if ("netmode".equals(key)) {
                return DeviceInfo.getNetworkMode(getContext());
            }
            //  "simop": "运营商 String"
            if ("simop".equals(key)) {
                return DeviceInfo.getSimOperator(getContext());
            }
            //  手机厂商：manufacturer",
            if ("manufacturer".equals(key)) {
                return Build.MANUFACTURER;
            }
            //  "手机系统版本名字",
            if ("osvername".equals(key)) {
                return Build.VERSION.RELEASE;
            }
            //  "手机型号",
            if ("model".equals(key)) {
                return Build.MODEL;
            }
            //  "设备信息",
            if ("device".equals(key)) {
                return Build.DEVICE;
            }
            //  "手机品牌",
            if ("brand".equals(key)) {
                return Build.BRAND;
            }
            //  "产品信息",
            if ("product".equals(key)) {
                return Build.PRODUCT;
            }
            //  "androidid",
            if ("androidid".equals(key)) {
                return DeviceInfo.getAndroidId(getContext());
            }
            return "";
        }

        @JavascriptInterface
        public String getDhid() {
            if (!isTrustedPage()) {
                return "";
            }
            String dhid = new StringBuilder().append(DeviceIdentifiers.getFirstId(mContext)).append("|")
                    .append(DeviceIdentifiers.getSecondId(mContext)).toString();
            return dhid;
        }
    }

    /**
     * 设置授权登录回调对象
     */
    public void setAuthorizationCallback(WkAuthCallback callback) {
        // The callback may be set after registerApp, because it is only read when the page reports
        // a result.
        this.mRegisterCallback = callback;
    }

    /**
     * 申请授权
     */
    public void registerApp(WkSDKParams param) {
        // The parameters must be stored before init, because loadRegisterUrl builds the query from
        // mReq. Each call runs init again and adds another WebView and progress bar, so call it
        // once per view.
        this.mReq = param;
        this.init(mContext.getApplicationContext());
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        AuthEventReporter.report(AuthEventReporter.EVENT_H5_PAGE_LOAD);

        // Bound to the main looper so that results posted from the JavaScript thread run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());

        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //ProgressBar 布局
        int progressbarLayoutId = ResourceHelper.getResourceId(context, "layout", "wk_auth_progressbar");
        // The layout is looked up by name through ResourceHelper. The bar spans the full width
        // with a height taken from AuthUtils.
        mProgressBar = (ProgressBar)LayoutInflater.from(mContext).inflate(progressbarLayoutId, null);
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AuthUtils.getProgressBarHeight(mContext)));

        // Order sets the stacking: the WebView sits at the back and the progress bar, added last,
        // draws over it. getErrorLayout needs mWebView to exist, because the overlay is placed
        // inside the WebView.
        addView(mWebView);
        this.getErrorLayout();
        addView(mProgressBar);
        loadRegisterUrl();

    }

    private boolean isTrustedPage() {
        Uri page = mPageUri;
        if (page == null || !"https".equals(page.getScheme())) {
            return false;
        }
        String host = page.getHost();
        return Uri.parse(HOST_NAME).getHost().equals(host) || Uri.parse(HOST_NAME_TEST).getHost().equals(host);
    }

   /**
    * True only when the app id equals the fixed special id. The catch turns a null mReq, before
    * registerApp, into false.
    */
   private boolean isSpecialAppid() {
        boolean result = false;
       try {
           if ("YOUR_SPECIAL_APP_ID".equals(mReq.mAppId)) {
               result = true;
           }
       } catch (Exception e) {

       }
       return result;
   }


    /**
     * 加载登录地址
     */
    private void loadRegisterUrl() {

        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Progress 100 hides the bar and other values advance it. Only loadRegisterUrl makes
            // the bar visible, so later reloads, such as a retry, run without it.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(progress);
                }
            }

        });

        setWebViewSetting();

        // Removes interface names that some WebView versions register by default, so that only the
        // two bridges added below are exposed.
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The same bridge type is exposed under two names as separate instances; both read this
        // view's shared state.
        mWebView.addJavascriptInterface(new WkRegisterInterface(), "client");
        mWebView.addJavascriptInterface(new WkRegisterInterface(), "WiFikey");

        // With an empty getParams result the loaded URL ends in a bare "?".
        if (BuildInfo.getDebuggable()) {
            mWebView.loadUrl(HOST_NAME_TEST + getParams());
        } else {
            mWebView.loadUrl(HOST_NAME + getParams());
        }

        // This client records each page URI for isTrustedPage and shows the error overlay when a
        // load fails.
        mWebView.setWebViewClient(new WebViewClientHandler());
    }

    /**
     * 设置WebView参数
     */
    private void setWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();

       // setMixedContentMode exists only from Lollipop on.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadsImagesAutomatically(true);
        // 必须支持Javacript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A null user agent makes the WebView use its default string.
        webSettings.setUserAgentString(null);

        // 设置默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLightTouchEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        // Built-in zoom controls are switched on, but setSupportZoom(false) turns zooming off.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        try {
            // These are called by name through AuthUtils.invokeMethod, and any exception is
            // ignored, so they take effect only where the call succeeds.
            AuthUtils.invokeMethod(webSettings, "setAllowFileAccessFromFileURLs", false);
            AuthUtils.invokeMethod(webSettings, "setAllowUniversalAccessFromFileURLs", false);
        } catch (Exception e) {
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
    }

    /**
     * 解注册，释放内存
     */
    public void destory() {
        // Only the WebView is destroyed and mWebView keeps its reference, so the view must not be
        // used after this.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * 加快activity 的切换
     */
    public void pauseTimers() {
        // Acts only for the special app id. WebView timers are shared by the whole process, so
        // pausing affects every WebView in the app.
        try {
            if (mWebView != null) {
                if (isSpecialAppid()) {
                    mWebView.pauseTimers();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加快activity 的切换
     */
    public void resumeTimers() {
        try {
            // Like pauseTimers, this acts only for the special app id and affects all WebViews in
            // the process.
            if (mWebView != null) {
                if (isSpecialAppid()) {
                    mWebView.resumeTimers();
                }
            }
        } catch (Exception e) {
        }
    }

    class WebViewClientHandler extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A null URL clears the recorded page, which makes every bridge call untrusted until
            // the next page starts.
            mPageUri = url == null ? null : Uri.parse(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After a failed load the group is still visible, so the overlay stays up. Once retry
            // has hidden the group, a successful reload hides the overlay. On a normal first load
            // the overlay simply stays INVISIBLE.
            if (mErrorButton.getVisibility() == View.GONE) {
                mErrorLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the overlay; the following onPageFinished keeps it up because the group is
            // visible.
            loadErrorView();
            AuthEventReporter.report(AuthEventReporter.EVENT_H5_LOAD_ERROR);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {


           // Skips the dialog when the host activity is finishing, since its window can no longer
           // show one.
           if (mContext instanceof Activity) {
               if (((Activity) mContext).isFinishing()) {
                   return;
               }
           }

            // All four strings are resolved by name, and the IDs must exist in the host app's
            // resources.
            int sslTitleResId = ResourceHelper.getResourceId(mContext, "string", "auth_ssl_title");
            int sslMsgResId = ResourceHelper.getResourceId(mContext, "string", "auth_ssl_msg");
            int sslCntnueResId = ResourceHelper.getResourceId(mContext, "string", "auth_ssl_continue");
            int sslCancelResId = ResourceHelper.getResourceId(mContext, "string", "auth_ssl_cancel");

            // 证书错误时提示用户并取消加载
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(sslTitleResId));
            builder.setMessage(mContext.getString(sslMsgResId));
            builder.setPositiveButton(mContext.getString(sslCntnueResId),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            handler.cancel();
                        }
                    });
            builder.setNegativeButton(mContext.getString(sslCancelResId),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            handler.cancel();
                        }
                    });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * With no callback the result is dropped. On the main thread the callback runs directly; from
     * any other thread it is posted through mHandler.
     */
    private void callFailed(final String json) {
        if (mRegisterCallback == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mRegisterCallback.onFailed(json);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRegisterCallback.onFailed(json);
                }
            });
        }
    }

    /**
     * 授权登录成功回调
     */
    private void callSuccess(final String json) {
        // Uses the same thread handling as callFailed; the page's JSON string is passed on
        // unparsed.
        if (mRegisterCallback == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mRegisterCallback.onSuccess(json);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRegisterCallback.onSuccess(json);
                }
            });
        }
    }

    /**
     * 获取拼接参数
     */
    final String getParams() {
        // Returns an empty string when mReq, its app id or its scope is missing. Otherwise, for
        // example, app id 123 and scope BASE with no name or icon give thirdAppId=123&scope=BASE.
        // Values are appended as they are, without URL encoding.
        if (mReq == null) {
            return "";
        }
        if (TextUtils.isEmpty(mReq.mAppId) || TextUtils.isEmpty(mReq.mScope)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("thirdAppId=" + mReq.mAppId);
        sb.append("&scope=" + mReq.mScope);

        if (!TextUtils.isEmpty(mReq.mAppName)) {
            sb.append("&appName=" + mReq.mAppName);
        }
        if (!TextUtils.isEmpty(mReq.mAppIcon)) {
            sb.append("&appIcon=" + mReq.mAppIcon);
        }
        return sb.toString();
    }

    /**
     * Builds the overlay on the first call, or again if it has been detached from its parent. It
     * returns the centered group (mErrorButton), not the overlay. The overlay is inserted at index
     * 0 inside the WebView and starts INVISIBLE.
     */
    private View getErrorLayout() {
        View errorPage;

        final float density = getResources().getDisplayMetrics().density;
        if (mErrorLayout == null || mErrorLayout.getParent() == null) {
            mErrorLayout = new RelativeLayout(mContext);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mErrorLayout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams errorLayoutLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mWebView.addView(mErrorLayout, 0, errorLayoutLp);

            mErrorButton = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams errorParentLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            errorParentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mErrorLayout.addView(mErrorButton, errorParentLp);

            // 网络出错图标
            ImageView imgV = new ImageView(mContext);
            imgV.setId(ID_ERROR_IMAGE);
            imgV.setImageResource(ResourceHelper
                    .getResourceId(mContext, "drawable", "wk_auth_browser_error"));
            RelativeLayout.LayoutParams errorParamsIcon = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            errorParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mErrorButton.addView(imgV, errorParamsIcon);

            // 网络出错文字显示
            TextView errorText = new TextView(mContext);
            int noWifiStrId = ResourceHelper.getResourceId(mContext, "string", "auth_browser_load_error_notice");
            errorText.setText(noWifiStrId);
            errorText.setTextSize(UI_TEXT_SIZE);
            errorText.setTextColor(Color.parseColor("#CCCCCC"));
            errorText.setId(ID_ERROR_TEXT);
            RelativeLayout.LayoutParams errorTextParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Sizes and margins are in dp multiplied by density; at density 2.0 the button is
            // 180x60 px with a 40 px top margin.
            errorTextParams.topMargin = (int) (3 * density);
            errorTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            errorTextParams.addRule(RelativeLayout.BELOW, imgV.getId());
            mErrorButton.addView(errorText, errorTextParams);

            Button btn = new Button(mContext);
            btn.setText(ResourceHelper.getResourceId(mContext, "string", "auth_browser_load_error_refresh"));
            btn.setTextSize(UI_TEXT_SIZE);
            btn.setTextColor(Color.parseColor("#CCCCCC"));
            btn.setBackgroundResource(ResourceHelper
                    .getResourceId(mContext, "drawable", "wk_auth_browser_button_solid"));
            btn.setPadding(0, 0, 0, 0);
            btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams((int)(90 * density), (int)(30 * density));
            btnparams.topMargin = (int)(20 * density);
            btnparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnparams.addRule(RelativeLayout.BELOW, errorText.getId());
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the group before reloading lets onPageFinished remove the overlay if
                    // the reload succeeds.
                    mErrorButton.setVisibility(View.GONE);
                    mWebView.reload();
                }
            });
            mErrorButton.addView(btn, btnparams);
        }

        errorPage = mErrorButton;
        return errorPage;
    }

    private void loadErrorView() {
        // The group must be made visible again here, because an earlier retry may have hidden it.
        RelativeLayout errorButton = (RelativeLayout) getErrorLayout();
        errorButton.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }
}
