// Stand-in for the WiFi-key open SDK (not served): keeps the app id for WKCommon and sets up WkLogin; nothing else starts.
package com.zennora.openapi;

import android.content.Context;

import com.elbebex.auth.openapi.WkLogin;
import com.zennora.openapi.common.WKCommon;

public class WKConfig {
    private final String appId;

    private WKConfig(String appId) {
        this.appId = appId;
    }

    public static WKConfig build(Context context, String appId, String secret, String openId, String encrypt, String appName) {
        return new WKConfig(appId);
    }

    public WKConfig setOverSea(boolean overSea) {
        return this;
    }

    public void init() {
        WKCommon.getInstance().appId = appId;
        WkLogin.init();
    }
}
