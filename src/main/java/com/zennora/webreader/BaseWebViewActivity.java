/*
 * Hosts a WebView screen that is also its own download listener. Each download the page starts
 * goes either to the external browser or to the system download queue, depending on the configured
 * download style. The lifecycle hooks inherited from WebBaseActivity are left empty here.
 * Fullscreen video views are passed on to mVideo when it is set.
 */
package com.zennora.webreader;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.zennora.webreader.base.WebBaseActivity;
import com.zendera.rili.utils.Tools;
import com.zennora.webreader.utils.WebReadLogUtils;
import com.zendera.rili.webvideo.MVideoImpl;

public class BaseWebViewActivity extends WebBaseActivity implements DownloadListener {
    protected WebView mWebView;
    protected MVideoImpl mVideo;

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context context) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebReadLogUtils.d("download apk:" + url);
        // Only the style value 10003 takes the browser route. Every other value, including an
        // unset 0, shows a toast and queues the file through WebDownloadManager.
        if (WebReaderManager.getInstance().getDownloadFileStyle() == 10003) {    //跳转浏览器下载
            Tools.downloadByBrowser(this, url);
        } else {
            Toast.makeText(this, "开始下载···", Toast.LENGTH_SHORT).show();
            WebDownloadManager.downloadBySystem(this, url, contentDisposition, mimetype);        //下载任务
        }
    }

    /**
     * Calls here and to hideCustomView are silently dropped while mVideo is null.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mVideo != null)
            mVideo.onShowCustomView(view, callback);

    }

    public void hideCustomView() {
        if (mVideo != null)
            mVideo.onHideCustomView();
    }
}
