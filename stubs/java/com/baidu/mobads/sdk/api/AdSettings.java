// Stand-in for the baidu mobads SDK (not served): the SDK version the app logs.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "stub";
    }
}
