package com.zennora.webreader.utils;

import android.util.Log;

/**
 * Logging of the web reader. Nothing is logged unless flag is true (the host sets it through
 * WebReaderManager). A "{}" in the message is replaced by the argument.
 */
public class WebReadLogUtils {
    private static final String TAG = "WebReader";
    public static boolean flag;

    public static void d(String msg) {
        if (flag) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (flag) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, String arg) {
        e(msg.replace("{}", String.valueOf(arg)));
    }
}
