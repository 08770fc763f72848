// Stand-in for the bytedance open ad SDK (not served): an ad image, never handed out.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
