/*
 * Each check reads one named system property through prop and reports true when it is non-empty;
 * isVivo also accepts a matching manufacturer name.
 */
package com.zendera.rili.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Which maker's system the phone runs, read from the system properties each ROM sets.
 */
public class SystemUtil {

    /**
     * SystemProperties is hidden, so it is reached by reflection; any failure yields the empty
     * string, which reads as absent.
     */
    private static String prop(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(prop("ro.vivo.os.version")) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
