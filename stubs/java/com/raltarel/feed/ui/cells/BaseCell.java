// Stand-in for the feed SDK (not served): base of the list cells; initView makes the title, divider and ad attach row, subclasses place them.
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.FeedItem;

public class BaseCell extends LinearLayout implements ICell {

    protected Context mContext;
    protected FeedItem mItem;
    protected TextView mTitle;
    protected View mDivider;
    /** Holds the R.id.feed_item_attach_info_layout row; shown for ads with an attach item. */
    protected LinearLayout mAttachAdView;
    private TextView mAttachTitle;
    private ICellChild mChildListener;

    public BaseCell(Context context) {
        this(context, null);
    }

    public BaseCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        initView(context);
    }

    /** Makes the views without adding them to the cell. */
    protected void initView(Context context) {
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setTextColor(0xFF222222);
        mTitle.setMaxLines(3);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFE5E5E5);
        mAttachAdView = new LinearLayout(context);
        mAttachAdView.setVisibility(GONE);
        LinearLayout info = new LinearLayout(context);
        info.setId(R.id.feed_item_attach_info_layout);
        mAttachTitle = new TextView(context);
        mAttachTitle.setTextColor(0xFF2E7CF6);
        info.addView(mAttachTitle);
        info.setOnClickListener(v -> {
            if (mChildListener != null) {
                mChildListener.onClick(v, BaseCell.this);
            }
        });
        mAttachAdView.addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateItem(FeedItem item) {
        mItem = item;
        mTitle.setText(item.getTitle());
        AttachItem attach = item instanceof AdItem ? ((AdItem) item).getAttachItem() : null;
        mAttachAdView.setVisibility(attach == null ? GONE : VISIBLE);
        if (attach != null) {
            mAttachTitle.setText(attach.getTitle());
        }
    }

    public void setChildListener(ICellChild listener) {
        mChildListener = listener;
    }
}
