// Stand-in for the feed SDK (not served): a full-page small-video ad: its cover view fills the page.
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.model.FeedItem;

public class SmallVideoAdItemView extends FrameLayout {

    protected SmallVideoCoverView mSmallVideoCoverView;
    protected TextView mDownButton;

    public SmallVideoAdItemView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        mSmallVideoCoverView = new SmallVideoCoverView(context);
        addView(mSmallVideoCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDownButton = mSmallVideoCoverView.getDownButton();
    }

    public void updateItem(FeedItem item) {
        mSmallVideoCoverView.setData(item);
    }
}
