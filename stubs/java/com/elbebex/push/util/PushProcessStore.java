// Stand-in for the in-house push SDK (not served): keeps vendor tokens and the push process id in SharedPreferences.
package com.elbebex.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushProcessStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("elbebex_push", Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String type, String token) {
        prefs(context).edit().putString("token_" + type, token).apply();
    }

    public static void saveProcessId(Context context, int pid) {
        prefs(context).edit().putInt("pid", pid).apply();
    }

    public static int getProcessId(Context context) {
        return prefs(context).getInt("pid", 0);
    }
}
