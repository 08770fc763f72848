// Stand-in for the meizu push SDK (not served): registering does nothing and gives no push id (null).
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void subScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
