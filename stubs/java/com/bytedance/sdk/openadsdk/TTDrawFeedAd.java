// Stand-in for the bytedance open ad SDK (not served): a draw-feed ad, never handed out since loads find no ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
