/*
 * Builds its row in code: an icon three paddings square, a stretching column with description and
 * tip, and a trailing button text. Nothing is picked until setYiJiData runs. Until then, or when
 * no recommendation is stored, isHasRecommendInfo is false and taps do nothing. A tap turns the
 * item's scheme into a NotifyEntity through NotificationManager and hands it to
 * SchemeSwitchManager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.RecommendEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

/**
 * The almanac's recommendation row for the day: of the stored recommendations (yj/recommend) the
 * highest-level one whose value is among the day's 宜, else the default one. It shows the
 * picture, text, tip and button of that item, and a tap opens its scheme.
 */
public class AlmanacRecommendView extends LinearLayout implements View.OnClickListener {
    private final ImageView mIcon;
    private final TextView mDesc, mTip, mButton;
    private RecommendEntity.RecommendItem mItem;

    public AlmanacRecommendView(Context context) {
        this(context, null);
    }

    public AlmanacRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12 dp in pixels, and the icon size and text-column padding derive from
        // it; at density 2, pad is 24 px and the icon is 72 px square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        mDesc = new TextView(context);
        mDesc.setTextSize(15);
        mDesc.setTextColor(0xFF343434);
        mTip = new TextView(context);
        mTip.setTextSize(12);
        mTip.setTextColor(0xFF999999);
        texts.addView(mDesc);
        texts.addView(mTip);
        // Width 0 with weight 1 lets the text column take all width left over by the icon and the
        // button.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mButton = new TextView(context);
        mButton.setTextColor(0xFFF76C1D);
        addView(mButton);
        setOnClickListener(this);
    }

    /**
     * Picks the item for the day's 宜 text and shows it.
     */
    public void setYiJiData(String yi) {
        // Resetting first keeps a previous day's item from lingering when no recommendation is
        // stored.
        mItem = null;
        RecommendEntity entity = SharePreferenceUtils.getInstance().getRecommend();
        if (entity != null) {
            if (entity.items != null && yi != null) {
                for (RecommendEntity.RecommendItem item : entity.items) {
                    // Matching is by substring of yi, and the strict greater-than keeps the
                    // earlier item among equal levels. For example, yi "嫁娶 出行" with items 出行
                    // (level 2) and 嫁娶 (level 5) picks 嫁娶.
                    if (item != null && !TextUtils.isEmpty(item.recommend_value) && yi.contains(item.recommend_value)
                            && (mItem == null || item.recommend_level > mItem.recommend_level)) {
                        mItem = item;
                    }
                }
            }
            // The default item is used only when nothing matched, which includes a null yi or a
            // null item list.
            if (mItem == null) {
                mItem = entity.default_item;
            }
        }
        if (mItem != null) {
            mDesc.setText(mItem.recommend_desc);
            mTip.setText(mItem.recommend_tip);
            mButton.setText(mItem.recommend_btn_text);
            // Without an image URL the icon keeps whatever picture it showed before.
            if (!TextUtils.isEmpty(mItem.recommend_img)) {
                Glide.with(getContext().getApplicationContext()).load(mItem.recommend_img).into(mIcon);
            }
        }
    }

    public boolean isHasRecommendInfo() {
        return mItem != null;
    }

    @Override
    public void onClick(View v) {
        if (mItem == null || TextUtils.isEmpty(mItem.recommend_scheme)) {
            return;
        }
        // A null NotifyEntity means the scheme was not turned into a target, and the tap is then
        // ignored.
        NotifyEntity notifyEntity = NotificationManager.jumpActivity(Uri.parse(mItem.recommend_scheme));
        if (notifyEntity != null) {
            SchemeSwitchManager.switchActivity(getContext(), notifyEntity);
        }
    }
}
