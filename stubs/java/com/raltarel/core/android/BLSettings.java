// Stand-in for the feed SDK (not served): values kept in the named SharedPreferences file.
package com.raltarel.core.android;

import android.content.Context;

public class BLSettings {

    public static void setIntValuePrivate(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setStringValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
