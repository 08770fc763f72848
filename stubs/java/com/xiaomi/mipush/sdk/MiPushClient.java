// Stand-in for the xiaomi push SDK (not served): registering does nothing and gives no reg id (null).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
