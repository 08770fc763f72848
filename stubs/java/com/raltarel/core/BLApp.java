// Stand-in for the feed SDK (not served): a module that MsgApplication registers and drives.
package com.raltarel.core;

import android.content.res.Configuration;

public interface BLApp {

    BLApp init(Object... objects);

    void onCreate();

    void onTerminate();

    void onConfigurationChanged(Configuration configuration);

    void onLowMemory();

    void onTrimMemory(int level);

    BLConfig getConfig();

    Object call(String command, Object... args);
}
