/*
 * Wraps one FoGoodPosition ad as a feed item; cells in this package read it back through
 * getFoGood.
 */
package com.raltarel.app.impl.content.zendera;

import com.raltarel.feed.model.ExtFeedItem;
import com.zendera.rili.entity.FoGoodPosition;

public class ZenderaAdItem extends ExtFeedItem {


    private FoGoodPosition foGood;

    public ZenderaAdItem(FoGoodPosition foGood) {
        this.foGood = foGood;
    }

    FoGoodPosition getFoGood() {
        return foGood;
    }
}
