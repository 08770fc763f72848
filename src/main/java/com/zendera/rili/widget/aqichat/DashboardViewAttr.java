/*
 * Reads the dial attributes once from the layout and theme, using a default for each unset one,
 * and exposes them through read-only getters. The TypedArray is recycled inside the constructor,
 * so later theme or layout changes are not seen.
 */
package com.zendera.rili.widget.aqichat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zendera.rili.R;

/**
 * The DashboardView attributes of a layout (R.styleable.DashboardView), with the defaults of the
 * AQI dial: a 0..500 scale, white text and ticks.
 */
public class DashboardViewAttr {
    private final int mTikeStrColor;
    private final float mTikeStrSize;
    private final CharSequence[] mTikeStrArray;
    private final int mTextSize;
    private final int mTextColor;
    private final int mProgressStrokeWidth;
    private final int mBackground;
    private final int mStartNumber;
    private final int mMaxNumber;
    private final int mCircleColor;

    public DashboardViewAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme attribute supply values; the 0 passed as the style resource
        // adds no further fallback style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyleAttr, 0);
        // Colours are ARGB values; 0xB3 in the alpha byte makes the white about 70% opaque (179 of
        // 255).
        mTikeStrColor = a.getColor(R.styleable.DashboardView_dashboard_tikeStrColor, 0xB3FFFFFF);
        // Sizes are kept in pixels; defaults are converted from sp, so they follow the user's font
        // scale.
        mTikeStrSize = a.getDimension(R.styleable.DashboardView_dashboard_tikeStrSize, sp(context, 10));
        // This has no default and is null when the layout gives no array, so users of the getter
        // must allow for null.
        mTikeStrArray = a.getTextArray(R.styleable.DashboardView_dashboard_tikeStrArray);
        // A layout value is rounded to whole pixels, but the default is truncated by the cast,
        // e.g. 40sp at scale 2.625 gives 105 px.
        mTextSize = a.getDimensionPixelSize(R.styleable.DashboardView_dashboard_textSize, (int) sp(context, 40));
        mTextColor = a.getColor(R.styleable.DashboardView_dashboard_textColor, 0xFFFFFFFF);
        // The default stroke is 6dp in pixels, e.g. 18 px at density 3.
        mProgressStrokeWidth = a.getDimensionPixelSize(R.styleable.DashboardView_dashboard_progressStrokeWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        // A zero default is a fully transparent colour.
        mBackground = a.getColor(R.styleable.DashboardView_dashboard_background, 0);
        mStartNumber = a.getInt(R.styleable.DashboardView_dashboard_startNumber, 0);
        mMaxNumber = a.getInt(R.styleable.DashboardView_dashboard_maxNumber, 500);
        mCircleColor = a.getColor(R.styleable.DashboardView_dashboard_circleColor, 0xFFFFFFFF);
        // Every value is read before this point, because the array must not be used after it is
        // recycled.
        a.recycle();
    }

    /**
     * Uses the current display metrics, so the result includes both density and font scale.
     */
    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public int getTikeStrColor() {
        return mTikeStrColor;
    }

    public float getTikeStrSize() {
        return mTikeStrSize;
    }

    public CharSequence[] getTikeStrArray() {
        return mTikeStrArray;
    }

    public int getmTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getProgressStrokeWidth() {
        return mProgressStrokeWidth;
    }

    public int getBackground() {
        return mBackground;
    }

    public int getStartNumber() {
        return mStartNumber;
    }

    public int getMaxNumber() {
        return mMaxNumber;
    }

    public int getCircleColor() {
        return mCircleColor;
    }
}
