/*
 * setTimes and setNoAnimateTimes both go through show. show stores the two labels, turns the three
 * times into a fraction 0..1 of daylight, cancels any running animation, and then either sets the
 * fraction or animates it from 0 over 1500 ms. onDraw derives the arc radius from the view size,
 * leaving room for the labels below and the sun above, and places the sun along the half circle by
 * that fraction. setShowAnimate only affects later setTimes calls, while setIsShowSun redraws at
 * once.
 */
package com.zendera.rili.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sunrise/sunset arc: a dashed half circle with the sunrise time under its left end and the
 * sunset time under its right end. While the sun is shown it sits on the arc at the share of the
 * day that has passed ("HH:mm" times), gliding there when animation is on.
 */
public class SunCustomView extends View {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    /**
     * Empty defaults mean onDraw never passes null to drawText.
     */
    private String mSunrise = "", mSunset = "";
    private boolean mShowSun;
    private boolean mShowAnimate;
    private float mFraction;
    private ValueAnimator mAnimator;

    public SunCustomView(Context context) {
        this(context, null);
    }

    public SunCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mDensity);
        mArcPaint.setColor(0x99FFFFFF);
        // The arc and baseline are dashed with dashes and gaps of 4 dp each.
        mArcPaint.setPathEffect(new DashPathEffect(new float[]{4 * mDensity, 4 * mDensity}, 0));
        mTextPaint.setColor(0xCCFFFFFF);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSunPaint.setColor(0xFFFFC930);
    }

    public void setIsShowSun(boolean show) {
        mShowSun = show;
        invalidate();
    }

    public void setShowAnimate(boolean animate) {
        mShowAnimate = animate;
    }

    /**
     * Sunrise, sunset and now as "HH:mm"; the sun moves there with animation if it is on.
     */
    public void setTimes(String sunrise, String sunset, String now) {
        show(sunrise, sunset, now, mShowAnimate);
    }

    public void setNoAnimateTimes(String sunrise, String sunset, String now) {
        show(sunrise, sunset, now, false);
    }

    private void show(String sunrise, String sunset, String now, boolean animate) {
        mSunrise = sunrise == null ? "" : sunrise;
        mSunset = sunset == null ? "" : sunset;
        float fraction = 0;
        try {
            int rise = minutes(mSunrise), set = minutes(mSunset);
            // When sunset is not after sunrise, including spans that cross midnight, the fraction
            // stays 0.
            if (set > rise) {
                // Example: rise 06:00 (360), set 18:00 (1080), now 12:00 (720) gives (720-360)/720
                // = 0.5. A time before sunrise clamps to 0 and one after sunset clamps to 1.
                fraction = Math.max(0, Math.min(1, (minutes(now) - rise) / (float) (set - rise)));
            }
        } catch (RuntimeException ignored) {
            // a time that is not "HH:mm" leaves the sun at the start of the arc
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate) {
            mFraction = fraction;
            invalidate();
            return;
        }
        // The animation always starts from 0 rather than the current position, so each animated
        // call shows the sun travelling again from the left end.
        mAnimator = ValueAnimator.ofFloat(0, fraction).setDuration(1500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private static int minutes(String hhmm) {
        // "6:05" becomes 365. A missing colon, non-digits or a null now all throw
        // RuntimeExceptions, which show catches.
        String[] hm = hhmm.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 240 x 110 dp when the parent leaves the size open; resolveSize honours exact
        // and at-most specs.
        int width = resolveSize((int) (240 * mDensity), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (110 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textH = mTextPaint.getTextSize() * 1.5f;
        float sunR = 7 * mDensity;
        float baseY = getHeight() - textH;
        // The radius is the smaller of half the width less label room and the height above the
        // baseline less the sun's radius, so the sun at the top stays inside the view.
        float radius = Math.min(getWidth() / 2f - textH, baseY - sunR);
        float cx = getWidth() / 2f;
        mOval.set(cx - radius, baseY - radius, cx + radius, baseY + radius);
        canvas.drawArc(mOval, 180, 180, false, mArcPaint);
        canvas.drawLine(cx - radius - sunR, baseY, cx + radius + sunR, baseY, mArcPaint);
        // Lifting the text baseline by the descent keeps descenders inside the bottom edge.
        float textY = getHeight() - mTextPaint.getFontMetrics().descent;
        canvas.drawText(mSunrise, cx - radius, textY, mTextPaint);
        canvas.drawText(mSunset, cx + radius, textY, mTextPaint);
        if (mShowSun) {
            // A fraction of 0 gives angle π (left end), 0.5 gives π/2 (top) and 1 gives 0 (right
            // end). y is subtracted because screen y grows downward.
            double angle = Math.PI * (1 - mFraction);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), baseY - (float) (radius * Math.sin(angle)), sunR, mSunPaint);
        }
    }
}
