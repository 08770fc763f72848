/*
 * Video feed item holding one SDK draw-feed ad, which the content handler sets for template 123.
 */
package com.raltarel.app.impl.content.toutiao;

import com.raltarel.feed.model.AdVideoItem;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class ToutiaoAdVideoItem extends AdVideoItem {
    private TTDrawFeedAd mTTFeedAd;

    public void setTTFeedAd(TTDrawFeedAd drawFeedAd) {
        this.mTTFeedAd = drawFeedAd;
    }

    public TTDrawFeedAd getTTFeedAd() {
        return this.mTTFeedAd;
    }

    /**
     * A null ad gives false; otherwise true only for interaction type 4.
     */
    public boolean isDownload() {
        return this.mTTFeedAd != null && this.mTTFeedAd.getInteractionType() == 4;
    }
}
