// Stand-in for the WiFi-key SSO SDK (not served): a sign-in request read from an Intent (extras appId, params).
package com.elbebex.auth.stub;

import android.content.Intent;

public class WkSDKReq {
    public String mAppId;
    public String mParams;

    public static WkSDKReq decode(Intent intent) {
        WkSDKReq req = new WkSDKReq();
        req.mAppId = intent.getStringExtra("appId");
        req.mParams = intent.getStringExtra("params");
        return req;
    }
}
