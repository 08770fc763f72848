// Stand-in for the feed SDK (not served): a small video's cover: picture, title, a side column, and for ads the open/download buttons.
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;

public class SmallVideoCoverView extends FrameLayout {

    private final ImageView mCover;
    private final TextView mTitle;
    protected LinearLayout mRightLay;
    protected LinearLayout mAdButtonLay;
    protected TextView mAdOpenButton;
    protected TextView mAdDownButton;

    public SmallVideoCoverView(Context context) {
        super(context);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        int pad = BLDensity.dp2px(12);
        bottom.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        bottom.addView(mTitle);
        mAdButtonLay = new LinearLayout(context);
        mAdOpenButton = newButton(context, "\u67e5\u770b\u8be6\u60c5");
        mAdDownButton = newButton(context, "\u7acb\u5373\u4e0b\u8f7d");
        bottom.addView(mAdButtonLay);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRightLay = new LinearLayout(context);
        mRightLay.setOrientation(LinearLayout.VERTICAL);
        addView(mRightLay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0x66000000);
        int pad = BLDensity.dp2px(8);
        button.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.topMargin = pad;
        mAdButtonLay.addView(button, lp);
        return button;
    }

    /** Ads show the button row instead of the side column. */
    public void setData(FeedItem item) {
        mTitle.setText(item.getTitle());
        if (item.getPicCount() > 0) {
            BLImageLoader.loadImage(item.getPicUrl(0), mCover);
        }
        boolean ad = item instanceof AdItem;
        mRightLay.setVisibility(ad ? GONE : VISIBLE);
        mAdButtonLay.setVisibility(ad ? VISIBLE : GONE);
    }

    /** After three seconds the button turns to the highlight colour; null changes nothing. */
    protected void changeButtonBgDelay(final View button) {
        if (button != null) {
            button.postDelayed(() -> button.setBackgroundColor(0xFF2E7CF6), 3000);
        }
    }

    public TextView getOpenButton() {
        return mAdOpenButton;
    }

    public TextView getDownButton() {
        return mAdDownButton;
    }
}
