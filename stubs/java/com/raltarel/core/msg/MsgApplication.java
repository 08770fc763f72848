// Stand-in for the feed SDK (not served): holds the host's implementations and the registered modules.
package com.raltarel.core.msg;

import android.app.Application;
import android.content.Context;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLLog;
import com.raltarel.core.analytics.IData;
import com.raltarel.core.image.IPictureLoaderV2;

import java.util.LinkedHashMap;

public class MsgApplication {

    private static final MsgApplication sInstance = new MsgApplication();
    private Context mContext;
    private IData mData;
    private IPictureLoaderV2 mImageLoader;
    private final LinkedHashMap<String, BLApp> mApps = new LinkedHashMap<>();

    public static MsgApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.mContext;
    }

    /** The name only tags the host for the SDK. */
    public MsgApplication init(Application application, String name) {
        mContext = application;
        return this;
    }

    public void setDataAnalytics(IData data) {
        mData = data;
    }

    public IData getDataAnalytics() {
        return mData;
    }

    public void setImageLoader(IPictureLoaderV2 loader) {
        mImageLoader = loader;
    }

    public IPictureLoaderV2 getImageLoader() {
        return mImageLoader;
    }

    /**
     * Loads the module class: its static getSingleton() if it has one, else a new instance. Null
     * when the class can't be loaded.
     */
    public BLApp register(Application application, String className) {
        try {
            Class<?> cls = Class.forName(className);
            BLApp app;
            try {
                app = (BLApp) cls.getMethod("getSingleton").invoke(null);
            } catch (NoSuchMethodException e) {
                app = (BLApp) cls.newInstance();
            }
            mApps.put(className, app);
            return app;
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    public void onCreate() {
        for (BLApp app : mApps.values()) {
            app.onCreate();
        }
    }

    /** Null when no module of that class is registered. */
    public Object callApp(String className, String command, Object... args) {
        BLApp app = mApps.get(className);
        return app == null ? null : app.call(command, args);
    }
}
