/*
 * Text-only ad cell that fills view_home_look_1 with the ad's title, source name and view count,
 * and greys the title once the ad is marked clicked. The views are looked up in initLocalView,
 * which the base initView calls, so updateItem relies on initView having run first.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raltarel.feed.model.FeedItem;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoGoodPosition;

public class ZenderaL1Cell extends ZenderaBaseCell {


    private TextView mTv_title;
    public TextView mTv_name;
    public TextView mTv_readcount;

    public ZenderaL1Cell(Context context) {
        super(context);
    }

    public ZenderaL1Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaL1Cell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (item instanceof ZenderaAdItem) {
            FoGoodPosition info = ((ZenderaAdItem) item).getFoGood();
            mTv_title.setText(info.title);
            mTv_name.setText(info.sourceName);
            mTv_readcount.setText(info.views);
            // The colour is chosen after the text is set and depends only on info.isClick.
            setTextColor(info, mTv_title);
        }
    }

    @Override
    void initLocalView(View bottomView) {
        mTv_title = bottomView.findViewById(R.id.all_look_title_1);
        mTv_name = bottomView.findViewById(R.id.all_look_name_1);
        mTv_readcount = bottomView.findViewById(R.id.all_look_readcount_1);
        // Zeroes the title's side margins so it spans the cell, like the container views adjusted
        // in the base class.
        clearMarginForRelativeContainer(mTv_title);
    }

    @Override
    int getCellLayout() {
        return R.layout.view_home_look_1;
    }
}
