/*
 * WebView host that answers JSBridge requests for reward video ads, turns page-started downloads
 * into tracked tasks and returns image picks to the page. A download goes from onDownloadStart to
 * downloadWifi, which resumes, installs or restarts a task already known by that URL. Otherwise
 * buildDownLoadWifi saves a new entry and download queues it. callTTVideoAd keeps the page
 * callback until a VideoAwardUnLockEvent arrives on the main thread, while loadTTVideoAd replies
 * as soon as an ad is ready or fails to load.
 */
package com.zendera.rili.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.notify.DataWatcher;
import com.zendera.rili.event.VideoAwardUnLockEvent;
import com.zendera.rili.ui.RewardVideoActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VersionUtil;
import com.zendera.rili.webvideo.MVideoImpl;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class BaseWebViewActivity extends SharePermissionActivity implements DownloadListener {
    protected WebView mWebView;
    protected MVideoImpl mVideo;
    /**
     * Pending page callbacks: the first waits for the reward event, the second for an ad load
     * result. Each new request replaces the one before.
     */
    private CallBackFunction mCurrentCallBackFunction;
    private CallBackFunction mCurrentCacheCallBackFunction;
    /**
     * Shared by all instances and registered once per process; its update hook does nothing.
     */
    private static final DataWatcher sDataWatcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
        }
    };
    private static boolean sDataWatcherAdded;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri[]> mUploadMessage;

    @Override
    public void initParms(Bundle parms) {
        // The static flag stops a second activity instance from adding the same observer again.
        if (!sDataWatcherAdded) {
            sDataWatcherAdded = true;
            DownloadManager.getInstance(ZendeRaApplication.getInstance()).addObserver(sDataWatcher);
        }
    }

    /** Lets the page pick an image; the pick or a cancel goes back to it in onActivityResult. */
    protected boolean showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Only one pending callback is kept; a second call before a result replaces the first.
        mUploadMessage = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        return true;
    }

    @Override // 选择照片的回调方法
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancel, a failed result or a missing intent sends null, which tells the WebView no
            // file was chosen. The callback is then cleared so it is answered only once.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result != null ? new Uri[]{result} : null);
            mUploadMessage = null;
        } else
            super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CustomLog.e("当前WebView 下载=="+url);
        downloadWifi(url);
    }


    /**
     * 创建下载实例类
     */
    public void buildDownLoadWifi(String name) {
        boolean isDownloadAll = false;
        // Name and URL are both the download URL. The name is the key matched here and in
        // downloadWifi.
        DownloadEntry entry = new DownloadEntry();
        entry.setName(name);
        entry.setUrl(name);
        entry.setIsSupportRange(true);

        // If a stored entry has the same name, it is reused with its saved state and not saved
        // again, so no duplicate row is written.
        List<DownloadEntry> downloadEntryList = LitePal.findAll(DownloadEntry.class);
        for (DownloadEntry d : downloadEntryList) {
            if (d.getName().equals(entry.getName())) {
                isDownloadAll = true;
                entry = d;
                break;
            }
        }
        boolean isConntect = Tools.isConnected(ZendeRaApplication.getInstance());
        // When offline, only a tip is shown; nothing is saved or queued.
        if (!isConntect) {
            Tools.showNetWorkTip();
        } else {
            if (!isDownloadAll) {
                entry.save();
            }
            download(entry);
        }

    }


    /**
     * 开启下载
     */
    public boolean download(DownloadEntry entry) {
        // The toast shows only when DownloadManager accepts the entry; that result is returned to
        // the caller.
        boolean downloadSuccess = DownloadManager.getInstance(ZendeRaApplication.getInstance()).add(entry);
        if (downloadSuccess) {
            //提示下载
            Toasty.normal(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().getString(R.string.downloading)).show();
        }
        return downloadSuccess;
    }


    /**
     * 处理下载 可以下载 继续下载  下载完成 或者 安装完成 等
     */
    public void downloadWifi(String url) {
        // Tasks match the page URL by name. Each match is handled by its status and marks the URL
        // as known, so no new entry is built.
        List<DownloadEntry> tasks = DownloadManager.getInstance(ZendeRaApplication.getInstance()).queryDownloadAllEntry();
        CustomLog.e("是否有下载任务x="+tasks.size());
        boolean isDownloadAll = false;
        if (tasks != null && tasks.size() > 0) {
            for (DownloadEntry entry : tasks) {
                CustomLog.e("是否有下载任务x="+entry.toString());
                if (entry != null && entry.name.equals(url)) {
                    isDownloadAll = true;
                    CustomLog.e("是否有下载任务x==1"+entry.status);
                    // Unfinished states, and downloading below, are all handed to resume.
                    if (entry.status == DownloadEntry.DownloadStatus.connecting ||
                            entry.status == DownloadEntry.DownloadStatus.error ||
                            entry.status == DownloadEntry.DownloadStatus.pause ||
                            entry.status == DownloadEntry.DownloadStatus.waiting) {
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(entry);
                    } else if (entry.status == DownloadEntry.DownloadStatus.complete) {
                        // Example: for a complete entry whose file is gone, the row is deleted and
                        // isDownloadAll is reset. buildDownLoadWifi then finds no stored row, so
                        // it saves and queues a fresh entry.
                        File f = new File(entry.filePath);
                        if (f.exists()) {//如果已经存在安装，如果没有就删除
                            VersionUtil.installApk(f);
                        } else {
                            LitePal.delete(DownloadEntry.class, entry.id);
                            isDownloadAll = false;
                        }


                    } else if (entry.status == DownloadEntry.DownloadStatus.downloading) {
                        DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(entry);
                    } else if (entry.status == DownloadEntry.DownloadStatus.idle) {
                        // Idle entries are queued through download instead of resumed, which also
                        // shows the toast.
                        download(entry);
                    }
                }
            }

        }
        if (!isDownloadAll) {
            buildDownLoadWifi(url);
        }
    }

    /**
     * Full-screen video views go to mVideo; both calls do nothing while it is null.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mVideo != null)
            mVideo.onShowCustomView(view, callback);
    }

    public void hideCustomView() {
        if (mVideo != null) {
            mVideo.onHideCustomView();
        }
    }

    /** The address of the page that goBack returns to. */
    protected String backUrl() {
        // Needs an earlier history entry. For example, current index 2 returns the URL at index 1,
        // the page goBack would load.
        WebBackForwardList history = mWebView.copyBackForwardList();
        return history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
    }

    /**
     * 初始化JSBridge
     */
    public void initJsBridge(BridgeWebView mWebView) {
        if (mWebView != null) {
            // The page sends JSON with adid and adname. If an ad for adid is ready, the callback
            // is kept and the reward screen opens; the page then hears "Get reward ok" from
            // onMessageEvent. Otherwise it gets "Get reward fail" at once.
            mWebView.registerHandler("callTTVideoAd", new BridgeHandler() {//监听web端传过来的消息

                @Override
                public void handler(String data, CallBackFunction function) {
                    Log.e(TAG, "handler = callTTVideoAd, data from web = " + data);
                    JSObject js = new Gson().fromJson(data, JSObject.class);
                    final String adid = js.adid;
                    final String adName = js.adname;
                    if (TTAdManagerHolder.checkVideoUnLockAd(adid)) {//判断现在有没有视频
                        mCurrentCallBackFunction = function;
                        RewardVideoActivity.startActivity(BaseWebViewActivity.this, 6, adid, adName);
                    } else {
                        Log.e(TAG, "no video ready");
                        mCurrentCallBackFunction = null;
                        function.onCallBack("Get reward fail");
                    }
                }

            });
            // Preloads an ad for the page and replies with a JSObjectMsg. Code 0 means an ad was
            // already ready or has loaded; code -1 carries the SDK message and code.
            mWebView.registerHandler("loadTTVideoAd", new BridgeHandler() {//监听web端传过来的消息

                @Override
                public void handler(String data, CallBackFunction function) {
                    Log.e(TAG, "handler = loadTTVideoAd, data from web = " + data);
                    final Gson gson = new Gson();
                    JSObject js = gson.fromJson(data, JSObject.class);
                    final String adid = js.adid;
                    final String adName = js.adname;
                    // Stored in a field, so a late-finishing earlier load replies to the newest
                    // page callback.
                    mCurrentCacheCallBackFunction = function;
                    if (TTAdManagerHolder.checkVideoUnLockAd(adid)) {//是否已有视频
                        //就返回0，有视频
                        if (mCurrentCacheCallBackFunction != null) {
                            JSObjectMsg msg = new JSObjectMsg();
                            msg.code = 0;
                            msg.msg = "";
                            mCurrentCacheCallBackFunction.onCallBack(gson.toJson(msg));
                        }
                    } else {
                        //缓存视频
                        TTAdManagerHolder.loadRewardVideoUnLockAd(adid, adName, new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                if (mCurrentCacheCallBackFunction != null) {
                                    JSObjectMsg msg = new JSObjectMsg();
                                    msg.code = -1;
                                    msg.msg = message;
                                    // Example: onError(5, "timeout") sends
                                    // {"code":-1,"msg":"timeout","tt_code":5}.
                                    msg.tt_code = code;
                                    mCurrentCacheCallBackFunction.onCallBack(gson.toJson(msg));
                                }
                            }

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                if (mCurrentCacheCallBackFunction != null) {
                                    JSObjectMsg msg = new JSObjectMsg();
                                    msg.code = 0;
                                    msg.msg = "";
                                    mCurrentCacheCallBackFunction.onCallBack(gson.toJson(msg));
                                }
                            }

                            // Cache notices are ignored; the page is answered on load, not when
                            // the video is cached.
                            @Override
                            public void onRewardVideoCached() {

                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd ad) {

                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Gson target for bridge request data; the field names match the JSON keys sent by the page.
     */
    private class JSObject {
        public String adid;
        public String adname;
        public int is_cache;
    }

    /**
     * Reply shape serialized back to the page. tt_code stays 0 unless the ad SDK reported an
     * error.
     */
    private class JSObjectMsg {
        public int code;
        public String msg;
        public int tt_code;
    }

    /**
     * No-op implementations of the inherited hooks; bindLayout returns 0.
     */
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView(View parentView) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Answers the pending callTTVideoAd callback once and clears it, so a repeat event sends
     * nothing more. Exceptions from the callback are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final VideoAwardUnLockEvent event) {
        try {
            if (mCurrentCallBackFunction != null) {
                mCurrentCallBackFunction.onCallBack("Get reward ok");
                mCurrentCallBackFunction = null;
            }
        } catch (Exception e) {
        }
    }
}
