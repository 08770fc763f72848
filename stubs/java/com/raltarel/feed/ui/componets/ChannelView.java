// Stand-in for the feed SDK (not served): the channel tabs above a FeedView's list.
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.ChannelItem;

import java.util.List;

public class ChannelView extends HorizontalScrollView {

    private final FeedView mFeedView;
    private final LinearLayout mTabs;
    private String mSelectedId;
    private int mTextColor = 0xFF666666;
    private int mSelectedColor = 0xFFC94636;
    private int mIndicatorColor = 0xFFC94636;

    ChannelView(Context context, FeedView feedView) {
        super(context);
        mFeedView = feedView;
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs);
    }

    /** Colours of the bar, of a tab's title, of the selected tab's title and of its underline. */
    public void toggleColorMode(int background, int textColor, int selectedTextColor, int indicatorColor) {
        setBackgroundColor(background);
        mTextColor = textColor;
        mSelectedColor = selectedTextColor;
        mIndicatorColor = indicatorColor;
        refresh();
    }

    void setChannels(List<ChannelItem> channels) {
        mTabs.removeAllViews();
        for (final ChannelItem channel : channels) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = BLDensity.dp2px(12);
            tab.setPadding(pad, BLDensity.dp2px(8), pad, 0);
            tab.setTag(channel.getID());
            TextView title = new TextView(getContext());
            title.setText(channel.getTitle());
            title.setTextSize(16);
            tab.addView(title);
            View indicator = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BLDensity.dp2px(20), BLDensity.dp2px(2));
            lp.topMargin = BLDensity.dp2px(6);
            tab.addView(indicator, lp);
            tab.setOnClickListener(v -> mFeedView.selectChannel(channel));
            mTabs.addView(tab);
        }
        refresh();
    }

    void select(String channelId) {
        mSelectedId = channelId;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            boolean selected = tab.getTag() != null && tab.getTag().equals(mSelectedId);
            ((TextView) tab.getChildAt(0)).setTextColor(selected ? mSelectedColor : mTextColor);
            tab.getChildAt(1).setBackgroundColor(selected ? mIndicatorColor : 0);
        }
    }
}
