// Stand-in for the bytedance open ad SDK (not served): load type of an ad request.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
