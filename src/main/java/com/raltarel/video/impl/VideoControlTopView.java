/*
 * Builds the top bar of a video player as a horizontal row: a back button, a title that takes the
 * leftover width, and a right-hand group holding a battery icon and a time label. Callers reach
 * the back button and title through getters, and change the bar through setBatteryLevel, setText,
 * setListMode and setPortrait. The listMode flag is shared state: setListMode records it, and
 * setPortrait reads it again to decide whether the hidden back button keeps its space.
 */
package com.raltarel.video.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.player.R;

public class VideoControlTopView extends LinearLayout {
    /**
     * Starts true, so in portrait the back button is GONE until setListMode(false) is called;
     * setPortrait rereads this value on every orientation change.
     */
    private boolean listMode = true;
    private ImageView backBtn;
    private TextView titleView;
    private ImageView batteryView;
    private TextView timeView;

    public VideoControlTopView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        this.backBtn = new ImageView(context);
        // 3dp of padding on each side of the 26dp box leaves 20dp for the icon, which
        // CENTER_INSIDE scales down to fit without cropping.
        int padding = BLDensity.dp2px(3.0f);
        this.backBtn.setPadding(padding, padding, padding, padding);
        this.backBtn.setScaleType(ScaleType.CENTER_INSIDE);
        this.backBtn.setImageResource(R.drawable.araapp_video_click_back_selector);

        int size = BLDensity.dp2px(26.0f);
        LinearLayout.LayoutParams params = BLLayout.createLinearLayoutParams(size,
                size);
        this.addView(this.backBtn, params);

        titleView = new TextView(context);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        titleView.setMaxLines(2);
        titleView.setTextColor(Color.WHITE);
        int margin = BLDensity.dp2px(12.0f);
        params = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        BLLayout.setLayoutMargin(params, margin, 0, margin, 0);
        // Weight 1 lets the title take all width the back button and right group leave over, which
        // pushes the right group to the end; long titles wrap to two lines and then end with an
        // ellipsis.
        params.weight = 1;
        this.addView(titleView, params);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        params = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        margin = BLDensity.dp2px(14.0f);
        right.setGravity(Gravity.CENTER_VERTICAL);
        BLLayout.setLayoutMargin(params, margin, 0, margin, 0);
        this.addView(right, params);

        batteryView = new ImageView(context);
        // Shows the lowest battery icon until setBatteryLevel is first called.
        batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_10);
        params = BLLayout.createLinearLayoutParams(BLDensity.dp2px(21.0f),
                BLDensity.dp2px(10.0f));
        right.addView(batteryView, params);

        timeView = new TextView(context);
        timeView.setEllipsize(TruncateAt.END);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        timeView.setMaxLines(1);
        timeView.setTextColor(Color.WHITE);
        params = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        right.addView(timeView, params);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Maps a percentage onto six icons by range, for example 42 falls in 40 to 59 and shows the 50
     * icon, and 14 shows the 10 icon. Negative values also get the lowest icon, while values above
     * 100 match no branch and leave the current icon as it is.
     */
    public void setBatteryLevel(int level) {
        if (level < 15) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_10);
        } else if (level >= 15 && level < 40) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_30);
        } else if (level >= 40 && level < 60) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_50);
        } else if (level >= 60 && level < 80) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_70);
        } else if (level >= 80 && level < 95) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_90);
        } else if (level >= 95 && level <= 100) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_100);
        }
    }

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        // GONE lets the title slide left into the back button's place, while INVISIBLE keeps the
        // 26dp gap so the title stays put. This hides the button even in landscape until
        // setPortrait is called again.
        backBtn.setVisibility( listMode ? View.GONE : View.INVISIBLE);
    }

    public void setPortrait(boolean portrait) {
        // Landscape always shows both the back button and the battery icon; portrait hides the
        // battery and hides the back button in the way listMode picks.
        backBtn.setVisibility(portrait ? (listMode ? View.GONE : View.INVISIBLE) : View.VISIBLE);
        batteryView.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    public void setText(CharSequence title) {
        titleView.setText(title);
    }
}
