/*
 * Shows one web page in a bridged WebView and connects that page's scripts to native sharing,
 * login and payment. initParms reads the intent extras, and initView injects the views and then
 * runs findViews. findViews picks the start URL, sets up the clients and the JavaScript
 * interfaces, pushes the URL on mUrls and loads it. SimpleWebViewClient takes over each http(s)
 * navigation: it pushes the URL, sends the previous mUrl as Referer and keeps or drops the two
 * bridges by host. After each page finishes, scripts read meta tags back into configBackUrl,
 * configBackFunc and the close button, and the back button and back key act on them. Login results
 * arrive through EventBus handlers and wxCallBack, which share isClickLogin, and Alipay results
 * return on mHandler2.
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

public class WebViewOrderActivity extends BaseWebViewActivity {


    /**
     * The text argument is used as the extra key, so url is only picked up if text is one of the
     * keys initParms reads: "holiday", "agreement", "consultation" or "spalsh". For example, text
     * "consultation" fills mConsultation, and findViews then also appends the dhid parameter.
     */
    public static void startActivity(Context context, String text, String url) {
        Intent intent = new Intent(context, WebViewOrderActivity.class);
        intent.putExtra(text, url);
        context.startActivity(intent);
    }

    /**
     * isHasShare false leaves the share button invisible. findViews applies title after the other
     * title sources, but a title the page reports later can still replace it.
     */
    public static void startActivity(Context context, String text, String url, boolean isHasShre, String title) {
        Intent intent = new Intent(context, WebViewOrderActivity.class);
        intent.putExtra("isHasShare", isHasShre);
        intent.putExtra("title", title);
        intent.putExtra(text, url);
        context.startActivity(intent);
    }

    /**
     * initParms accepts the object only as an AllPeopleLook or a HealthInfoEntity. Its link is
     * loaded with dhid appended, and its title is shown.
     */
    public static void startActivity(Context context, AllPeopleLook look) {
        Intent intent = new Intent(context, WebViewOrderActivity.class);
        intent.putExtra("consultation_object", look);
        context.startActivity(intent);
    }

    /**
     * Type 1 goes through the "consultation" key, so dhid is added. Type 2 goes through "holiday",
     * which findViews treats as a URL or a festival name. Any other type starts nothing.
     */
    public static void startActivity(Context context, NotifyEntity entity) {
        int type = entity.getType();
        switch (type) {
            case 1:
                startActivity(context, "consultation", entity.getUrl());
                break;
            case 2:
                startActivity(context, "holiday", entity.getUrl());
                break;
        }
    }

    /**
     * Built each time a page asks for login, in onLogin, on the main thread.
     */
    private Dialog mLoginDialog;
    /**
     * Created at the end of findViews. Every login path shows and dismisses it, so it must exist
     * before the first login click.
     */
    private Dialog mLoadingDialog;
    /**
     * The next four fields hold raw extra values. In findViews each later non-empty source
     * overwrites mUrl, so the order of precedence rises from mSeachStr through mProtocols,
     * mConsultation and mSplash, then the two entity objects.
     */
    private String mSeachStr;
    private String mProtocols;
    private String mSplash;
    private String mConsultation;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_close)
    private ImageView mIv_close;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.progressBar)
    private ProgressBar mWebProgress;
    @FindViewById(R.id.title_main)
    private TextView mIv_title;
    @FindViewById(R.id.lv_loadding)
    private LoadingView mLoading;

    @FindViewById(R.id.activity_empty_data_view)
    private View activity_empty_data_view;
    @FindViewById(R.id.empty_data_retry_button)
    private TextView empty_data_retry_button;
    /**
     * Read with a default of true. The check in findViews decides the share button's final
     * visibility.
     */
    private boolean isHasShare;
    private String mTitle;
    /**
     * Set when the user picks a login option in this screen. The login event handlers ignore
     * events while it is false, and failure paths reset it.
     */
    private boolean isClickLogin;
    /**
     * URL of the current page. It is sent as Referer on the next navigation and on back-URL loads,
     * and it is replaced after each intercepted navigation.
     */
    private String mUrl;
    private AllPeopleLook mAllPeopleLook;
    private HealthInfoEntity mHealthInfoEntity;
    /**
     * Set by the consultation and entity sources so that findViews appends a dhid query parameter
     * to the start URL.
     */
    private boolean isAddDhid = false;
    /**
     * Receives page requests from the article bridge to share, open a native screen or log in.
     */
    private JavaScriptManager.OnWebJsCallBack mWebJsCallBack = new JavaScriptManager.OnWebJsCallBack() {

        @Override
        public void onResult(String title, String content, String url) {
            ZendeRaApplication.isHomeAlmanacShare = false;
            String address = mUrl.split("[?]dhid")[0];
            address = address.replace("showInApp=yes&", "");
            ShareOrMoreView.showShareDialog(WebViewOrderActivity.this, title, address, url, content);
        }

        @Override
        public void followWeChatDialogCallback(boolean isFollow) {

        }

        @Override
        public void onResult(String title, String content, String url, String shareUrl) {
            ZendeRaApplication.isHomeAlmanacShare = false;
            ShareOrMoreView.showShareDialog(WebViewOrderActivity.this, title, shareUrl, url, content);
        }

        @Override
        public void onSwitchTargetActivity(NotifyEntity entity) {
            SchemeSwitchManager.switchActivity(WebViewOrderActivity.this, entity);
        }

        @Override
        public void onFromPageType(String type) {

        }

        // Posting through the title view's handler builds and shows the dialog on the main thread,
        // whatever thread the bridge call arrived on.
        @Override
        public void onLogin() {
            mIv_title.post(new Runnable() {
                @Override
                public void run() {
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(WebViewOrderActivity.this, mLoginClickListener);
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }
                }
            });

        }
    };
    /**
     * Navigation history of pushed URLs. Its first element is the start URL, whose host decides
     * which pages get the bridges.
     */
    private Stack<String> mUrls = new Stack<>();
    private JavaScriptManager mJavaJsManager;
    private JavaScriptManager mPayJsManager;

    /** Gives the article and payment bridges only to pages of the site this screen opened; pages of other sites load without them. */
    private void bridgesFor(String url) {
        // firstElement needs the start URL already pushed; findViews pushes it before the first
        // load. getHost returns null for host-less URLs, and TextUtils.equals treats two nulls as
        // equal. Example: a start URL on host a.com and a target on b.com remove both bridges,
        // while another a.com page re-adds them. The caller runs this before loadUrl so that the
        // next page sees the change.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrls.firstElement()).getHost())) {
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");
            mWebView.addJavascriptInterface(mPayJsManager, "zenderaPaymentAPI");
        } else {
            mWebView.removeJavascriptInterface("zenderaArticleSummaryAPI");
            mWebView.removeJavascriptInterface("zenderaPaymentAPI");
        }
    }

    /**
     * Needs the injected views and mWebView from initView. It decides mUrl, sets the WebView up
     * and loads the start page, or returns to home when there is no URL.
     */
    protected void findViews() {
        if (mSeachStr != null && !"".equals(mSeachStr)) {
            mIv_title.setText(mSeachStr);
        }
        // This early share visibility is overwritten by the isHasShare check further down.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(View.VISIBLE);
        } else {
            mIv_share.setVisibility(View.GONE);
        }
        empty_data_retry_button.setOnClickListener(this);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // File access is allowed, but file URLs may not read other files or other origins.
        mWebView.getSettings().setAllowFileAccess(true);
        // Mixed-content mode exists only from API 21. The file-URL switches below exist from API
        // 16.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Offline, only cached content is loaded. onResume later sets LOAD_CACHE_ELSE_NETWORK on
        // every resume, which replaces this choice.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mIv_close.setOnClickListener(this);

        // This wrapping client is replaced by SimpleWebChromeClient whenever mUrl is non-empty. It
        // stays in place only on the path that switches to home.
        mWebView.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                return showFileChooser(filePathCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });

        if (mSeachStr != null && !"".equals(mSeachStr)) {
            if (mSeachStr.contains("http")) {
                mUrl = mSeachStr;
                if (mSeachStr.contains("?")) {
                    mUrl += "&";
                } else {
                    mUrl += "?";
                }
                mUrl += "time=" + System.currentTimeMillis();
            } else {
                mUrl = "https://rili.aijixiang.com/festival/detail.html?showInApp=yes&name=" + Uri.encode(mSeachStr);
            }
        }
        // An agreement value is a path under the fixed site root. The share button hidden here is
        // shown or hidden again by the isHasShare check below.
        if (mProtocols != null && !"".equals(mProtocols)) {
            mUrl = "https://rili.aijixiang.com/" + mProtocols;
            mIv_share.setVisibility(View.INVISIBLE);
        }

        // The sources below overwrite mUrl in order, so the last non-empty one wins. The entity
        // objects come last and also set the title text.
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
        // Final decision on the share button, and it overrides both earlier settings.
        if (!isHasShare) {
            mIv_share.setVisibility(View.INVISIBLE);
        } else {
            mIv_share.setVisibility(View.VISIBLE);
        }

        if (mTitle != null && !"".equals(mTitle)) {
            mIv_title.setText(mTitle);
        }

        // With no URL from any source, nothing is loaded and no bridge is attached, but
        // mLoadingDialog is still created below.
        if (TextUtils.isEmpty(mUrl)) {
            SchemeSwitchManager.switchHome(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            // The clients are installed before JavaScript is enabled and before the first load, so
            // the first page already goes through SimpleWebViewClient.
            mWebView.setWebChromeClient(new SimpleWebChromeClient());
            mWebView.setWebViewClient(new SimpleWebViewClient((BridgeWebView) mWebView));
            mWebView.getSettings().setJavaScriptEnabled(true);
            String userAgent = mWebView.getSettings().getUserAgentString();
            if (userAgent != null && !"".equals(userAgent)) {
                String[] strings = userAgent.split("[;]");
                // The suffix is added only when the default user agent splits into at least three
                // parts on ';'. It has the form "jixiangrili/<appVersion> <okhttp agent>
                // NetType/<type> Language/<lang> channel/<channel>".
                if (strings != null && strings.length >= 3) {
                    StringBuilder s = new StringBuilder();
                    s.append(CustomUtils.getAppVersion(ZendeRaApplication.getInstance()) + " ");
                    s.append(Version.userAgent() + " ");
                    s.append("NetType/" + CustomUtils.getNetWorkType(CustomUtils.getNetworkState(ZendeRaApplication.getInstance())) + " ");
                    s.append("Language/" + CustomUtils.getLocalLanguage() + " ");
                    s.append("channel/" + ZendeRaApplication.getInstance().getChannel());
                    String agent = "jixiangrili/" + s.toString();
                    mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " " + agent);
                    CustomLog.e("WebView" + mWebView.getSettings().getUserAgentString());
                }
            }
            // The meta listener receives the values that the scripts in onPageFinished read from
            // the page's meta tags.
            mJavaJsManager = new JavaScriptManager(new JavaScriptManager.MetaListener() {
                @Override
                public void onCloseBtnConfig(final String config) {
                    LogUtils.debug("meta", "onCloseBtnConfig:" + config);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact value "on" shows the close button. Any other value,
                            // or null, hides it, and the change runs on the UI thread.
                            if (config != null) {
                                if (config.equals("on")) {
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
                public void onGoBackUrlConfig(String url) {
                    LogUtils.debug("meta", "onGoBackUrlConfig:" + url);
                    // Only a field is stored here, so there is no hop to the UI thread. onKeyDown
                    // and widgetClick read it.
                    configBackUrl = url;
                }

                @Override
                public void onGoBackFuncConfig(String func) {
                    LogUtils.debug("meta", "onGoBackFuncConfig:" + func);
                    configBackFunc = func;
                }
            });
            mJavaJsManager.setOnWebJsCallBack(mWebJsCallBack);
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");
            // The payment bridge prefers WeChat data. Alipay is used only when its data string is
            // present. An entity with neither does nothing.
            mPayJsManager = new JavaScriptManager(new JavaScriptManager.PayListener() {
                @Override
                public void onPay(PreOrderEntity entity) {
                    if (entity.wechat != null) {
                        payOrder(entity.wechat);
                    } else if (entity.alipay != null && entity.alipay.data != null) {
                        payOrder(entity.alipay.data);
                    }
                }
            });
            mWebView.addJavascriptInterface(mPayJsManager, "zenderaPaymentAPI");
            // Removes these three interface names so that they are not exposed to page scripts if
            // the WebView carries them.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            if (isAddDhid) {
                mUrl += mUrl.contains("?") ? "&" : "?";
                mUrl += "dhid=" + CustomUtils.getDHID();
            }
            final String url = mUrl;
            CustomLog.e("url =" + mJavaJsManager.getKaiYunUserId());
            // Pushed before loading so that bridgesFor can compare later hosts against this one.
            mUrls.push(url);
            mWebView.loadUrl(url);
            mWebView.setDownloadListener(this);
            // When offline, the retry view is shown at once instead of the loading view.
            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                activity_empty_data_view.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }
        }
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }

    /**
     * Forwards results to UMShareAPI so that the QQ and Sina authorization started in
     * loginOtherStyle can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Each extra defaults to null except isHasShare, which defaults to true. The "spalsh" key is
     * read as written.
     */
    @Override
    public void initParms(Bundle parms) {
        mSeachStr = getIntent().getStringExtra("holiday");
        mProtocols = getIntent().getStringExtra("agreement");
        mConsultation = getIntent().getStringExtra("consultation");
        mSplash = getIntent().getStringExtra("spalsh");
        isHasShare = getIntent().getBooleanExtra("isHasShare", true);
        mTitle = getIntent().getStringExtra("title");
        // The serializable extra is type-checked and cast to one of the two entity types. Any
        // other type leaves both fields null.
        Serializable object = getIntent().getSerializableExtra("consultation_object");
        if (object instanceof AllPeopleLook) {
            mAllPeopleLook = (AllPeopleLook) getIntent().getSerializableExtra("consultation_object");
        } else if (object instanceof HealthInfoEntity) {
            mHealthInfoEntity = (HealthInfoEntity) getIntent().getSerializableExtra("consultation_object");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tool_webview;
    }

    @Override
    public void initView(View view) {
        // Injection must come before findViews, which uses the annotated views. mWebView must be
        // assigned before the bridge is initialized.
        InijectUtils.inject(this);
        mWebView = (WebView) view.findViewById(R.id.webview);
        initJsBridge((BridgeWebView) mWebView);
        findViews();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Only the exact value "close-webview" closes the screen here. The value is
                // cleared first, so a later click falls through to the other branches.
                if (configBackFunc != null && configBackFunc.equals("close-webview")) {
                    configBackFunc = "";
                    finish();
                } else {
                    // A page-declared back URL is loaded directly with the current mUrl as
                    // Referer. Here mUrls and mUrl are not updated and bridgesFor is not applied.
                    if (configBackUrl != null && configBackUrl.length() > 0) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", mUrl);
                        mWebView.loadUrl(configBackUrl, headers);
                    } else if (!Tools.closeKeybord(this)) {
                        finish();
                    }
                }
                break;
            case R.id.title_close:
                // Every subscriber to WebViewEvent finishes, this activity included through
                // onMessageEvent(WebViewEvent).
                EventBus.getDefault().post(new WebViewEvent());
                finish();
                break;
            case R.id.share_btn:
                // Asks the page for its share data, which comes back through
                // mWebJsCallBack.onResult.
                mJavaJsManager.getShareEntity(mWebView);
                break;
            case R.id.empty_data_retry_button:
                // Offline, a toast is shown and the retry view stays visible.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Toasty.normal(this, "网络不给力，请稍候再试").show();
                    return;
                }
                // Clears the error flag so that the progress handler may show the WebView again.
                // The button stays disabled until progress reaches 100, which blocks repeated
                // reloads. The reload runs after 500 ms.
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
                break;
        }
    }


    /**
     * The tag of the clicked view selects the login route. No tag means WeChat, tag 3 means QQ and
     * tag 4 means Sina, and any other integer tag does nothing. A tag that is not an Integer
     * throws on the cast.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                mLoadingDialog.show();
                isClickLogin = true;
                wxLogin();
            } else {
                int type = (int) v.getTag();
                switch (type) {
                    case 3:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };

    /**
     * Shared by every login route: WeChat, wifi, QQ and Sina. An err of 0 stores the user, posts
     * LoginSucessEvent, calls rechargeCoinLogin and shows the success tip. Any other err shows its
     * message if there is one. A null response only dismisses the dialog.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> studentEntity) {
            mLoadingDialog.dismiss();
            isClickLogin = true;
            if (studentEntity != null) {
                CustomLog.e("getPlatformInfo=" + studentEntity);
                if (studentEntity.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(studentEntity.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                } else {
                    if (studentEntity.getMsg() != null) {
                        Toasty.normal(WebViewOrderActivity.this, studentEntity.getMsg()).show();
                    }

                }
            }
        }

        // On failure the flag is reset, so later login events are ignored until the user clicks
        // again.
        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object t) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            Toasty.normal(WebViewOrderActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }


    /**
     * Unregistering pairs with the registration in onCreate. The WebView is stopped before it is
     * destroyed, and any exception from either call is printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both values are cleared at every onPageFinished before the meta scripts run again. A value
     * therefore applies only while the page that declared it is shown.
     */
    private String configBackUrl = "";
    private String configBackFunc = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.debug("meta", "configBackUrl:" + configBackUrl);
        LogUtils.debug("meta", "configBackFunc:" + configBackFunc);
        // Unlike the back button, any non-empty back function finishes the screen here, and the
        // value is cleared first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (configBackFunc != null && configBackFunc.length() > 0) {
                configBackFunc = "";
                this.finish();
                return true;
            }
        }
        // A page-declared back URL is reloaded with the current mUrl as Referer, and the key event
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (configBackUrl != null && configBackUrl.length() > 0) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", mUrl);
                mWebView.loadUrl(configBackUrl, headers);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {

    }

    /**
     * Dismisses the loading dialog in every case. The event is acted on only if this screen
     * started the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        mLoadingDialog.dismiss();
        CustomLog.e("getPlatformInfo=" + event.toString());
        if (isClickLogin) {
            if (event.isAuthSucess()) {
                String code = event.getLoginCode();
                // A successful authorization without a code does nothing further, and isClickLogin
                // stays true.
                if (code != null) {
                    weixinLogin(code);
                }
            } else {
                isClickLogin = false;
                Toasty.normal(WebViewOrderActivity.this, event.getMsg()).show();
            }
        }
    }

    /**
     * Sends the WeChat authorization request. onMessageEvent(LoginEvent) is the handler that
     * continues with the returned code.
     */
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Checks connectivity before sending the code. Offline, it resets the flag and shows a toast
     * instead of calling the server.
     */
    public void weixinLogin(String s) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(s, wxCallBack);
        } else {
            isClickLogin = false;
            Toasty.normal(WebViewOrderActivity.this, "网络不给力，请稍候再试").show();
        }
    }


    /**
     * A null event is ignored. A failure resets the flag and shows the failure tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        if (isClickLogin) {
            if (event != null) {
                if (event.isSucess) {
                    loginWifi(event.mAuthCode);
                } else {
                    isClickLogin = false;
                    Tools.showLoginFail();
                }
            }
        }
    }

    /**
     * Same flow as weixinLogin, but it sends the auth code to the wifi login and shows the network
     * tip when offline.
     */
    public void loginWifi(String authCode) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(authCode, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The parameter may be any SHARE_MEDIA, but only QQ and SINA are handled in onComplete.
     * Completions for other platforms do nothing and leave isClickLogin true.
     */
    public void loginOtherStyle(SHARE_MEDIA qq) {
        try {
            UMShareConfig config = new UMShareConfig();
            // Requests authorization whenever user info is fetched.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(WebViewOrderActivity.this, qq, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                // QQ sends the whole result map as JSON. Sina picks four fields, and any field
                // missing from the map is passed as null.
                @Override
                public void onComplete(SHARE_MEDIA share_media1, int i, Map<String, String> map) {
                    if (share_media1 == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= ");
                        loginQQ(gson.toJson(map));
                    } else if (share_media1 == SHARE_MEDIA.SINA) {
                        String iconUrl = map.get("iconurl");
                        String gender = map.get("gender");
                        String nickName = map.get("screen_name");
                        String openid = map.get("uid");
                        loginSina(iconUrl, gender, nickName, openid);
                    }
                }

                // Errors and cancellations both reset the flag and show the failure tip.
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    isClickLogin = false;
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    isClickLogin = false;
                    Tools.showLoginFail();
                }
            });
        } catch (Exception e) {

        }
    }


    public void loginQQ(String json) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(json, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The caller's argument order is iconUrl, gender, nickName, openid.
     * ConsultationManager.loginSina receives them as iconUrl, nickName, gender, openid.
     */
    public void loginSina(String iconUrl, String gender, String nickName, String openid) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginSina(iconUrl, nickName, gender, openid, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Copies the order's fields into a PayReq. packageValue is the fixed value the WeChat SDK
     * expects, and the timestamp is turned into a string.
     */
    public void payOrder(PreOrderEntity.Wechat wechat) {
        PayReq req = new PayReq();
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
     * payV2 blocks until payment ends, so it runs on a new thread. Its result map is passed to
     * mHandler2 on the main thread.
     */
    public void payOrder(final String orderInfo) {

        LogUtils.debug("pay", "orderInfo:" + orderInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WebViewOrderActivity.this);
                // The second argument, true, asks the SDK to show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);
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

    /**
     * Message code that lets mHandler2 know a message carries an Alipay result.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the thread that constructs it.
     */
    protected final Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null == msg) {
                return;
            }

            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // The pay type is stored only when resultStatus is exactly "9000" and the
                    // global pay-type flag is open. Any other status leaves the config unchanged.
                    if (TextUtils.equals(resultStatus, "9000") && GlobalConfigManager.getInstance().isOpen_pay_type_layout()) {
                        SharePreferenceUtils.getInstance().putConfig("config_pay_type", 1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private class SimpleWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !"".equals(title)) {
                if (!title.contains("http") && !title.contains("https")) {
                    mIv_title.setText(title);
                }
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            return showFileChooser(filePathCallback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            CustomLog.e("onPageFinished = onProgressChanged" + newProgress);
            // At 100 the progress and loading views are hidden. The WebView is shown only if no
            // load error was flagged, and retry is enabled again. Below 100 the bar shows the
            // value.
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
    }

    /**
     * Set by the four-argument onReceivedError and cleared by retry. While it is true, the WebView
     * stays hidden when progress reaches 100.
     */
    boolean isNetError;

    /**
     * Handles page navigation: bridge URLs first, then other schemes, then http(s) pages loaded
     * with a Referer. It also reads page meta tags and shows the retry view on load errors.
     */
    private class SimpleWebViewClient extends BridgeWebViewClient {
        public SimpleWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // BridgeWebViewClient handles its own bridge URLs first. Those never reach the history
            // or the Referer logic.
            if (super.shouldOverrideUrlLoading(view, url)) return true;
            CustomLog.e("shouldOverrideUrlLoading 1=" + url + "," + mUrls.size());
            if (url == null) return false;
            try {
                // A non-http(s) URL, such as an app scheme, is handed to the system in a new task.
                // If no app can open it, startActivity throws, the catch returns false and the
                // WebView handles the URL.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    CustomLog.e("shouldOverrideUrlLoading 3=" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else {
                    // Every intercepted http(s) URL is pushed. The close button is hidden in both
                    // branches.
                    mUrls.push(url);
                    if (mUrls.size() > 1) {
                        mIv_close.setVisibility(View.GONE);
                    } else {
                        mIv_close.setVisibility(View.GONE);
                    }
                    CustomLog.e("shouldOverrideUrlLoading 2=" + url);
                    // The Referer is the page being left, because mUrl is updated only after
                    // loadUrl. For example, going from page A to page B sends Referer A and sets
                    // mUrl to B.
                    Map<String,String> headers = new HashMap<>();
                    headers.put("Referer", mUrl);
                    // The bridges are set for the target host before the load, so the new page
                    // gets or loses them.
                    bridgesFor(url);
                    view.loadUrl(url,headers);
                    mUrl = url;
                    return true;
                }
            } catch (Exception e) {
                CustomLog.e("shouldOverrideUrlLoading 4=" + e.getMessage());
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CustomLog.e("onPageFinished = onProgressChanged");
            // Clears the previous page's back config before reading this page's. A page without
            // the meta tag keeps the cleared value.
            configBackFunc = "";
            configBackUrl = "";
            CustomLog.e("onPageFinished = onProgressChanged");
            LogUtils.debug("meta", "onPageFinished,url:" + url);
            // Each script passes a meta tag's content to the article bridge. If the tag is
            // missing, getAttribute on null throws in the page, and nothing is sent. On hosts
            // where bridgesFor removed the bridge, the call also fails, so the back config stays
            // empty and the close button keeps its state.
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getCloseBtnConfig(document.querySelector('meta[name=\"zendera-site-close-btn-display\"]').getAttribute('content'))");
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getGoBackUrlConfig(document.querySelector('meta[name=\"zendera-site-goback-url\"]').getAttribute('content'))");
            mWebView.loadUrl("javascript:window.zenderaArticleSummaryAPI.getGoBackFuncConfig(document.querySelector('meta[name=\"zendera-site-goback-btn-function\"]').getAttribute('content'))");
            super.onPageFinished(view, url);
        }

        /**
         * This variant only logs. The retry view is shown only from the four-argument variant
         * below.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CustomLog.e("onPageFinished = onProgressChanged" + error.getDescription());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Flags the error before hiding the WebView, so the progress handler at 100 does not
            // show it again.
            isNetError = true;
            activity_empty_data_view.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            CustomLog.e("onPageFinished = onProgressChanged=2222" + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CustomLog.e("onPageFinished = onReceivedSslError" + error);
            // Cancelling stops any load that has a certificate error instead of going on with it.
            handler.cancel();
        }
    }

    /**
     * Forwards every WebChromeClient callback to the wrapped client. onReceivedTitle also writes
     * any non-empty title into the title view, even one that contains "http".
     */
    abstract class TestWebChromeClient extends WebChromeClient {

        /**
         * The client that receives every forwarded callback. findViews passes a plain
         * WebChromeClient.
         */
        private WebChromeClient mWrappedClient;

        // Takes a ChromeClient to "wrap"
        protected TestWebChromeClient(WebChromeClient client) {
            mWrappedClient = client;
        }

        /**
         * The wrapped client gets the title first, and then the title view shows it.
         */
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
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {
            mWrappedClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mWrappedClient.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return mWrappedClient.onCreateWindow(view, isDialog, isUserGesture,
                    resultMsg);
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
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return mWrappedClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return mWrappedClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return mWrappedClient.onJsPrompt(view, url, message, defaultValue,
                    result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return mWrappedClient.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onExceededDatabaseQuota(url, databaseIdentifier,
                    currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onReachedMaxAppCacheSize(requiredStorage, quota,
                    quotaUpdater);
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
        @Deprecated
        public void onConsoleMessage(String message, int lineNumber,
                                     String sourceID) {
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

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            ((TestWebChromeClient) mWrappedClient).openFileChooser(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType) {
            ((TestWebChromeClient) mWrappedClient).openFileChooser(uploadFile,
                    acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType, String capture) {
            ((TestWebChromeClient) mWrappedClient).openFileChooser(uploadFile,
                    acceptType, capture);
        }
    }
}
