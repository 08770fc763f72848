/*
 * Process-wide singleton that holds one value, the app's background-entry time, as callers set it;
 * it reads 0 until first set.
 */
package com.zendera.rili.Manager;

public class GlobalCacheManager {

    protected static GlobalCacheManager mManager = new GlobalCacheManager();

    private long appEnterBackgroundTime = 0;

    public static GlobalCacheManager getInstance() {
        return mManager;
    }

    public long getAppEnterBackgroundTime() {
        return appEnterBackgroundTime;
    }

    public void setAppEnterBackgroundTime(long appEnterBackgroundTime) {
        this.appEnterBackgroundTime = appEnterBackgroundTime;
    }
}
