// Stand-in for the bytedance open ad SDK (not served): privacy switches the app answers.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    TTLocation getTTLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    String getMacAddress();

    String getDevOaid();

    boolean isCanUseWriteExternal();

    boolean isCanUseWifiState();

    boolean alist();

    boolean isCanUseAndroidId();
}
