// Stand-in for the feed SDK (not served): logcat with a level threshold (android.util.Log levels).
package com.raltarel.core;

import android.util.Log;

public class BLLog {

    private static final String TAG = "feedsdk";
    private static int sLevel = Log.VERBOSE;

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void d(String format, Object... args) {
        if (sLevel <= Log.DEBUG) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void i(String format, Object... args) {
        if (sLevel <= Log.INFO) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        if (sLevel <= Log.ERROR) {
            Log.e(TAG, format(format, args));
        }
    }

    public static void e(Throwable t) {
        if (sLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
