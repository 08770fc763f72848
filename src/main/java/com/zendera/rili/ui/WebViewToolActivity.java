/*
 * Shows one web page inside the app, choosing its start URL from whichever launch extra is present
 * and then following in-page navigation. initParms reads the extras, and initView injects the
 * views and calls findViews, which sets up the WebView, builds mUrl and loads it.
 * SimpleWebViewClient then keeps mUrl, the mUrls back stack and the two JavaScript interface
 * objects in step with each http(s) navigation. After each page finishes, its meta tags fill
 * configBackUrl and configBackFunc, which the back arrow and the hardware back key check before
 * using history. Login and payment requests from the page start outside flows whose results come
 * back through EventBus events, the shared network callback or a Handler message.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.JavascriptInterface.JavaScriptManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.PayResult;
import com.zendera.rili.entity.PreOrderEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.WebViewEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseWebViewActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.webvideo.MVideoImpl;
import com.zendera.rili.widget.LoadingView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.internal.Version;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 注意处理网络异常情况
 * 记住url放置在 mUrl这个字段
 */
public class WebViewToolActivity extends BaseWebViewActivity {

    /**
     * Every field marked FindViewById stays null until InijectUtils.inject runs in initView, so
     * findViews and the click handlers depend on that injection happening first.
     */
    @FindViewById(R.id.activity_empty_data_view)
    private View activity_empty_data_view;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.empty_data_retry_button)
    private TextView empty_data_retry_button;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.title_close)
    private ImageView mIv_close;
    @FindViewById(R.id.title_main)
    private TextView mIv_title;
    @FindViewById(R.id.lv_loadding)
    private LoadingView mLoading;
    @FindViewById(R.id.progressBar)
    private ProgressBar mWebProgress;
    /**
     * Value of the "holiday" extra: either a full URL containing "http" or a plain name that
     * findViews puts into a detail-page query.
     */
    private String mSeachStr;
    /**
     * Value of the "agreement" extra, used as a path under a fixed host.
     */
    private String mProtocols;
    private String mConsultation;
    /**
     * Read from the extra key "spalsh", spelled that way, so callers must use the same key.
     */
    private String mSplash;
    /**
     * Current page URL: set in findViews, replaced on each intercepted http(s) navigation, sent as
     * Referer, and used to build the default share link.
     */
    private String mUrl;
    private HealthInfoEntity mHealthInfoEntity;
    /**
     * Defaults to true in initParms when the extra is absent; the share button still also needs
     * GlobalConfigManager to allow sharing.
     */
    private boolean isHasShare;
    private String mTitle;
    private AllPeopleLook mAllPeopleLook;
    /**
     * Receives meta-tag, share, login and page-type callbacks, and is exposed to pages as
     * zenderaArticleSummaryAPI.
     */
    private JavaScriptManager mJavaJsManager;
    /**
     * Receives pay requests and is exposed to pages as zenderaPaymentAPI.
     */
    private JavaScriptManager mJavaJsManager2;
    /**
     * Host of the first loaded URL; bridgesFor compares each later target host against it.
     */
    private String mOwnHost;
    /**
     * When set, findViews adds a dhid query parameter to mUrl just before the first load.
     */
    private boolean isAddDhid = false;
    private Dialog mLoadingDialog;
    /**
     * URLs loaded through http(s), pushed on each load and popped on each back step; a size of 1
     * means the first page is showing, so the close button is hidden.
     */
    private Stack<String> mUrls = new Stack<>();
    /**
     * Back target from the current page's meta tag; cleared in onPageFinished and then filled
     * again by the meta callback.
     */
    private String configBackUrl = "";
    /**
     * Back behaviour from the current page's meta tag; the back arrow only acts on
     * "close-webview", but the hardware back key acts on any non-empty value.
     */
    private String configBackFunc = "";
    /**
     * 支付宝支付标记
     **/
    private final int ALIPAY_SDK_PAY_FLAG = 1;
    /**
     * Set when a load fails, so that reaching 100% progress does not show the WebView again; the
     * retry button clears it.
     */
    boolean isNetError;
    private Dialog mLoginDialog;
    /**
     * Set when this screen starts a login, so login results are handled only for logins started
     * here; failures reset it.
     */
    private boolean isClickLogin;

    /**
     * 是否需要控制返回键
     */
    private boolean isNeedControlBackCode;

    @Override
    public int bindLayout() {
        return R.layout.activity_tool_webview;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The tag becomes the extra key that carries the URL, and initParms reads only "holiday",
     * "agreement", "consultation" and "spalsh", so the tag decides how findViews turns the value
     * into mUrl.
     */
    public static void startActivity(Context context, String tag, String url) {
        Intent i = new Intent(context, WebViewToolActivity.class);
        i.putExtra(tag, url);
        context.startActivity(i);
    }

    /**
     * The title set here wins over any title findViews chose earlier, because the mTitle check
     * runs after the other branches.
     */
    public static void startActivity(Context context, String tag, String url, boolean isHasShare, String title) {
        Intent i = new Intent(context, WebViewToolActivity.class);
        i.putExtra("isHasShare", isHasShare);
        i.putExtra("title", title);
        i.putExtra(tag, url);
        context.startActivity(i);
    }

    /**
     * initParms accepts an AllPeopleLook or a HealthInfoEntity under this key; the page link and
     * title are then taken from that object.
     */
    public static void startActivity(Context context, AllPeopleLook allPeopleLook) {
        Intent i = new Intent(context, WebViewToolActivity.class);
        i.putExtra("consultation_object", allPeopleLook);
        context.startActivity(i);
    }

    /**
     * Type 1 opens the value as a consultation URL, which gets a dhid added; type 2 goes through
     * the holiday branch; any other type starts nothing.
     */
    public static void startActivity(Context context, NotifyEntity notifyEntity) {
        switch (notifyEntity.getType()) {
            case 1:
                WebViewToolActivity.startActivity(context, "consultation", notifyEntity.getUrl());
                break;
            case 2:
                WebViewToolActivity.startActivity(context, "holiday", notifyEntity.getUrl());
                break;
        }

    }

    /**
     * Applies WebView settings and then picks mUrl; later branches overwrite earlier ones, so the
     * order of precedence runs from holiday, agreement, consultation and splash up to health info
     * and AllPeopleLook. With no URL the user is sent home and no clients or bridges are set up.
     */
    protected void findViews() {

        if (mSeachStr != null && !"".equals(mSeachStr)) {
            mIv_title.setText(mSeachStr);
        }
        empty_data_retry_button.setOnClickListener(this);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);

        // Mixed-content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages loaded from file URLs may not read other files or other origins, even though
        // general file access is turned on above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // When offline, pages come only from the cache; onResume later switches every case to
        // LOAD_CACHE_ELSE_NETWORK.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mIv_close.setOnClickListener(this);

        // This chrome client only lasts when mUrl ends up empty, because the URL branch below
        // replaces it with SimpleWebChromeClient.
        mWebView.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


            }

            // For Android  >= 3.0
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            //For Android  >= 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return showFileChooser(filePathCallback);
            }

        });

        if (mSeachStr != null && !"".equals(mSeachStr)) {//搜索holiday进来的
            mUrl = mSeachStr.contains("http") ? mSeachStr + (mSeachStr.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis() : ("https://calendar.example/festival/detail.html?showInApp=yes&name=" + Uri.encode(mSeachStr));
        }
        if (mProtocols != null && !"".equals(mProtocols)) {
            // This hides the share button, but the isHasShare check below sets its visibility
            // again, so that check decides the final state.
            mUrl = "https://calendar.example/" + mProtocols;
            mIv_share.setVisibility(View.INVISIBLE);
        }
        if (mConsultation != null && !"".equals(mConsultation)) {
            isAddDhid = true;
            mUrl = mConsultation;
        }

        if (mSplash != null && !"".equals(mSplash)) {
            mUrl = mSplash;
        }

        if (mHealthInfoEntity != null) {
            isAddDhid = true;
            mUrl = mHealthInfoEntity.get_link();
            mIv_title.setText(mHealthInfoEntity.getTitle());
        }

        if (mAllPeopleLook != null) {
            isAddDhid = true;
            mUrl = mAllPeopleLook.get_link();
            mIv_title.setText(mAllPeopleLook.getTitle());
        }

        // The button is shown only when both the launch flag and the global share switch are true;
        // otherwise it is INVISIBLE and still takes up its space.
        if (isHasShare && GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(View.VISIBLE);
        } else {
            mIv_share.setVisibility(View.INVISIBLE);
        }

        if (mTitle != null && !"".equals(mTitle)) {
            mIv_title.setText(mTitle);
        }
        // With no start URL there is nothing to show, so the screen hands off to the home screen.
        if (TextUtils.isEmpty(mUrl)) {
            SchemeSwitchManager.switchHome(this);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
            // SimpleWebViewClient extends the bridge library's client, so bridge messages are
            // checked before the app's own URL handling.
            mWebView.setWebChromeClient(new SimpleWebChromeClient());
            mWebView.setWebViewClient(new SimpleWebViewClient((BridgeWebView) mWebView));
            mWebView.getSettings().setJavaScriptEnabled(true);//必须要设置才能够加载到网页
            //修改user Agent
            String oldUserAgent = mWebView.getSettings().getUserAgentString();
            final String split = ";";
            // Only a user agent that splits on ';' into at least three pieces is extended, for
            // example "Mozilla/5.0 (Linux; Android 10; X)" gives three pieces; the result is the
            // old agent followed by the app version, the OkHttp agent, NetType/, Language/ and
            // channel/ parts, each separated by a space.
            if (oldUserAgent != null && !"".equals(oldUserAgent) && oldUserAgent.split("[" + split + "]").length >= 3) {
                String Separator = " ";
                String userAgent = mWebView.getSettings().getUserAgentString() + Separator;
                String versionName = CustomUtils.getAppVersion(ZendeRaApplication.getInstance()) + Separator;
                String systemUserAgent = Version.userAgent() + Separator;
                int networkState = CustomUtils.getNetworkState(ZendeRaApplication.getInstance());
                String netType = CustomUtils.getNetWorkType(networkState);
                String netTypeNameStr = "NetType" + "/" + netType + Separator;

                String versionNameStr = "Language" + "/" + CustomUtils.getLocalLanguage() + Separator;
                String channel = ZendeRaApplication.getInstance().getChannel();

                String channelStr = "channel" + "/" + channel;
                mWebView.getSettings().setUserAgentString(userAgent + "jixiangrili" + "/" + versionName + systemUserAgent + netTypeNameStr + versionNameStr + channelStr);
                CustomLog.e("WebView" + mWebView.getSettings().getUserAgentString());
            }

            // Page JavaScript calls these methods through the interface object, off the UI thread,
            // which is why the close-button change is posted with runOnUiThread while the two
            // string fields are simply assigned.
            mJavaJsManager = new JavaScriptManager(new JavaScriptManager.MetaListener() {

                @Override
                public void onCloseBtnConfig(final String value) {
                    LogUtils.debug("meta", "onCloseBtnConfig:" + value);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact value "on" shows the close button; any other value,
                            // or null, hides it.
                            if (value != null) {
                                if (value.equals("on")) {
                                    mIv_close.setVisibility(View.VISIBLE);
                                } else {
                                    mIv_close.setVisibility(View.GONE);
                                }
                            } else {
                                mIv_close.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onGoBackUrlConfig(String value) {
                    LogUtils.debug("meta", "onGoBackUrlConfig:" + value);
                    // The stored value is read by widgetClick and onKeyDown; onPageFinished clears
                    // it before the next page's meta tag is read.
                    configBackUrl = value;

                }

                @Override
                public void onGoBackFuncConfig(String value) {
                    LogUtils.debug("meta", "onGoBackFuncConfig:" + value);
                    configBackFunc = value;
                }
            });
            // Share data, login requests, page-type reports and back-key replies from the page all
            // come back through mWebJsCallBack.
            mJavaJsManager.setOnWebJsCallBack(mWebJsCallBack);
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");

            //支付宝 微信支付接口
            mJavaJsManager2 = new JavaScriptManager(new JavaScriptManager.PayListener() {
                @Override
                public void onPay(PreOrderEntity entity) {
                    if (entity.wechat != null) {
                        payOrder(entity.wechat);
                    } else if (entity.alipay != null && entity.alipay.data != null) {
                        payOrder(entity.alipay.data);
                    }
                }
            });
            mWebView.addJavascriptInterface(mJavaJsManager2, "zenderaPaymentAPI");
            // Removes interface names that the system WebView may register by itself, leaving only
            // the two app objects added here.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");

            if (isAddDhid) {
                mUrl += (mUrl.contains("?") ? "&" : "?") + "dhid=" + CustomUtils.getDHID();
            }
            String url = mUrl;
            CustomLog.e("url =" + mJavaJsManager.getKaiYunUserId());
            // mOwnHost is taken from the final start URL and the URL becomes the only entry in
            // mUrls before loading, so later host checks and stack-size checks have this page as
            // their base.
            mOwnHost = Uri.parse(url).getHost();
            mUrls.push(url);
            mWebView.loadUrl(url);
            mWebView.setDownloadListener(this);//注册内部一个下载的监听器
            // When offline, the empty-data view with its retry button is shown at once instead of
            // waiting for a load error.
            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                activity_empty_data_view.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }
            // onKeyDown asks mVideo first, so it gets the back key before any page navigation.
            mVideo = new MVideoImpl(this, mWebView);
        }
        // The loading dialog is created in both branches, because the login handlers show and
        // dismiss it.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }

    /** Gives the article and payment bridges only to pages of the site this screen opened; pages of other sites load without them. */
    private void bridgesFor(String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), mOwnHost)) {
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");
            mWebView.addJavascriptInterface(mJavaJsManager2, "zenderaPaymentAPI");
        } else {
            mWebView.removeJavascriptInterface("zenderaArticleSummaryAPI");
            mWebView.removeJavascriptInterface("zenderaPaymentAPI");
        }
    }

    /**
     * Intercepts navigation so that each http(s) load goes through mUrls, a Referer header and
     * bridge selection; it also reads back-button meta tags after each page load and handles load
     * errors.
     */
    private class SimpleWebViewClient extends BridgeWebViewClient {

        public SimpleWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true first lets the bridge library consume its own message URLs before any
            // app handling.
            if (super.shouldOverrideUrlLoading(view, url)) return true;

            CustomLog.e("shouldOverrideUrlLoading 1=" + url + "," + mUrls.size());
            if (url == null) return false;
            try {
                // For http(s) the URL is pushed, bridges are chosen for its host before loading,
                // and the Referer is taken from mUrl before mUrl is overwritten; loading by hand
                // and returning true keeps the WebView from also loading the URL.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    mUrls.push(url);
                    CustomLog.e("shouldOverrideUrlLoading 2=" + url);
                    //处理http和https开头的url
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mUrl);
                    bridgesFor(url);
                    view.loadUrl(url, extraHeaders);
                    mUrl = url;
                    return true;
                } else {
                    CustomLog.e("shouldOverrideUrlLoading 3=" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }


            } catch (Exception e) {
                CustomLog.e("shouldOverrideUrlLoading 4=" + e.getMessage());
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The back settings are cleared first so a page without the meta tags does not keep
            // the previous page's values; each javascript: URL then reads one meta tag and calls
            // the matching interface method.
            super.onPageFinished(view, url);
            String cookieStr = CookieManager.getInstance().getCookie(url);
            configBackFunc = "";
            configBackUrl = "";
            CustomLog.e("onPageFinished = onProgressChanged" + cookieStr);
            LogUtils.debug("meta", "onPageFinished,url:" + url);

            // If the meta tag is missing, querySelector yields null, getAttribute throws inside
            // the page, the callback never runs, and the field stays empty.
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getCloseBtnConfig(document.querySelector('meta[name=\"zendera-site-close-btn-display\"]').getAttribute('content'))");
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getGoBackUrlConfig(document.querySelector('meta[name=\"zendera-site-goback-url\"]').getAttribute('content'))");
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getGoBackFuncConfig(document.querySelector('meta[name=\"zendera-site-goback-btn-function\"]').getAttribute('content'))");

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CustomLog.e("onPageFinished = onProgressChanged" + error.getDescription());
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (errorCode == -10) {
                mWebView.setVisibility(View.GONE);
                mWebView.clearFormData();
                mWebView.clearSslPreferences();
                mWebView.clearHistory();
                mWebView.loadUrl("https://fortune-api.example/home/history");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }, 600);
            } else {
                isNetError = true;
                    /* 当加载遇到错误时触发。更新为自定义的错误页面。 */
                activity_empty_data_view.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
            }


            CustomLog.e("onPageFinished = onProgressChanged=2222" + description + ",errorcode = " + errorCode);

        }

        /*
         * 处理https 请求
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            CustomLog.e("onPageFinished = onReceivedSslError" + sslError);
            sslErrorHandler.cancel();
        }

    }

    /**
     * The chrome client used whenever a start URL exists: it sends file choosers to the base
     * class, filters page titles and drives the progress bar and loading view.
     */
    private class SimpleWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return showFileChooser(filePathCallback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !"".equals(title) && !title.contains("http") && !title.contains("https")) {
                mIv_title.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            CustomLog.e("onPageFinished = onProgressChanged" + newProgress);
            // At 100% the progress bar and loading view hide, the WebView shows unless a load
            // error was recorded, and the retry button, disabled during a retry, becomes usable
            // again.
            if (newProgress == 100) {
                CustomLog.e("onPageFinished = onProgressChanged");
                mWebProgress.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                if (!isNetError) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                empty_data_retry_button.setEnabled(true);
            } else {
                mWebProgress.setVisibility(View.VISIBLE);
                mWebProgress.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            CustomLog.e("当前执行了全屏点击");
        }

        @Override
        public void onHideCustomView() {
            CustomLog.e("当前执行了全屏点击2");
            super.onHideCustomView();
        }
    }

    /**
     * QQ and Sina logins started in loginOtherStyle return through this activity result, so it has
     * to be passed to UMShareAPI to finish them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Each extra feeds one branch of findViews; the serializable extra is checked for its type and
     * then read again for the cast, and any other type is ignored.
     */
    @Override
    public void initParms(Bundle parms) {
        mSeachStr = getIntent().getStringExtra("holiday");
        mProtocols = getIntent().getStringExtra("agreement");
        mConsultation = getIntent().getStringExtra("consultation");
        mSplash = getIntent().getStringExtra("spalsh");
        isHasShare = getIntent().getBooleanExtra("isHasShare", true);
        mTitle = getIntent().getStringExtra("title");
        Serializable serializableExtra = getIntent().getSerializableExtra("consultation_object");
        if (serializableExtra instanceof AllPeopleLook) {
            mAllPeopleLook = (AllPeopleLook) getIntent().getSerializableExtra("consultation_object");
        } else if (serializableExtra instanceof HealthInfoEntity) {
            mHealthInfoEntity = (HealthInfoEntity) getIntent().getSerializableExtra("consultation_object");
        }
    }

    /**
     * Injection must come before findViews, which uses the injected views; the layout's webview
     * must be a BridgeWebView, because of the casts here and in findViews.
     */
    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mWebView = (WebView) view.findViewById(R.id.webview);
        initJsBridge((BridgeWebView) mWebView);
        findViews();
    }

    /**
     * The back arrow tries, in order: a close-webview meta value, a meta back URL, WebView history
     * when mUrls holds more than one entry, asking a fortune page through JavaScript, and finally
     * closing the keyboard or going home.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                if (configBackFunc != null && configBackFunc.equals("close-webview")) {//关闭的
                    configBackFunc = "";
                    finish();
                } else if (configBackUrl != null && configBackUrl.length() > 0) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mUrl);
                    mWebView.loadUrl(configBackUrl, extraHeaders);
                } else if (mWebView != null && mWebView.canGoBack() && mUrls.size() > 1) {
                    // Bridges are chosen for the URL from backUrl() before goBack so the previous
                    // page gets the right interfaces; then the top of mUrls is popped, and the
                    // close button hides once only the first page remains.
                    bridgesFor(backUrl());
                    mWebView.goBack();
                    if (!mUrls.empty()) {
                        mUrls.pop();
                    }
                    if (mUrls.size() == 1) {
                        mIv_close.setVisibility(View.GONE);
                    }
                } else if (isNeedControlBackCode && mJavaJsManager != null && mWebView != null) {
                    mJavaJsManager.followWeChatDialogCallback(mWebView);
                } else if (!Tools.closeKeybord(this))
                    SchemeSwitchManager.switchHome(WebViewToolActivity.this);
                break;
            case R.id.title_close:
                // Each open WebViewToolActivity is subscribed to WebViewEvent and finishes on it,
                // so the close button closes stacked instances as well as this one.
                EventBus.getDefault().post(new WebViewEvent());
                finish();
                break;
            case R.id.share_btn:
                // The manager reads share data from the page, and the result comes back through
                // one of mWebJsCallBack's onResult methods, which opens the share dialog.
                mJavaJsManager.getShareEntity(mWebView);
                break;
            case R.id.empty_data_retry_button:
                // The retry clears the error flag, disables the button until progress reaches 100,
                // hides both views and reloads after 500 ms; when offline it shows only a toast.
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    isNetError = false;
                    empty_data_retry_button.setEnabled(false);
                    activity_empty_data_view.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    }, 500);

                } else {
                    Toasty.normal(WebViewToolActivity.this, "网络不给力，请稍候再试").show();
                }

                break;
        }
    }


    /**
     * Bridge callbacks from the page; any that touch views post to a view so the work runs on the
     * UI thread.
     */
    private JavaScriptManager.OnWebJsCallBack mWebJsCallBack = new JavaScriptManager.OnWebJsCallBack() {
        @Override
        public void onResult(String title, String icon, String summary) {
            ZendeRaApplication.isHomeAlmanacShare = false;
            ShareOrMoreView.showShareDialog(WebViewToolActivity.this, title, mUrl.split("[?]dhid")[0].replace("showInApp=yes&", ""), summary, icon);
        }

        @Override
        public void onResult(String title, String icon, String summary, String url) {
            ZendeRaApplication.isHomeAlmanacShare = false;
            ShareOrMoreView.showShareDialog(WebViewToolActivity.this, title, url, summary, icon);
        }

        @Override
        public void onLogin() {
            // The dialog's buttons use mLoginClickListener, and the dialog is kept only when
            // DialogManager returns one.
            mIv_title.post(new Runnable() {
                @Override
                public void run() {
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(WebViewToolActivity.this, mLoginClickListener);
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }
                }
            });

        }

        @Override
        public void onSwitchTargetActivity(NotifyEntity notify) {
            SchemeSwitchManager.switchActivity(WebViewToolActivity.this, notify);
        }

        @Override
        public void followWeChatDialogCallback(final boolean isHas) {
            if (mIv_title != null) {
                mIv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isHas) {
                                if (mWebView != null && mWebView.canGoBack()) {
                                    CustomLog.e("当前是否接收到了页面的回调2" + isHas);
                                    bridgesFor(backUrl());
                                    mWebView.goBack();
                                    if (!mUrls.empty()) {
                                        mUrls.pop();
                                    }
                                    if (mUrls.size() == 1) {
                                        mIv_close.setVisibility(View.GONE);
                                    }
                                } else {
                                    CustomLog.e("当前是否接收到了页面的回调3" + isHas);
                                    if (!Tools.closeKeybord(WebViewToolActivity.this))
                                        finish();
                                }
                            }
                        } catch (Exception e) {
                            CustomLog.e("当前是否接收到了页面的回调4" + e.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onFromPageType(String from) {
            CustomLog.e("是否需要控制返回键 =" + from);
            if (from != null && "fortune".equals(from)) {
                isNeedControlBackCode = true;
            } else {
                isNeedControlBackCode = false;
            }
        }

    };

    /**
     * Passes most chrome events to the wrapped client, but drops progress and custom-view events
     * and also sets any non-empty page title on the title view.
     */
    abstract class TestWebChromeClient extends WebChromeClient {
        private WebChromeClient mWrappedClient;

        protected TestWebChromeClient(WebChromeClient client) {
            mWrappedClient = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mWrappedClient.onReceivedTitle(view, title);
            if (title != null && !"".equals(title)) {
                mIv_title.setText(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mWrappedClient.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            mWrappedClient.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mWrappedClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(WebView view) {
            mWrappedClient.onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(WebView window) {
            mWrappedClient.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mWrappedClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mWrappedClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return mWrappedClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return mWrappedClient.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onExceededDatabaseQuota(
                String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onExceededDatabaseQuota(
                    url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(
                long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            mWrappedClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            mWrappedClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onJsTimeout() {
            return mWrappedClient.onJsTimeout();
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            mWrappedClient.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mWrappedClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return mWrappedClient.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return mWrappedClient.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            mWrappedClient.getVisitedHistory(callback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            ((WebViewToolActivity.TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            ((WebViewToolActivity.TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg, acceptType);
        }

        // For Android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            ((WebViewToolActivity.TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg, acceptType, capture);
        }


    }

    /**
     * A button without a tag starts WeChat login and shows the loading dialog; tag 3 starts QQ and
     * tag 4 starts Sina; any other tag does nothing.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                mLoadingDialog.show();
                isClickLogin = true;
                wxLogin();
            } else {
                int loginType = (int) v.getTag();
                if (loginType == 3) {
                    isClickLogin = true;
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else if (loginType == 4) {
                    isClickLogin = true;
                    loginOtherStyle(SHARE_MEDIA.SINA);
                }
            }

        }
    };
    /**
     * Shared by the WeChat, Wifi, QQ and Sina logins: err 0 stores the user, posts
     * LoginSucessEvent, calls rechargeCoinLogin and shows the success tip; any other err shows the
     * server message if it has one.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoadingDialog.dismiss();
            isClickLogin = true;
            if (response != null) {
                CustomLog.e("getPlatformInfo=" + response);
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                } else {
                    if (response.getMsg() != null) {
                        Toasty.normal(WebViewToolActivity.this, response.getMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object response) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            Toasty.normal(WebViewToolActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    /**
     * Builds a WeChat pay request from the server's order with the fixed package value
     * "Sign=WXPay" and the timestamp turned into a string, then sends it through the application's
     * WeChat API.
     */
    public void payOrder(PreOrderEntity.Wechat wechat) {
        final PayReq req = new PayReq();
        req.appId = wechat.appid;
        req.partnerId = wechat.partnerid;
        req.prepayId = wechat.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechat.noncestr;
        req.timeStamp = wechat.timestamp + "";
        req.sign = wechat.sign;
        ZendeRaApplication.mWxApi.sendReq(req);

    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * handed to mHandler2 to be handled on the thread that created the handler.
     */
    public void payOrder(final String orderInfo) {
        LogUtils.debug("pay", "orderInfo:" + orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WebViewToolActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                CustomLog.e("支付宝支付结果回调1");
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Created with the field initialiser on the activity's thread; it ignores messages other than
     * the Alipay flag.
     */
    protected final Handler mHandler2 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (GlobalConfigManager.getInstance().isOpen_pay_type_layout()) {
                            SharePreferenceUtils.getInstance().putConfig("config_pay_type", 1);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Runs after onCreate as well as on every return, so later loads use the cache first, whatever
     * mode findViews chose.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Unregisters from EventBus to match onCreate's register, then stops and destroys the WebView;
     * any exception from that is printed and not rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            try {
                mWebView.stopLoading();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The hardware back key tries, in order: the video helper, any non-empty back function (which
     * finishes), a meta back URL, WebView history without the mUrls size check the arrow uses, a
     * fortune-page request, and then default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mVideo != null && mVideo.event()) {
            return true;
        }
        LogUtils.debug("meta", "configBackUrl:" + configBackUrl);
        LogUtils.debug("meta", "configBackFunc:" + configBackFunc);

        if (keyCode == KeyEvent.KEYCODE_BACK && configBackFunc != null && configBackFunc.length() > 0) {
            configBackFunc = "";
            finish();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && configBackUrl != null && configBackUrl.length() > 0) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", mUrl);
            mWebView.loadUrl(configBackUrl, extraHeaders);
            return true;
        }

        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            bridgesFor(backUrl());
            mWebView.goBack();
            if (!mUrls.empty()) {
                mUrls.pop();
            }

            if (mUrls.size() == 1) {
                mIv_close.setVisibility(View.GONE);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On a fortune page the key is always consumed: the page is asked through JavaScript,
            // or, with no manager or WebView, the user goes home.
            if (isNeedControlBackCode) {
                if (mJavaJsManager != null && mWebView != null) {
                    mJavaJsManager.followWeChatDialogCallback(mWebView);
                } else {
                    SchemeSwitchManager.switchHome(WebViewToolActivity.this);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Registers for EventBus events; onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent loginSucessEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent eventWebView) {
        finish();
    }

    /**
     * Dismisses the loading dialog on each LoginEvent, but acts only if this screen started a
     * login; a successful auth with a code goes on to the server login, and a failure resets the
     * flag and shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        mLoadingDialog.dismiss();
        CustomLog.e("getPlatformInfo=" + loginEvent.toString());
        if (isClickLogin) {
            if (loginEvent.isAuthSucess()) {
                String loginCode = loginEvent.getLoginCode();
                if (loginCode != null) {
                    weixinLogin(loginCode);
                }
            } else {
                isClickLogin = false;
                Toasty.normal(WebViewToolActivity.this, loginEvent.getMsg()).show();
            }
        }
    }

    /**
     * Asks WeChat for an auth code with the user-info scope; the result comes back as a LoginEvent
     * handled above.
     */
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Exchanges the WeChat code through the server, and the result is handled by wxCallBack;
     * offline clears isClickLogin so later events are ignored.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isClickLogin = false;
            Toasty.normal(WebViewToolActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * The Wifi login result is handled like a WeChat login: success sends the auth code to the
     * server, and failure resets the flag and shows the failure tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent loginEvent) {

        if (isClickLogin && loginEvent != null) {
            if (loginEvent.isSucess) {
                loginWifi(loginEvent.mAuthCode);
            } else {
                isClickLogin = false;
                Tools.showLoginFail();
            }
        }
    }

    /**
     * 登陆wifi
     *
     * @param code
     */
    public void loginWifi(String code) {
        // Offline, the login attempt ends and the network tip is shown; online, the code goes to
        // the server and wxCallBack gets the result.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(code, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Sets the share config so authorization happens on each user-info request, then asks
     * UMShareAPI for the user's profile; the result comes back through onActivityResult into this
     * listener, and an exception while starting is swallowed without a message.
     */
    public void loginOtherStyle(SHARE_MEDIA media) {
        try {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(WebViewToolActivity.this).setShareConfig(config);
            UMShareAPI.get(WebViewToolActivity.this).getPlatformInfo(WebViewToolActivity.this, media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                    // QQ sends the whole profile map as JSON; Sina sends only its icon, gender,
                    // screen name and uid entries.
                    if (platform == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(map));
                        loginQQ(gson.toJson(map));
                    } else if (platform == SHARE_MEDIA.SINA) {
                        String iconUrl = map.get("iconurl");
                        String gender = map.get("gender");
                        String screenName = map.get("screen_name");
                        String uid = map.get("uid");
                        loginSina(iconUrl, gender, screenName, uid);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    isClickLogin = false;
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int i) {
                    CustomLog.e("qq授权 4= ");
                    isClickLogin = false;
                    Tools.showLoginFail();
                }


            });
        } catch (Exception e) {

        }

    }

    /**
     * Sends the QQ profile JSON to the server and hands the result to wxCallBack; when offline it
     * ends the attempt instead.
     */
    public void loginQQ(String userInfo) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(userInfo, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    public void loginSina(String avatar, String gender, String nickname, String userid) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            // The values are passed as avatar, nickname, gender, userid, which is not this
            // method's parameter order.
            ConsultationManager.loginSina(avatar, nickname, gender, userid, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }
}
