/*
 * Static entry point that starts a login request. init must be called once first. login then
 * builds parameters from the first scope given, the app id from WKCommon and the caller's package
 * name, and sends them through AuthRequestClient.
 */
package com.elbebex.auth.openapi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.elbebex.auth.app.AuthRequestClient;
import com.zennora.openapi.common.WKCommon;

public class WkLogin {
    private static boolean isInit = false;

    public static String getVersion() {
        return "aio_1.6.3_191218";
    }

    public static synchronized void init() {
        isInit = true;
    }


    public static synchronized void login(Activity activity, String... scope) {
                if (!isInit) {
                    Log.e("WKLogin", "please init sdk !!!!");
                    return;
                }
                final WkSDKParams req = new WkSDKParams("login");
        // A null or empty array, or an empty first scope, becomes BASE; any elements after the
        // first are ignored.
        if (scope == null || scope.length == 0 || TextUtils.isEmpty(scope[0])) {
            scope = new String[1];
            scope[0] = "BASE";
        }
        req.mScope = scope[0];
        req.mAppId = WKCommon.getInstance().getAppId();
        req.mPackageName = activity.getPackageName();

        AuthRequestClient.from(activity).sendReq(req);
    }

}
