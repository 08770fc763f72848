/*
 * Keeps progress as a float so an animator can pass through in-between values. setProgress clamps
 * the value, cancels any running animation, then either sets the value at once or animates it from
 * the current value over 800 ms; every change redraws. onDraw fits the ring into the centred
 * square of the view.
 */
package com.zendera.rili.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a progress of 0..100 (a fortune score or a track's played percent) as an arc
 * from twelve o'clock, over a pale full ring.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp wide, and round caps round off both ends of the arc.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * With animate the arc grows from its current value to the new one.
     */
    public void setProgress(int progress, boolean animate) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        float target = Math.max(0, Math.min(MAX, progress));
        if (mAnimator != null) {
            // Cancelling first stops an older animation from overwriting the new value on its next
            // frame.
            mAnimator.cancel();
        }
        if (!animate) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(800);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        // The oval is inset by half the stroke so the stroke stays inside the square. For a 100x80
        // view with a 6 px stroke: size 80, left 10, top 0, giving an oval of 13..87 by 3..77.
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        mPaint.setColor(0x33999999);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFFF76C1D);
        // Angle -90 is twelve o'clock and the sweep is 360*progress/100, so 25 sweeps 90 degrees
        // to three o'clock.
        canvas.drawArc(mOval, -90, 360 * mProgress / MAX, false, mPaint);
    }
}
