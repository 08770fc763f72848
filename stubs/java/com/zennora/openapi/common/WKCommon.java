// Stand-in for the WiFi-key open SDK (not served): the app id set by WKConfig; no channel (empty).
package com.zennora.openapi.common;

public class WKCommon {
    private static final WKCommon INSTANCE = new WKCommon();
    public String appId;

    public static WKCommon getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return "";
    }
}
