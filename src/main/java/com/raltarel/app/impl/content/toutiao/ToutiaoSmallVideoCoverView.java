/*
 * Sets up the small-video cover's button row for Toutiao ads. setData hides the right-side layout,
 * shows the ad button layout, and chooses which of the open and download buttons are visible based
 * on the item's type.
 */
package com.raltarel.app.impl.content.toutiao;

import android.content.Context;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.componets.SmallVideoCoverView;

/**
 * 头条小视频，封面图和按钮
 *
 */
public class ToutiaoSmallVideoCoverView extends SmallVideoCoverView {

    public ToutiaoSmallVideoCoverView(Context context) {
        super(context);
    }

    @Override
    public void setData(FeedItem item) {
        super.setData(item);
        mRightLay.setVisibility(GONE);
        mAdButtonLay.setVisibility(VISIBLE);
        // ToutiaoAdVideoItem is tested first, so an item matching both types takes this
        // single-button branch. Items of neither type keep the button visibility the parent set.
        if (item instanceof ToutiaoAdVideoItem) {
            if (((ToutiaoAdVideoItem) item).isDownload()) {
                mAdOpenButton.setVisibility(GONE);
                mAdDownButton.setVisibility(VISIBLE);
                changeButtonBgDelay(mAdDownButton);
            } else {
                mAdOpenButton.setVisibility(VISIBLE);
                mAdDownButton.setVisibility(GONE);
                changeButtonBgDelay(mAdOpenButton);
            }
        } else if (item instanceof ToutiaoAdItem) {
            mAdOpenButton.setVisibility(VISIBLE);
            mAdDownButton.setVisibility(VISIBLE);
            // Both buttons are shown here, so no single button is passed and null is given
            // instead.
            changeButtonBgDelay(null);
        }
    }
}
