// Stand-in for the heytap push SDK (not served): push is not supported on this device, so nothing registers and there is no register id.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static String getSDKVersion() {
        return "stub";
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
    }

    public String getRegisterID() {
        return null;
    }
}
