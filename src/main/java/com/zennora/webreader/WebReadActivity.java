/*
 * Hosts the web reader page: reads the page URL from the start bundle, sets up a WebView with
 * JavaScript and DOM storage under a title bar, and exposes a JavaScriptManager to the page as
 * webReaderAPI. Calls from the page may come on a thread other than the UI thread, so each
 * callback is posted with runOnUiThread; they set the title, show the more button and keep its
 * menu, load a pay URL, or go back. Resume and pause are passed on to the page.
 */
package com.zennora.webreader;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendera.rili.webvideo.MVideoImpl;
import com.zennora.webreader.entity.MenuEntity;
import com.zennora.webreader.widget.PopHomeMoreView;

import java.util.List;

/**
 * The web reader page (WebReaderManager.startWebReaderPage): the reader's H5 at
 * action_open_page_url in a WebView under a title bar in the reader's colour. Through
 * JavaScriptManager the page sets the title and the "more" menu, opens pay pages and goes back.
 */
public class WebReadActivity extends BaseWebViewActivity implements JavaScriptManager.OnWebJsCallBack {
    private static final String JS_NAME = "webReaderAPI";
    private String mUrl;
    private TextView mTitle;
    private View mMore;
    private JavaScriptManager mJavaScriptManager;
    private List<MenuEntity> mMenus;

    @Override
    public int bindLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initParms(Bundle parms) {
        // initView loads this URL, so it must be read before initView runs.
        mUrl = parms.getString("action_open_page_url");
    }

    @Override
    public void initView(View view) {
        int color = WebReaderManager.getInstance().getTitleBarColor();
        // A colour of 0 is taken as unset and leaves the layout's title bar and status bar colours
        // alone.
        if (color != 0) {
            view.findViewById(R.id.activity_title_bar).setBackgroundColor(color);
            setStatusBarColor(color);
        }
        mTitle = view.findViewById(R.id.title_main);
        mMore = view.findViewById(R.id.share_btn);
        // Hidden until the page sends a non-empty menu through renderMenuButton.
        mMore.setVisibility(View.GONE);
        mMore.setOnClickListener(this);
        // widgetClick tells the back and more buttons apart by id.
        view.findViewById(R.id.title_back).setOnClickListener(this);
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Full-screen video requested by the page goes to showCustomView and hideCustomView.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        mWebView.setDownloadListener(this);
        // onBackPressed asks mVideo first, so it must exist before any back press.
        mVideo = new MVideoImpl(this, mWebView);
        mJavaScriptManager = new JavaScriptManager(this);
        mJavaScriptManager.setOnWebJsCallBack(this);
        // The interface is added before loadUrl so the page's scripts find webReaderAPI from the
        // first load.
        mWebView.addJavascriptInterface(mJavaScriptManager, JS_NAME);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void doBusiness(Context context) {
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.share_btn) {
            // A new pop-up is built on each click from the menu last sent by the page; the button
            // is visible only when that menu has items.
            final PopHomeMoreView moreView = new PopHomeMoreView();
            moreView.createPopWindow(this);
            moreView.setMenus(mMenus);
            moreView.setOnItemClickListener(new PopHomeMoreView.OnItemClickListener() {
                @Override
                public void onItemClick(String url) {
                    // The chosen item's URL is handed to switchTarget with this WebView, then the
                    // pop-up is closed.
                    mJavaScriptManager.switchTarget(mWebView, url);
                    moreView.dismiss();
                }

                @Override
                public void dismiss() {
                }
            });
            moreView.showAsLocation(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mJavaScriptManager is created in initView, so this relies on initView having run before
        // the first resume.
        mJavaScriptManager.onPageShow(mWebView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJavaScriptManager.onPageHide(mWebView);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a full-screen video if event reports it handled, then walks the
        // WebView's history, and only then closes the page.
        if (mVideo.event()) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setPageTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitle.setText(title);
            }
        });
    }

    @Override
    public void renderMenuButton(final List<MenuEntity> menus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMenus = menus;
                // A null or empty menu hides the button again; mMenus still takes the value.
                mMore.setVisibility(menus != null && menus.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void openPayPage(final String payUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(payUrl);
            }
        });
    }

    @Override
    public void goBackReaderPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes through the same steps as the back key, so the page may only step back in
                // its history rather than close.
                onBackPressed();
            }
        });
    }
}
