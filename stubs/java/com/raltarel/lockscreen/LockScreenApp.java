// Stand-in for the feed SDK (not served): the lock-screen module; it keeps its settings and shows no lock screen.
package com.raltarel.lockscreen;

import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;

public class LockScreenApp implements BLApp {

    private static final LockScreenApp sInstance = new LockScreenApp();
    private final BLConfig mConfig = new BLConfig();

    public static LockScreenApp getSingleton() {
        return sInstance;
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
