/*
 * Shows a web page inside the app and picks the URL to load from whichever launch extra is
 * present. initParms copies the extras into fields. initView injects the views and calls
 * findViews, which sets the title and button visibility, configures the WebView, appends a dhid
 * query parameter for some pages, loads the URL and pushes it onto mUrls. The nested WebView
 * clients track progress, titles, errors and link clicks. The JavaScript bridge callback and the
 * local_obj interface supply share text and image data to the collect and share actions.
 * Collecting needs a logged-in user, so it can open a login dialog whose results come back as
 * EventBus events handled here, and a successful collect or share can grant coins and an optional
 * doubled video reward.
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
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
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.CollectArticleEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WebViewEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseWebViewActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.TaskGuideUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.LoadingView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import okhttp3.internal.Version;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;

/**
 * The fields below are filled in a fixed order: launch extras are read in initParms, then used in
 * findViews, then updated by WebView callbacks and network responses. Every callback here touches
 * views, so it must run on the main thread. Callbacks from other threads are posted to a Handler
 * first.
 */
public class WebViewActivity extends BaseWebViewActivity {
    /**
     * Holds the URL of the current page. findViews builds it from the launch extras, and back
     * navigation resets it to the top of mUrls.
     */
    private String mUrl;
    /**
     * Only findViews pushes onto this stack. Back navigation and the retry button pop it. Its size
     * decides whether checkPageCount shows the close button.
     */
    private Stack<String> mUrls = new Stack<>();
    private Stack<String> mTitles = new Stack<>();
    /**
     * Comes from the "holiday" extra. It is either a full address containing "http" or a "name" or
     * "name&time" string that findViews turns into a detail-page URL and a title.
     */
    private String mSeachStr;
    private String mProtocols;
    private String mPrivacy;
    private String mService;
    private String mThirdParty;
    private String mSplash;
    /**
     * Keeps the first URL chosen by findViews, before dhid is appended. bridgesFor compares hosts
     * against it, and collect and checkCollectStatus use it as the article key.
     */
    private String mInitUrl;
    private String mPrivacySimple;
    private String mInfoCollect;
    private String mPermissionDesc;
    private String mThirdShare;
    private String mConsultation;
    /**
     * Set only when the "consultation_object" extra holds a HealthInfoEntity. In that case its
     * link and title win over the string extras.
     */
    private HealthInfoEntity mHealthInfoEntity;
    /**
     * Set only when the "consultation_object" extra holds an AllPeopleLook. It is checked last in
     * findViews, so its link wins over every other source.
     */
    private AllPeopleLook mAllPeopleLook;
    /**
     * When true, findViews appends dhid to the loaded URL and onReceivedTitle checks collect
     * status by mInitUrl. The consultation and entity sources set it; the third-party source
     * clears it.
     */
    private boolean isAddDhid = false;

    @FindViewById(R.id.lv_loadding)
    private LoadingView mLoading;
    /**
     * Registered as the "zenderaArticleSummaryAPI" JavaScript interface. bridgesFor adds or
     * removes it depending on the host of the page being loaded.
     */
    private JavaScriptManager mJavaJsManager;

    @FindViewById(R.id.progressBar)
    private ProgressBar mWebProgress;
    @FindViewById(R.id.empty_data_retry_button)
    private TextView empty_data_retry_button;
    @FindViewById(R.id.activity_empty_data_view)
    private View activity_empty_data_view;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.title_close)
    private ImageView mIv_close;
    @FindViewById(R.id.iv_collect)
    private ImageView mIv_collect;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_main)
    private TextView mIv_title;

    /**
     * Starts from the "title" extra. If that extra is empty, the first title the page reports is
     * kept, and later titles do not replace it.
     */
    private String webPageTitle = "";


    /**
     * collect resets this to 0 once a user is known. While it stays at 1, a LoginSucessEvent
     * clicks the collect icon again so the collect runs after login.
     */
    private int mAction_type; // 0没有点击 1 收藏 2 分享

    /**
     * Defaults to true when the extra is absent. Only a false value changes the UI: findViews then
     * shows the close button and narrows the title.
     */
    private boolean isFirstPage = true;
    private Dialog mLoadingDialog;
    private Dialog mLoginDialog;

    /**
     * Read from the "webview_type" extra (default 0) and sent unchanged with each collectNews
     * request.
     */
    private int mWebviewtype;

    /**
     * The key chooses the page kind, because initParms reads one extra per kind. For example, key
     * "privacy" with value "p" makes findViews load the docs host plus "p" under a fixed title.
     */
    public static void startActivity(Context context, String key, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(key, url);
        context.startActivity(intent);
    }

    /**
     * Also passes a title for the share dialog and a webview_type that is later sent with collect
     * requests.
     */
    public static void startActivity(Context context, String key, String url, String title, int webViewtype) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(key, url);
        intent.putExtra("title", title);
        intent.putExtra("webview_type", webViewtype);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String key, String url, int webView_type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(key, url);
        intent.putExtra("webview_type", webView_type);
        context.startActivity(intent);
    }

    /**
     * Used for in-app links that open a new screen. Passing false shows the close button, so the
     * user can leave a stack of these screens at once.
     */
    public static void startActivity(Context context, String key, String url, boolean isFirstPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("isFirstPage", isFirstPage);
        intent.putExtra(key, url);
        context.startActivity(intent);
    }

    /**
     * The entity travels as a Serializable under "consultation_object". initParms tells it apart
     * from AllPeopleLook with instanceof.
     */
    public static void startActivity(Context context, HealthInfoEntity healthInfoEntity) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("consultation_object", healthInfoEntity);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, AllPeopleLook allPeopleLook) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("consultation_object", allPeopleLook);
        context.startActivity(intent);
    }

    /**
     * Maps a notification type to an extra key: 1 opens as consultation, 2 as holiday, 20 as
     * third_party with its title. Any other type starts nothing.
     */
    public static void startActivity(Context context, NotifyEntity notifyEntity) {
        switch (notifyEntity.getType()) {
            case 1:
                startActivity(context, "consultation", notifyEntity.getUrl(), notifyEntity.getType());
                break;
            case 2: //节日
                startActivity(context, "holiday", notifyEntity.getUrl(), notifyEntity.getType());
                break;
            case 20:
                startActivity(context, "third_party", notifyEntity.getUrl(), notifyEntity.getTitle(), notifyEntity.getType());
                break;
        }

    }

    /**
     * Later blocks overwrite mUrl, so the last source that is set wins. From lowest to highest
     * priority: holiday, the seven doc extras, consultation, third_party, "spalsh",
     * HealthInfoEntity, AllPeopleLook. Title and button settings from earlier blocks can stay
     * unless a later block changes them.
     */
    protected void findViews() {
        // Share shows only when the global switch is on and the page is not third-party. For
        // third-party pages, showSource reveals the button after it scrapes the page.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            if (mThirdParty != null && mThirdParty.length() > 0) {
                mIv_share.setVisibility(View.GONE);
            } else {
                mIv_share.setVisibility(View.VISIBLE);
            }
        } else {
            mIv_share.setVisibility(View.GONE);
        }
        // Only the part before the first "&" is shown. For example, "abc&xyz" shows "abc", and
        // "abc" shows "abc".
        if (mSeachStr != null && !"".equals(mSeachStr)) {
            if (mSeachStr.contains("&")) {
                String title = mSeachStr.split("[&]")[0];
                mIv_title.setText(title);
            } else
                mIv_title.setText(mSeachStr);

        }

        empty_data_retry_button.setOnClickListener(this);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with SINGLE_COLUMN layout and zoom support, this fits wide pages to the screen
        // width.
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        mWebView.getSettings().setAllowFileAccess(true);

        // On API 21 and above, where the setter exists, HTTPS pages may load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // File URLs stay readable through setAllowFileAccess, but scripts in file pages cannot
        // reach other file or web origins.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // When offline, the WebView reads only from its cache, so a page visited before can still
        // show. The retry button switches back to LOAD_DEFAULT before it reloads.
        if (Tools.isConnected(ZendeRaApplication.getInstance()))
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mIv_close.setOnClickListener(this);
        // This wrapper sends both old openFileChooser overloads and onShowFileChooser to the base
        // class file picker. When mUrl ends up non-empty, the SimpleWebChromeClient set further
        // down replaces this client.
        mWebView.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return showFileChooser(filePathCallback);
            }
        });
        // A value containing "http" is loaded as is. Otherwise, "abc" becomes the detail address
        // plus "abc", and "abc&xyz" becomes the detail address plus "abc&time=xyz". Any part after
        // a second "&" is dropped. The title is hidden here, and onReceivedTitle fills it in
        // later.
        if (mSeachStr != null && !"".equals(mSeachStr)) {
            StringBuilder stringBuilder = new StringBuilder("");
            if (mSeachStr.contains("http")) {
                stringBuilder.append(mSeachStr);
            } else {
                String[] strings = mSeachStr.split("[&]");
                stringBuilder.append("https://calendar.example/festival/detail.html?showInApp=yes&name=");
                if (strings.length == 1) {
                    stringBuilder.append(strings[0]);
                } else {
                    stringBuilder.append(strings[0]);
                    stringBuilder.append("&");
                    stringBuilder.append("time");
                    stringBuilder.append("=");
                    stringBuilder.append(strings[1]);
                }
            }
            mUrl = stringBuilder.toString();
            mIv_collect.setVisibility(View.GONE);
            mIv_title.setVisibility(View.INVISIBLE);
        }
        // Each document block below uses the same pattern: a fixed title, the docs host followed
        // by the extra value, and hidden share and collect buttons.
        if (mProtocols != null && !"".equals(mProtocols)) {
            mIv_title.setText("用户协议");
            mUrl = "https://docs.calendar.example/" + mProtocols;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }
        if (mPrivacy != null && !"".equals(mPrivacy)) {
            mIv_title.setText("隐私政策");
            mUrl = "https://docs.calendar.example/" + mPrivacy;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        if (mService != null && !"".equals(mService)) {
            mIv_title.setText("服务协议");
            mUrl = "https://docs.calendar.example/" + mService;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        if (mPrivacySimple != null && !"".equals(mPrivacySimple)) {
            mIv_title.setText("隐私权政策简要版");
            mUrl = "https://docs.calendar.example/" + mPrivacySimple;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        if (mInfoCollect != null && !"".equals(mInfoCollect)) {
            mIv_title.setText("个人信息收集清单");
            mUrl = "https://docs.calendar.example/" + mInfoCollect;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        if (mPermissionDesc != null && !"".equals(mPermissionDesc)) {
            mIv_title.setText("应用权限说明");
            mUrl = "https://docs.calendar.example/" + mPermissionDesc;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        if (mThirdShare != null && !"".equals(mThirdShare)) {
            mIv_title.setText("第三方信息共享清单");
            mUrl = "https://docs.calendar.example/" + mThirdShare;
            mIv_share.setVisibility(View.GONE);
            mIv_collect.setVisibility(View.GONE);
        }

        // Consultation pages get dhid and a collect button. The share button keeps the visibility
        // set at the top of this method.
        if (mConsultation != null && !"".equals(mConsultation)) {
            isAddDhid = true;
            mUrl = mConsultation;
            mIv_collect.setVisibility(View.VISIBLE);
            mIv_collect.setOnClickListener(this);
        }

        // The listener is attached even though the icon starts hidden. showSource makes the icon
        // visible once it has found a description, and clicks then reach widgetClick.
        if (mThirdParty != null && !"".equals(mThirdParty)) {
            isAddDhid = false;
            mUrl = mThirdParty;
            mIv_collect.setVisibility(View.GONE);
            mIv_collect.setOnClickListener(this);
        }

        // Only the URL changes here. Title and buttons keep whatever earlier blocks set.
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
            mIv_collect.setVisibility(View.VISIBLE);
            mIv_collect.setOnClickListener(this);
        }

        // Max ems of 11 leaves room in the title bar for the close button.
        if (!isFirstPage) {
            mIv_close.setVisibility(View.VISIBLE);
            mIv_title.setMaxEms(11);
        }
        // With no URL, the app goes home and nothing is loaded. mUrls stays empty and mInitUrl
        // stays null.
        if (TextUtils.isEmpty(mUrl)) {
            SchemeSwitchManager.switchHome(this);
        } else {
            // Saved before dhid is appended, so collect-status checks and the host comparison in
            // bridgesFor use the address without it.
            mInitUrl = mUrl;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, third-party cookies are accepted for this WebView.
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
            mWebView.setWebChromeClient(new SimpleWebChromeClient());
            // SimpleWebViewClient extends the jsbridge client so bridge messages still reach it.
            // It also handles link routing, errors and SSL.
            mWebView.setWebViewClient(new SimpleWebViewClient((BridgeWebView) mWebView));

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSavePassword(false);
            // The user agent is extended only when splitting it on ";" gives at least three parts.
            // The added tokens are the app version, the OkHttp user agent, the network type, the
            // language and the channel, separated by spaces.
            String userAgentString = mWebView.getSettings().getUserAgentString();
            if ((userAgentString != null) && (!"".equals(userAgentString))) {
                String[] allUserAgentString = userAgentString.split(";");
                if (allUserAgentString.length >= 3) {
                    StringBuilder agentBuilder = new StringBuilder();
                    agentBuilder.append(mWebView.getSettings().getUserAgentString()).append(' ');
                    agentBuilder.append("jixiangrili/");
                    agentBuilder.append(CustomUtils.getAppVersion(ZendeRaApplication.getInstance())).append(' ');
                    agentBuilder.append(Version.userAgent()).append(' ');
                    agentBuilder.append("NetType/" + CustomUtils.getNetWorkType(CustomUtils.getNetworkState(ZendeRaApplication.getInstance()))).append(' ');
                    agentBuilder.append("Language/" + CustomUtils.getLocalLanguage()).append(' ');
                    agentBuilder.append("channel/" + ZendeRaApplication.getInstance().getChannel());
                    mWebView.getSettings().setUserAgentString(agentBuilder.toString());
                    CustomLog.e("WebView" + mWebView.getSettings().getUserAgentString());
                }
            }

            mJavaJsManager = new JavaScriptManager();
            mJavaJsManager.setOnWebJsCallBack(mWebJsCallBack);
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");
            // Removes these three interface names, so pages cannot call objects registered under
            // them.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            // Receives the page HTML that onPageFinished injects into third-party pages.
            // showSource scrapes it for share data.
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            // dhid is added only once. For example, "h/a" becomes "h/a?dhid=X", "h/a?x=1" becomes
            // "h/a?x=1&dhid=X", and a URL already containing "dhid=" is left unchanged.
            if (isAddDhid) {
                boolean dhid = mUrl.contains("dhid=");
                if (!dhid) {
                    mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "dhid=" + CustomUtils.getDHID();
                }
            }

            String url = mUrl;
            CustomLog.e("url =" + url);
            mWebView.setDownloadListener(this);
            mWebView.loadUrl(url);
            // After the first load the stack holds exactly this URL, so checkPageCount reports a
            // single page.
            mUrls.push(mUrl);
        }
        // The login and callback paths call show and dismiss on this dialog, so they depend on
        // findViews having reached this line.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hands activity results to UMShareAPI, so QQ and Sina authorisation started in
        // loginOtherStyle can finish and call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void initParms(Bundle parms) {
        mSeachStr = getIntent().getStringExtra("holiday");
        mProtocols = getIntent().getStringExtra("agreement");
        mPrivacy = getIntent().getStringExtra("privacy");
        mService = getIntent().getStringExtra("service");
        mWebviewtype = getIntent().getIntExtra("webview_type", 0);
        mPrivacySimple = getIntent().getStringExtra("simple");
        mInfoCollect = getIntent().getStringExtra("infocollect");
        mPermissionDesc = getIntent().getStringExtra("permission");
        mThirdShare = getIntent().getStringExtra("thirdshare");
        mConsultation = getIntent().getStringExtra("consultation");
        mThirdParty = getIntent().getStringExtra("third_party");
        webPageTitle = getIntent().getStringExtra("title");
        mSplash = getIntent().getStringExtra("spalsh");
        isFirstPage = getIntent().getBooleanExtra("isFirstPage", true);
        // The extra is fetched once for the type check and again for each cast. If it is neither
        // type, both entity fields stay null.
        Serializable extra = getIntent().getSerializableExtra("consultation_object");
        if (extra instanceof AllPeopleLook) {
            mAllPeopleLook = (AllPeopleLook) getIntent().getSerializableExtra("consultation_object");
        } else if (extra instanceof HealthInfoEntity) {
            mHealthInfoEntity = (HealthInfoEntity) getIntent().getSerializableExtra("consultation_object");
        }

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mWebView = view.findViewById(R.id.webview);
        initJsBridge((BridgeWebView) mWebView);
        findViews();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // With WebView history, the bridge is first set for the URL that backUrl() returns,
            // then the page goes back, the top URL is popped and mUrl takes the new top. With one
            // entry, the pop empties the stack and mUrl stays unchanged. Without history, a stored
            // key_show_privacy_dialog of 1 sends the user home instead of finishing.
            case R.id.title_back:
                if (mWebView != null && mWebView.canGoBack()) {
                    bridgesFor(backUrl());
                    mWebView.goBack();
                    if (mUrls.size() > 0)
                        mUrls.pop();
                    if (mUrls.size() > 0)
                        mUrl = mUrls.lastElement();
                    checkPageCount();
                } else {
                    if (SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1) {
                        SchemeSwitchManager.switchHome(this);
                    } else
                        finish();
                }
                break;
            // Third-party pages share the scraped imgurl and cdesc at once. Other pages ask the
            // page for share data, and the answer arrives in mWebJsCallBack.onResult with
            // mAction_type set to 2.
            case R.id.share_btn:
                ZendeRaApplication.isHomeAlmanacShare = false;
                mAction_type = 2;
                if (mThirdParty != null && mThirdParty.length() > 0) {
                    ShareOrMoreView.showShareDialog(this, webPageTitle, mUrl, imgurl, cdesc);
                } else {
                    mJavaJsManager.getShareEntity(mWebView);
                }
                break;
            // An already collected page only shows a toast. Third-party pages collect directly
            // with the current URL. Other pages fetch share data first, and onResult then collects
            // because mAction_type is 1.
            case R.id.iv_collect:
                if (isCollect) {
                    Toasty.normal(this, "已收藏").show();
                } else {
                    mAction_type = 1;
                    if (mThirdParty != null && mThirdParty.length() > 0) {
                        collect(mUrl, webPageTitle, imgurl);
                    } else {
                        mJavaJsManager.getShareEntity(mWebView);
                    }
                }
                break;
            // After 100 ms a WebViewEvent is posted, and every registered WebViewActivity,
            // including this one, finishes. The activity started here is the first one found: the
            // almanac screen, then the collect screen, then the main activity. Only the
            // main-activity fallback sets ISCLOSE_ALL_INFO.
            case R.id.title_close:
                if (mHandler != null) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebViewEvent webViewEvent = new WebViewEvent();
                            EventBus.getDefault().post(webViewEvent);
                        }
                    }, 100);
                }
                if (ZendeRaApplication.getInstance().isHasActivity(Almanac2Activity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.setClass(this, Almanac2Activity.class);
                    startActivity(intent);
                } else if (ZendeRaApplication.getInstance().isHasActivity(CollectActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.setClass(this, CollectActivity.class);
                    startActivity(intent);
                } else {
                    Constant.ISCLOSE_ALL_INFO = true;
                    Intent intent = new Intent();
                    intent.setClass(this, ZendeRaApplication.getInstance().mainActivityClass());
                    startActivity(intent);
                }
                break;
            // Retry needs a connection. It pops the top URL, clears the error flag and hides both
            // the error view and the WebView. The button stays disabled until progress reaches
            // 100, and the reload starts 500 ms later.
            case R.id.empty_data_retry_button:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Toasty.normal(WebViewActivity.this, "网络不给力，请稍候再试").show();
                    return;
                }
                if (!mUrls.empty()) {
                    mUrls.pop();
                }
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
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

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * True only while a login started from this screen is running. EventBus delivers login events
     * to every registered instance, so the handlers ignore events when this is false.
     */
    private boolean isClickLogin;

    /**
     * JavaScriptManager calls this listener for page requests such as opening app screens,
     * returning share data and asking for login.
     */
    private JavaScriptManager.OnWebJsCallBack mWebJsCallBack = new JavaScriptManager.OnWebJsCallBack() {


        @Override
        public void onSwitchTargetActivity(NotifyEntity notifyEntity) {
            SchemeSwitchManager.switchActivity(WebViewActivity.this, notifyEntity);
        }

        @Override
        public void followWeChatDialogCallback(boolean followstatus) { //暂无用到

        }

        @Override
        public void onFromPageType(String type) {//暂无用到

        }

        @Override
        public void onResult(String shareType, String id, String title, String url) {

        }

        // JavaScript interface calls arrive off the main thread, so work is posted to the main
        // looper. For sharing, "h/a?dhid=X" becomes "h/a", and "h/a?showInApp=yes&name=n" becomes
        // "h/a?name=n". dhid is cut only when it directly follows "?".
        @Override
        public void onResult(String shareType, final String description, final String imageUrl) {
            ZendeRaApplication.isHomeAlmanacShare = false;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAction_type == 1) {
                        collect(mInitUrl, mIv_title.getText().toString(), imageUrl);
                    } else if (mAction_type == 2) {
                        ShareOrMoreView.showShareDialog(WebViewActivity.this, mIv_title.getText().toString(), mUrl.split("[?]dhid")[0].replace("showInApp=yes&", ""), imageUrl, description, mShareListener);
                    }
                }
            });

        }

        // Uses the same login dialog and click listener as collect, so the page can start any of
        // the login flows handled below.
        @Override
        public void onLogin() { // 登录
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(WebViewActivity.this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    };
    /**
     * A confirmed share through the dialog requests the SHARE_NEWS coin reward.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            getCoin(CoinType.SHARE_NEWS);
        }
    };
    /**
     * A null tag starts the WeChat flow with the loading dialog shown. Tag 3 starts QQ and tag 4
     * starts Sina. Any other tag does nothing and leaves isClickLogin unchanged.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                isClickLogin = true;
                mLoadingDialog.show();
                wxLogin();
            } else {
                int login_type = (int) tag;
                switch (login_type) {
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
     * Shared by the WeChat, wifi, QQ and Sina server logins. When err is 0, the user is stored and
     * a LoginSucessEvent is posted, which can resume a pending collect. Otherwise the server
     * message is shown. Both branches clear isClickLogin and dismiss the loading dialog.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            if (response != null) {
                CustomLog.e("getPlatformInfo=" + response);
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                } else {
                    if (response.getMsg() != null) {
                        Toasty.normal(WebViewActivity.this, response.getMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object response) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            Tools.showLoginFail();
        }
    };

    /**
     * The page passes its HTML here for third-party pages. showSource runs off the main thread, so
     * view changes are posted to mHandler. Exceptions during parsing are caught and ignored.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            try {
                boolean imgurlfind = false;
                boolean cdescfind = false;

                Elements link = Jsoup.parse(html).select("body");

                Iterator<Element> iterator = link.iterator();
                while (iterator.hasNext()) {
                    Element next = iterator.next();
                    Elements select = next.select("p");
                    for (Element e : select) {
                        String text = e.text();
                        // The description is the text of the first paragraph in body that is
                        // longer than 20 characters and does not contain the fixed phrase.
                        if (text != null && text.length() > 20 && !text.contains("吉祥日历")) {//段落文字大于20,就拿第一个段落文字
                            cdescfind = true;
                            cdesc = text;
                            break;
                        }
                    }
                    if (cdescfind) {
                        break;
                    }
                }

                iterator = link.iterator();
                while (iterator.hasNext()) {
                    Element next = iterator.next();
                    Elements select = next.select("img");
                    for (Element e : select) {
                        String src = e.attr("src");
                        String data_src = e.attr("data-src");
                        // Only data-src is used: the first img with a non-empty data-src supplies
                        // imgurl. The src value read above does not affect the result.
                        if (data_src != null && data_src.length() > 0) {
                            imgurl = data_src;
                            imgurlfind = true;
                            break;
                        }
                    }
                    if (imgurlfind) {
                        break;
                    }
                }
                //当图片没找到时,使用默认值
                if (!imgurlfind) {
                    // Because of this default image, imgurlfind is always true afterwards. The
                    // buttons below therefore show exactly when a description was found.
                    imgurl = "https://news-statics.calendar.example/h5res/images/touch/share_default_256x256.png";
                    imgurlfind = true;
                }
                if (imgurlfind && cdescfind) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (GlobalConfigManager.getInstance().ShareOpen()) {
                                mIv_share.setVisibility(View.VISIBLE);
                            }
                            mIv_collect.setVisibility(View.VISIBLE);

                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created during field initialisation of the activity, so it is bound to the main looper and
     * its runnables may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * imgurl and cdesc hold the share image and description that showSource scrapes. Share and
     * collect read them for third-party pages.
     */
    String imgurl = "";
    String cdesc = "";

    /**
     * Each flag records which reward the next VideoAwardDialogEvent should double: share or
     * collect. showCoinDialog sets it when the user chooses the video.
     */
    private boolean waitVideoAwardComes = false;
    private boolean waitCollectVideoAwardComes = false;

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            bridgesFor(backUrl());
            mWebView.goBack();
            if (mUrls.size() > 0)
                mUrls.pop();
            if (mUrls.size() > 0)
                mUrl = mUrls.lastElement();
            checkPageCount();
            return true;
        } else if ((SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") == 1) && keyCode == KeyEvent.KEYCODE_BACK) {
            SchemeSwitchManager.switchHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The close button shows only when more than one URL is on the stack. Otherwise it is hidden
     * but still takes up its space.
     */
    public void checkPageCount() {
        if (mUrls.size() > 1) {
            mIv_close.setVisibility(View.VISIBLE);
        } else {
            mIv_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent webViewEvent) {
        finish();
    }

    /**
     * Mirrors the server's collected state for the current page. checkCollectStatus and collect
     * set it, and widgetClick reads it to skip a duplicate collect.
     */
    private boolean isCollect;

    // 已登录时查询该页面的收藏状态并更新收藏图标
    public void checkCollectStatus(String url, String title) {
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUserid();
        }
        if (userId == null || "".equals(userId))
            return;
        mIv_collect.setEnabled(false);
        Log.d("sss", "userId:" + userId + " title:" + title + " url:" + url);
        ConsultationManager.checkCollectStatus(userId, title, url, new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> response) {
                mIv_collect.setEnabled(true);
                if (response != null && response.getErr() == 0) {
                    if (response.getData() != null) {
                        if (response.getData().collection == 1) {
                            isCollect = true;
                            mIv_collect.setImageResource(R.drawable.collection_icon_yellow);
                        } else {
                            mIv_collect.setImageResource(R.drawable.collection_icon_white);
                            isCollect = false;
                        }
                    }
                } else {
                    mIv_collect.setImageResource(R.drawable.collection_icon_white);
                    isCollect = false;
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CollectEntity>> call, Object response) {
                isCollect = false;
                mIv_collect.setImageResource(R.drawable.collection_icon_white);
                mIv_collect.setEnabled(true);
            }
        });
    }

    /**
     * Without a user id, the login dialog opens and mAction_type stays set, so LoginSucessEvent
     * can retry. With a user, mAction_type resets to 0 before the request, so a later login does
     * not collect again. Exceptions thrown while starting the request are caught and ignored.
     */
    public void collect(String url, String title, String imgurl) {
        try {
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            String userId = null;
            if (userInfo != null) {
                userId = userInfo.getUserid();
            }
            if (userId == null || "".equals(userId)) {
                mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(WebViewActivity.this, mLoginClickListener);
                if (mLoginDialog != null) {
                    mLoginDialog.show();
                }
                return;
            }
            mAction_type = 0;
            mIv_collect.setEnabled(false);
            ConsultationManager.collectNews(userId, title, url, imgurl, mWebviewtype, new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> response) {
                    mIv_collect.setEnabled(true);
                    // The toast shows the server's message, or a default text when that message is
                    // empty. For example, collection 1 with an empty msg shows the success text,
                    // and collection 0 shows the failure text.
                    String msg = "收藏失败";
                    if (response != null && response.getErr() == 0 && response.getData() != null) {
                        msg = response.getData().msg;
                        if (response.getData().collection == 1) {
                            isCollect = true;
                            if (msg == null || msg.length() == 0) {
                                msg = "收藏成功";
                            }
                            mIv_collect.setImageResource(R.drawable.collection_icon_yellow);
                            // A positive recharge_coin opens the reward dialog with the collect
                            // task label. Its double-video path then sets the collect wait flag,
                            // because isShareAction is false.
                            if (response.getData().recharge_coin > 0) {
                                showCoinDialog(response.getData().recharge_coin, "收藏文章任务", false);
                            }
                            EventBus.getDefault().post(new CollectArticleEvent());
                        } else {
                            mIv_collect.setImageResource(R.drawable.collection_icon_white);
                            if (msg == null || msg.length() == 0) {
                                msg = "收藏失败";
                            }
                            isCollect = false;
                        }
                    } else {
                        mIv_collect.setImageResource(R.drawable.collection_icon_white);
                        isCollect = false;
                    }
                    if (msg != null && msg.length() > 0) {
                        Toasty.normal(WebViewActivity.this, msg).show();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<CollectEntity>> call, Object response) {
                    isCollect = false;
                    mIv_collect.setImageResource(R.drawable.collection_icon_white);
                    Toasty.normal(WebViewActivity.this, "收藏失败").show();
                    mIv_collect.setEnabled(true);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the activity is finishing. When the double reward switch is on, the reward
     * video is preloaded before the dialog shows. The confirm button leaves for the task center.
     * The double button starts the video only when the ad is ready and records which reward to
     * double.
     */
    private void showCoinDialog(int coinNum, String text, boolean isShareAction) {
        if (WebViewActivity.this.isFinishing())
            return;
        if (GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()) {
            AdManager.loadRewardVideoAd(this, GlobalConfigManager.getInstance().getDoubleRewardAd());
        }

        DialogManager.getInstance().getTaskCompleteDialog(this, coinNum, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.dialog_task_copmelte_btn) {
                    WebViewActivity.this.finish();
                    TaskCenterActivity.startActivity(WebViewActivity.this, "FeedSDK资讯页面");

                } else if (id == R.id.doublecoin_tv) {
                    if (AdManager.checkRewardVideo(WebViewActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                        RewardVideoActivity.startActivity(WebViewActivity.this, 5);
                        if (isShareAction) {
                            waitVideoAwardComes = true;
                        } else {
                            waitCollectVideoAwardComes = true;
                        }
                    } else {
                        Toasty.normal(WebViewActivity.this, "视频未准备好").show();
                    }
                }
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent videoAwardDialogEvent) {
        if (waitVideoAwardComes) {
            waitVideoAwardComes = false;
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if (response == null || response.getErr() != 0) {
                        return;
                    }
                    Uploader.onEventUnify(WebViewActivity.this, "jxrl_video_award_sucess");
                    DialogManager.getInstance().getCoinSuccessDialog2(WebViewActivity.this,
                            response.getData(),
                            null);

                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object response) {
                }
            }, "share_article");
        } else if (waitCollectVideoAwardComes) {
            waitCollectVideoAwardComes = false;
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if (response == null || response.getErr() != 0) {
                        return;
                    }
                    Uploader.onEventUnify(WebViewActivity.this, "jxrl_video_award_sucess");
                    DialogManager.getInstance().getCoinSuccessDialog2(WebViewActivity.this,
                            response.getData(),
                            null);
                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object response) {
                }
            }, "collect_article");
        }

    }

    /**
     * The dialog label depends on the coin type. Only SHARE_NEWS marks the dialog as a share
     * action, so a doubled reward is requested as "share_article" rather than "collect_article".
     */
    public void getCoin(final CoinType coinType) {
        ConsultationManager.rechargeCoin(coinType.value, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
                if (response != null && response.getErr() == 0) {
                    String title = "";
                    if (coinType.value.equals(CoinType.COLLECTNEWS.value)) {
                        title = "收藏文章任务";
                    } else if (coinType.value.equals(CoinType.SHARE_NEWS.value)) {
                        title = "分享文章任务";
                    } else
                        title = "";
                    TaskGuideUtils.isFromAction = "";
                    if (response.getData() != null)
                        showCoinDialog(response.getData().recharge_coin, title, coinType.value.equals(CoinType.SHARE_NEWS.value));
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CoinEntity>> call, Object response) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent wxShareEvent) {
        CustomLog.e("微信分享回调" + wxShareEvent.shareType);
        if (wxShareEvent != null) {
            if (wxShareEvent.shareType == 1) {
                getCoin(CoinType.SHARE_NEWS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        mLoadingDialog.dismiss();
        CustomLog.e("getPlatformInfo=" + loginEvent.toString());
        if (!isClickLogin)
            return;
        if (!loginEvent.isAuthSucess()) {
            isClickLogin = false;
            Toasty.normal(WebViewActivity.this, loginEvent.getMsg()).show();
        } else {
            String mAuthCode = loginEvent.getLoginCode();
            if (mAuthCode != null) {
                weixinLogin(mAuthCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent loginSucessEvent) {
        if (loginSucessEvent != null && loginSucessEvent.isLogin() && mAction_type == 1) {
            mIv_collect.performClick();
        }
    }

    /**
     * Sends the WeChat authorisation request with user-info scope. The answer comes back as a
     * LoginEvent handled above.
     */
    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Exchanges the authorisation code with the server through wxCallBack, and keeps the loading
     * dialog up until that callback runs.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            Toasty.normal(WebViewActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent wkLoginEvent) {
        if (!isClickLogin || wkLoginEvent == null) {
            return;
        }
        if (!wkLoginEvent.isSucess) {
            isClickLogin = false;
            Tools.showLoginFail();
        } else {
            loginWifi(wkLoginEvent.mAuthCode);
        }
    }

    /**
     * Needs a connection. Without one, the flag is cleared so later login events are ignored.
     */
    public void loginWifi(String token) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(token, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Requires authorisation on every user-info request. QQ sends the whole result map to the
     * server as JSON. Sina sends four chosen fields. Error and cancel both reset the flag and show
     * the failure tip. Exceptions thrown while starting the flow are caught and ignored.
     */
    public void loginOtherStyle(final SHARE_MEDIA type) {
        try {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, type, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (share_media == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= ");
                        loginQQ(gson.toJson(map));
                    } else if (share_media == SHARE_MEDIA.SINA) { //sina用户信息自己拼装

                        String iconurl = map.get("iconurl");
                        String gender = map.get("gender");
                        String screen_name = map.get("screen_name");
                        String uid = map.get("uid");
                        loginSina(iconurl, gender, screen_name, uid);
                    }
                }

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


    public void loginQQ(String account) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {

            mLoadingDialog.show();
            ConsultationManager.loginQQ(account, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The server call takes the fields in a different order: icon URL, screen name, gender, uid.
     */
    public void loginSina(String account, String gender, String screen_name, String uid) {
        //account 头像url  gender 男女 screen_name 昵称 uid
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginSina(account, screen_name, gender, uid, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /** Gives the article bridge only to pages of the site this screen opened; pages of other sites load without it. */
    private void bridgesFor(String url) {
        // Only the host is compared, so the scheme, port and path do not matter, while a subdomain
        // counts as a different host.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mInitUrl).getHost())) {
            mWebView.addJavascriptInterface(mJavaJsManager, "zenderaArticleSummaryAPI");
        } else {
            mWebView.removeJavascriptInterface("zenderaArticleSummaryAPI");
        }
    }

    /**
     * Routes link clicks by URL content and shows an error view when a load fails.
     */
    private class SimpleWebViewClient extends BridgeWebViewClient {
        public SimpleWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The jsbridge parent handles its own bridge message URLs first, and those stop here.
            if (super.shouldOverrideUrlLoading(view, url)) return true;

            if (url != null && !"".equals(url)) {
                try {
                    CustomLog.e("onPageFinished = onProgressChanged" + " url=" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Links containing "zendera" that are network URLs with a handler open a new
                    // screen as consultation pages with isFirstPage false, which adds dhid and
                    // shows the close button. Other such links are offered to an external app in a
                    // new task.
                    if (url.contains("zendera")) {
                        if (Tools.isNetWorkUrl(url) && Tools.isIntentAvailable(WebViewActivity.this.getApplicationContext(), intent)) {
                            WebViewActivity.startActivity(WebViewActivity.this, "consultation", url, false);
                            return true;
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Tools.isIntentAvailable(WebViewActivity.this.getApplicationContext(), intent))
                            ZendeRaApplication.getInstance().startActivity(intent);
                    } else {
                        // Other non-network schemes go to an external app if one can handle them.
                        // Network links get the bridge for their host and load in this WebView.
                        if (!Tools.isNetWorkUrl(url)) {
                            if (Tools.isIntentAvailable(WebViewActivity.this.getApplicationContext(), intent)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ZendeRaApplication.getInstance().startActivity(intent);
                            }
                        } else {
                            bridgesFor(url);
                            mWebView.loadUrl(url);
                        }
                    }

                } catch (Exception e) {
                    Toasty.normal(ZendeRaApplication.getInstance(), "打开应用异常：" + e.getMessage()).show();
                }
            }
            // Returning false also lets the WebView continue the navigation itself. Any exception
            // above only shows a toast.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            CustomLog.e("onPageFinished = onProgressChanged" + CookieManager.getInstance().getCookie(url));
            if (mThirdParty != null && mThirdParty.length() > 0) {
                // For third-party pages, the whole html innerHTML is sent to local_obj.showSource
                // wrapped in head tags, which starts the share-data scrape.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CustomLog.e("onPageFinished = onProgressChanged" + error.getDescription());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every code except -10 switches to the error view. It also sets isNetError, so
            // progress 100 does not show the WebView again.
            if (errorCode != -10) {
                isNetError = true;
                activity_empty_data_view.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
            }
            CustomLog.e("onPageFinished = onProgressChanged=2222" + description + "==" + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CustomLog.e("onPageFinished = onReceivedSslError" + error);
            // Any certificate error cancels the load.
            handler.cancel();
        }
    }

    /**
     * Set by the error callback and cleared by retry. While true, progress 100 keeps the WebView
     * hidden.
     */
    boolean isNetError;

    /**
     * Routes file chooser requests to the base class. It also updates the title bar, the share
     * title and the collect state, and drives the progress bar.
     */
    private class SimpleWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return showFileChooser(filePathCallback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles containing "http" are skipped, so address-like titles do not replace the
            // title bar text.
            if (title != null && !"".equals(title) && !title.contains("http") && !title.contains("https")) {
                mIv_title.setText(title);
            }
            if (webPageTitle == null || webPageTitle.length() == 0) {
                webPageTitle = title;

            }
            // A collect-status check runs for every title received. dhid pages query by mInitUrl,
            // third-party pages by mUrl, and both send Constant.COLLECT_ACTION as the title.
            if (isAddDhid) {
                isCollect = false;
                checkCollectStatus(mInitUrl, Constant.COLLECT_ACTION);
            } else if (mThirdParty != null && mThirdParty.length() > 0) {
                checkCollectStatus(mUrl, Constant.COLLECT_ACTION);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            CustomLog.e("onPageFinished = onProgressChanged" + newProgress);
            // At 100 the progress bar and loading view hide, the retry button is enabled again and
            // the WebView shows unless an error occurred. Lower values show the bar at that value.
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
     * Forwards each WebChromeClient callback to the wrapped client. onProgressChanged ignores
     * progress, and onReceivedTitle also writes non-empty titles to the title bar.
     */
    abstract class TestWebChromeClient extends WebChromeClient {
        private WebChromeClient mWrappedClient;

        protected TestWebChromeClient(WebChromeClient client) {
            mWrappedClient = client;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            mWrappedClient.onReceivedTitle(webView, s);
            if (s != null && !"".equals(s)) {
                mIv_title.setText(s);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            mWrappedClient.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
            mWrappedClient.onReceivedTouchIconUrl(webView, s, b);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            mWrappedClient.onShowCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            mWrappedClient.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            return mWrappedClient.onCreateWindow(webView, b, b1, message);
        }

        @Override
        public void onRequestFocus(WebView webView) {
            mWrappedClient.onRequestFocus(webView);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            mWrappedClient.onCloseWindow(webView);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return mWrappedClient.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return mWrappedClient.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return mWrappedClient.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
            return mWrappedClient.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater) {
            mWrappedClient.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            mWrappedClient.onGeolocationPermissionsShowPrompt(s, callback);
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
        public void onConsoleMessage(String s, int i, String s1) {
            mWrappedClient.onConsoleMessage(s, i, s1);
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
        public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
            mWrappedClient.getVisitedHistory(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            ((TestWebChromeClient) this.mWrappedClient).openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
            ((TestWebChromeClient) this.mWrappedClient).openFileChooser(valueCallback, s);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s2) {
            ((TestWebChromeClient) this.mWrappedClient).openFileChooser(valueCallback, s, s2);
        }
    }
}
