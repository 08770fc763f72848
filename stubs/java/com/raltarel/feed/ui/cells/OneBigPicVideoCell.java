// Stand-in for the feed SDK (not served): a wide picture with a play mark, for videos.
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OneBigPicVideoCell extends OneBigPicCell {

    public OneBigPicVideoCell(Context context) {
        super(context);
    }

    @Override
    void placeTitleAndPictures(Context context) {
        super.placeTitleAndPictures(context);
        TextView play = new TextView(context);
        play.setText("\u25b6");
        play.setTextSize(36);
        play.setTextColor(Color.WHITE);
        mImageContainer.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
