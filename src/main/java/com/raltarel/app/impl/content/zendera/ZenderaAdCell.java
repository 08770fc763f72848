/*
 * Builds a feed cell with a title of up to six lines at the top of a RelativeLayout and a half-dp
 * divider added to the cell itself. On each update it runs the base binding and then overwrites
 * the title with a fixed literal. All layout work happens once in initView, and updateItem only
 * changes text, so the same view can be rebound to any FeedItem.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.zendera.rili.R;

public class ZenderaAdCell extends BaseCell {

    private static final int LAYOUT_TYPE_L1 = 1;
    private static final int LAYOUT_TYPE_L2 = 2;
    private static final int LAYOUT_TYPE_L3 = 3;
    private static final int LAYOUT_TYPE_L4 = 4;
    private static final int LAYOUT_TYPE_L5 = 5;
    private static final int LAYOUT_TYPE_L6 = 6;


    public ZenderaAdCell(Context context) {
        super(context);
    }

    public ZenderaAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaAdCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Limits the inherited title to six visible lines.
        mTitle.setMaxLines(6);
        RelativeLayout container = new RelativeLayout(mContext);
        // Uses the inherited mTitle and mDivider after super.initView has run.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        // Subtracting the divider's own 0.5dp height from the info-bottom margin makes the divider
        // end at that margin rather than below it.
        dividerParam.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom) - BLDensity.dp2px(0.5f);
        addView(mDivider, dividerParam);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        titleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(mTitle, titleParams);

    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // Replaces whatever title super.updateItem set with the same literal for every item, so
        // the item's content never reaches the title.
        mTitle.setText("这是一个jixiang 广告");
    }



}
