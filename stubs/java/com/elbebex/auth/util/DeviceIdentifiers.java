// Stand-in for the WiFi-key SSO SDK (not served): the device id pair; the first is the Android id, there is no second.
package com.elbebex.auth.util;

import android.content.Context;

import com.elbebex.auth.server.DeviceInfo;

public class DeviceIdentifiers {
    public static String getFirstId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getSecondId(Context context) {
        return "";
    }
}
