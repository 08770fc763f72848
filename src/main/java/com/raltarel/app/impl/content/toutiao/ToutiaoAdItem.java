/*
 * Wraps one SDK feed ad so feed cells can reach it through getTTFeedAd.
 */
package com.raltarel.app.impl.content.toutiao;

import com.raltarel.feed.model.AdItem;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class ToutiaoAdItem extends AdItem {
    private TTFeedAd mTTFeedAd;

    public void setTTFeedAd(TTFeedAd feedAd) {
        this.mTTFeedAd = feedAd;
    }

    public TTFeedAd getTTFeedAd() {
        return this.mTTFeedAd;
    }

    public boolean isDownload() {
        // A null ad gives false; otherwise true only for interaction type 4.
        return this.mTTFeedAd != null && this.mTTFeedAd.getInteractionType() == 4;
    }
}
