// Stand-in for the feed SDK (not served): lays out the picture cells: title, a picture row, the attach row and the divider.
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.model.FeedItem;

abstract class PicCell extends BaseCell {

    protected ImageView[] mImages;

    PicCell(Context context) {
        super(context);
    }

    /** Places the title and the pictures; the rest comes below them. */
    abstract void placeTitleAndPictures(Context context);

    @Override
    protected void initView(Context context) {
        super.initView(context);
        int pad = BLDensity.dp2px(15);
        setPadding(pad, BLDensity.dp2px(10), pad, 0);
        placeTitleAndPictures(context);
        addView(mAttachAdView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = BLDensity.dp2px(10);
        addView(mDivider, lp);
    }

    ImageView newImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFF2F2F2);
        return image;
    }

    /** Picture i shows pic i; pictures without one are hidden. */
    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        for (int i = 0; i < mImages.length; i++) {
            boolean has = i < item.getPicCount();
            mImages[i].setVisibility(has ? View.VISIBLE : (mImages.length > 1 ? View.INVISIBLE : View.GONE));
            if (has) {
                BLImageLoader.loadImage(item.getPicUrl(i), mImages[i]);
            }
        }
    }
}
