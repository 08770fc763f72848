package com.zennora.webreader.utils;

import android.app.Activity;

import com.zendera.rili.utils.StateBarTranslucentUtils;

/**
 * Dark status bar icons for the reader's light title bar.
 */
public class StatusBarUtil {

    /** Returns the mode used (3 on Android 6 and up), or 0 when the system can't do it. */
    public static int StatusBarLightMode(Activity activity) {
        int type = StateBarTranslucentUtils.getStatusType(activity);
        StateBarTranslucentUtils.StatusBarLightMode(activity, type);
        return type;
    }
}
