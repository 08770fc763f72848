// Stand-in for the feed SDK (not served): the feed module: its settings, content handlers, JS APIs and downloads.
package com.raltarel.feed;

import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.manager.JsApiManager;

public class FeedApp implements BLApp {

    /** The module the host registers to answer call() commands. */
    private static final String HOST_APP = "com.raltarel.app.HostApp";
    private static final FeedApp sInstance = new FeedApp();
    private final BLConfig mConfig = new BLConfig();
    private final ContentManager mContentManager = new ContentManager();
    private final JsApiManager mJsApiManager = new JsApiManager();

    public static FeedApp getSingleton() {
        return sInstance;
    }

    /** Null when no host module is registered or it doesn't know the command. */
    public static Object callHostApp(String command, Object... args) {
        return MsgApplication.getInstance().callApp(HOST_APP, command, args);
    }

    public ContentManager getContentManager() {
        return mContentManager;
    }

    public JsApiManager getJsApiManager() {
        return mJsApiManager;
    }

    public BLDownloadManager getDownloadManager() {
        return BLDownloadManager.getInstance();
    }

    @Override
    public BLApp init(Object... objects) {
        return this;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public BLConfig getConfig() {
        return mConfig;
    }

    @Override
    public Object call(String command, Object... args) {
        return null;
    }
}
