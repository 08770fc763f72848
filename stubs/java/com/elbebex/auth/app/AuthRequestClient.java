// Stand-in for the WiFi-key SSO SDK (not served): the key app is not installed, so a sign-in request answers "failed" (a response without data).
package com.elbebex.auth.app;

import android.app.Activity;

import com.elbebex.auth.openapi.WkSDKParams;
import com.elbebex.auth.stub.WkSDKResp;

public class AuthRequestClient {
    private final Activity activity;

    private AuthRequestClient(Activity activity) {
        this.activity = activity;
    }

    public static AuthRequestClient from(Activity activity) {
        return new AuthRequestClient(activity);
    }

    public void sendReq(WkSDKParams req) {
        WkSDKResp.send(activity, req.mWhat, null);
    }
}
