// Stand-in for the bytedance open ad SDK (not served): the older splash ad type, never handed out.
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    void splashClickEyeAnimationFinish();
}
