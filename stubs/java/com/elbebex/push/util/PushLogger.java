// Stand-in for the in-house push SDK (not served): writes to logcat.
package com.elbebex.push.util;

import android.util.Log;

public class PushLogger {
    public static void log(String msg) {
        Log.d("PushLogger", String.valueOf(msg));
    }
}
