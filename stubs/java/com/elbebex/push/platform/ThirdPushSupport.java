// Stand-in for the in-house push SDK (not served): no Meizu push keys are configured.
package com.elbebex.push.platform;

import android.content.Context;

public class ThirdPushSupport {
    public static String[] getMeizuPushKey(Context context) {
        return new String[]{"", ""};
    }
}
