// Stand-in for the feed SDK (not served): title beside one small picture (or the title alone).
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;

public class OnePicCell extends PicCell {

    public OnePicCell(Context context) {
        super(context);
    }

    @Override
    void placeTitleAndPictures(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mImages = new ImageView[] {newImage(context)};
        LayoutParams lp = new LayoutParams(BLDensity.dp2px(110), BLDensity.dp2px(74));
        lp.leftMargin = BLDensity.dp2px(10);
        row.addView(mImages[0], lp);
        addView(row);
    }
}
