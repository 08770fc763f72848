// Stand-in for the feed SDK (not served): title over a row of three pictures.
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;

public class ThreePicCell extends PicCell {

    public ThreePicCell(Context context) {
        super(context);
    }

    @Override
    void placeTitleAndPictures(Context context) {
        addView(mTitle);
        LinearLayout row = new LinearLayout(context);
        mImages = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            mImages[i] = newImage(context);
            LayoutParams lp = new LayoutParams(0, BLDensity.dp2px(74), 1);
            lp.leftMargin = i == 0 ? 0 : BLDensity.dp2px(3);
            row.addView(mImages[i], lp);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = BLDensity.dp2px(6);
        addView(row, lp);
    }
}
