/*
 * Sets up the feed SDK in one pass: it builds the MsgApplication instance and installs its
 * analytics, image loading, download and logging backends, then registers and initialises three
 * BLApp modules by class name and calls onCreate. Only after that does it write fixed settings for
 * FeedApp and LockScreenApp, and register content handlers and a JS bridge with FeedApp. The
 * caller supplies the Application and the credential strings, which are passed unchanged to the
 * analytics backend and the first two modules.
 */
package com.raltarel.app;

import android.app.Application;

import com.raltarel.app.impl.BLDataImplWkSDk;
import com.raltarel.app.impl.BLDownloadImplSystem;
import com.raltarel.app.impl.BLImageImplGlide;
import com.raltarel.app.impl.content.zendera.ZenderaContentHandler;
import com.raltarel.app.impl.content.toutiao.ToutiaoContentHandler;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.ui.DefaultContentHandler;
import com.raltarel.feed.ui.FeedExtJsBridge;
import com.raltarel.lockscreen.LockScreenApp;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.CustomDetailActivity;
import com.zendera.rili.ui.fragment.CustomArticleDetailFragment;

public class FeedSdk {

    public static void init(Application application, String appid, String secret, String openId, String encrypt,
            String appName, String pid) {
        // Every later setter and registration goes through the msgApp returned here, so this init
        // has to come first.
        MsgApplication msgApp = MsgApplication.getInstance().init(application, "appara");
        msgApp.setDataAnalytics(new BLDataImplWkSDk(application, appid, secret, openId, encrypt, appName));
        msgApp.setImageLoader(new BLImageImplGlide());
        BLDownloadManager.getInstance().setImpl(new BLDownloadImplSystem(application));
        BLLog.setLevel(5);

        // Modules are looked up by fully qualified class name as strings, so moving or renaming
        // HostApp, FeedApp or LockScreenApp breaks these lines without a compile error. The first
        // two modules get the same credentials, and the lock-screen module is initialised with no
        // arguments.
        msgApp.register(application, "com.raltarel.app.HostApp").init(appid, secret, openId, encrypt, appName);
        msgApp.register(application, "com.raltarel.feed.FeedApp").init(appid, secret, openId, encrypt, appName);
        msgApp.register(application, "com.raltarel.lockscreen.LockScreenApp").init();
        // This runs after all three register calls and before any of the settings below are
        // written.
        msgApp.onCreate();

        // 锁屏模式
        LockScreenApp.getSingleton().getConfig().setInt("lockscreen_mode", 1);

        //锁屏开关
        int lockNews = SharePreferenceUtils.getInstance().getConfig("setting_lockscreen_news");
        // A stored -1 or 1 sets the threshold to 1, and any other value, for example 0, sets it to
        // 4. Both branches write to the private "feedsdk" settings of the ZendeRaApplication
        // instance, not of the application passed in.
        if (lockNews == -1 || lockNews == 1) {
            BLSettings.setIntValuePrivate(ZendeRaApplication.getInstance(), "feedsdk", "lockscreen_threshold", 1);
        } else {
            BLSettings.setIntValuePrivate(ZendeRaApplication.getInstance(), "feedsdk", "lockscreen_threshold", 4);
        }

        // 关闭分享
        FeedApp.getSingleton().getConfig().setBoolean("enable_share", false);
        // 自定义详情页
        FeedApp.getSingleton().getConfig().setString("article_fragment", CustomArticleDetailFragment.class.getName());
        // The detail fragment and activity are stored as class-name strings, so these classes must
        // keep their names resolvable at run time.
        FeedApp.getSingleton().getConfig().setString("detail_activity", CustomDetailActivity.class.getName());

        FeedApp.getSingleton().getConfig().setBoolean("browser_pics", true);

        // 预加载 3
        FeedApp.getSingleton().getConfig().setInt("preload", 3);

        //大视频播放前提示语
        FeedApp.getSingleton().getConfig().setInt("video_network_tip_mode", 1);
        //列表页视频预加载 关闭
        FeedApp.getSingleton().getConfig().setLong("preload_listv", 0);
        //小视频预加载 关闭
        FeedApp.getSingleton().getConfig().setLong("preload_smallv", 0);

        // DefaultContentHandler is registered first, and the other two handlers are added after
        // the JS bridge.
        FeedApp.getSingleton().getContentManager().register(new DefaultContentHandler(application));
        FeedApp.getSingleton().getJsApiManager().register(FeedExtJsBridge.class);

        FeedApp.getSingleton().getContentManager().register(new ToutiaoContentHandler(application));
        FeedApp.getSingleton().getContentManager().register(new ZenderaContentHandler(application));
    }

}
