// Stand-in for the feed SDK (not served): title over one wide picture, held in mImageContainer.
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltarel.core.android.BLDensity;

public class OneBigPicCell extends PicCell {

    protected FrameLayout mImageContainer;

    public OneBigPicCell(Context context) {
        super(context);
    }

    @Override
    void placeTitleAndPictures(Context context) {
        addView(mTitle);
        mImageContainer = new FrameLayout(context);
        mImages = new ImageView[] {newImage(context)};
        mImageContainer.addView(mImages[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BLDensity.dp2px(180)));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = BLDensity.dp2px(6);
        addView(mImageContainer, lp);
    }
}
