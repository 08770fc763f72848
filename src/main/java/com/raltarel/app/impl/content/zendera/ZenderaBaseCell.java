/*
 * Base for ad cells that inflate a layout chosen by the subclass, strip its side margins and wrap
 * it in a RelativeLayout added to the cell. initView calls getCellLayout and then initLocalView,
 * so subclasses bind their own views before the shared background, line, separator and content
 * views are adjusted. updateItem attaches a click handler that turns the ad link into a
 * NotifyEntity and opens the matching screen. setTextColor greys the titles of ads marked as
 * clicked.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoGoodPosition;
import com.zendera.rili.entity.NotifyEntity;

public abstract class ZenderaBaseCell extends BaseCell {

    protected View home_bottom_seperator;
    protected RelativeLayout mRl_bg;
    protected View mLine;
    protected RelativeLayout all_look_content;

    public ZenderaBaseCell(Context context) {
        super(context);
    }

    public ZenderaBaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaBaseCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Inflating with a null parent means the layout root's own params are ignored; its size
        // comes from the params given when it is added to the container below.
        View bottomView = LayoutInflater.from(mContext).inflate(getCellLayout(), null, false);
        // The layout must contain top_bg, home_bottom_line, home_bottom_seperator and
        // all_look_content, and the three views whose margins are changed must have RelativeLayout
        // params, or the casts below throw ClassCastException.
        initLocalView(bottomView);
        home_bottom_seperator = bottomView.findViewById(R.id.home_bottom_seperator);
        mRl_bg = bottomView.findViewById(R.id.top_bg);
        mLine = bottomView.findViewById(R.id.home_bottom_line);
        all_look_content = bottomView.findViewById(R.id.all_look_content);
        //清除外层容器的左右外边距
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mRl_bg.getLayoutParams();
        params1.leftMargin = 0;
        params1.rightMargin = 0;
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        params2.leftMargin = 0;
        params2.rightMargin = 0;
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) all_look_content.getLayoutParams();
        params3.leftMargin = 0;
        params3.rightMargin = 0;
        // Removes the background, shows the line and hides the separator, so every ad cell gets
        // the same styling whatever its layout sets.
        mRl_bg.setBackgroundResource(0);
        mLine.setVisibility(VISIBLE);
        home_bottom_seperator.setVisibility(GONE);
        RelativeLayout container = new RelativeLayout(mContext);
        container.addView(bottomView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // Only a ZenderaAdItem sets a click handler; the listener captures this item's ad, so each
        // rebind replaces it with the new ad.
        if (item instanceof ZenderaAdItem) {
            final FoGoodPosition info = ((ZenderaAdItem) item).getFoGood();
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(info.link);
                    if(uri != null) {
                        // jumpActivity maps the link to a NotifyEntity; when it returns null the
                        // click does nothing, otherwise the ad title is attached before switching
                        // screens.
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                        if (notifyEntity != null) {
                            notifyEntity.setTitle(info.title);
                            SchemeSwitchManager.switchActivity(mContext, notifyEntity);
                        }
                    }
                }
            });
        }
    }


    public void setTextColor(FoGoodPosition info, TextView titleView) {
        // A null info counts as not clicked and gets the darker colour.
        if (info != null && info.isClick) {
            titleView.setTextColor(Color.parseColor("#ff999999"));
        } else {
            titleView.setTextColor(Color.parseColor("#ff343434"));
        }
    }

    /**
     * 取消左右的外边距
     *
     * @param inner_rl_content 需要充满充满最外层父布局的RelativeLayout
     */
    protected void clearMarginForRelativeContainer(View inner_rl_content) {
        // The view's params must be RelativeLayout params; only the left and right margins are
        // zeroed, while the top and bottom margins stay.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inner_rl_content.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
    }

    abstract void initLocalView(View bottomView);

    abstract int getCellLayout();
}
