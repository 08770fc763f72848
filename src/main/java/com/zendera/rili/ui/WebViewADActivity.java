/*
 * Shows a web page whose URL comes either from a plain string extra or from a serialized
 * AllPeopleLook item; when the item is present, its link and title replace the plain URL.
 * initParms resolves the URL and title from the launching Intent, and only then does initView
 * inject the views, configure the WebView and load the page. The Chrome client drives the progress
 * bar and hands full-screen video to the base class. Back goes first to the video helper, then to
 * the WebView history, and only then closes the screen.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.ui.base.BaseWebViewActivity;
import com.zendera.rili.webvideo.MVideoImpl;

/**
 * The web page of an ad: a feed item of category "AD" or an app's download link, in the web
 * layout with its title and progress. Downloads and full-screen video go through
 * BaseWebViewActivity.
 */
public class WebViewADActivity extends BaseWebViewActivity {
    private String mUrl;
    private String mTitle;

    @FindViewById(R.id.title_main)
    private TextView mTv_title;
    @FindViewById(R.id.progressBar)
    private ProgressBar mWebProgress;

    /**
     * initParms reads the URL only under the key "consultation", so the page loads only when
     * callers pass that key.
     */
    public static void startActivity(Context context, String key, String url) {
        Intent intent = new Intent(context, WebViewADActivity.class);
        intent.putExtra(key, url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, AllPeopleLook allPeopleLook) {
        Intent intent = new Intent(context, WebViewADActivity.class);
        intent.putExtra("consultation_object", allPeopleLook);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        // The plain URL is read first. An AllPeopleLook extra, when present, overwrites it and
        // also supplies the fixed title.
        mUrl = getIntent().getStringExtra("consultation");
        AllPeopleLook allPeopleLook = (AllPeopleLook) getIntent().getSerializableExtra("consultation_object");
        if (allPeopleLook != null) {
            mUrl = allPeopleLook.get_link();
            mTitle = allPeopleLook.getTitle();
        }
    }

    @Override
    public void initView(View view) {
        // The annotated fields are assigned only by InijectUtils, so this call must come before
        // mTv_title or mWebProgress is used.
        InijectUtils.inject(this);
        mTv_title.setText(mTitle);
        view.findViewById(R.id.title_back).setOnClickListener(this);
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed in with the feed item wins. The page's own title is shown only
                // when mTitle is still null.
                if (mTitle == null) {
                    mTv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebProgress.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, such as when the next
                // navigation starts.
                mWebProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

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
        // mVideo must be set before any back press, because onBackPressed calls mVideo.event()
        // without a null check.
        mVideo = new MVideoImpl(this, mWebView);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video helper reports that it consumed the press, the history and the screen are
        // left alone.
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
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
