/*
 * Asks for 48 x 28 dp plus padding. onDraw paints the track against the right padding edge,
 * centred vertically, orange when checked and grey otherwise, with a white thumb inset 2 dp at the
 * matching end. The checked state comes only from CompoundButton, and the thumb jumps between ends
 * with no animation.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track with a round thumb, drawn at the end of the view. A tap toggles
 * it (CompoundButton), and setOnCheckedChangeListener hears every change.
 */
public class SwitchButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Being clickable lets taps reach CompoundButton's performClick, which toggles the checked
        // state and notifies the listener.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (48 * mDensity) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = 48 * mDensity, h = 28 * mDensity;
        float right = getWidth() - getPaddingRight();
        float top = (getHeight() - h) / 2;
        mTrack.set(right - w, top, right, top + h);
        mPaint.setColor(isChecked() ? 0xFFF76C1D : 0xFFDDDDDD);
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        float r = h / 2 - 2 * mDensity;
        // The thumb centre sits half the track height in from the chosen end. At density 2, h is
        // 56 and r is 24, so a checked thumb is centred 28 px left of the track's right edge.
        float cx = isChecked() ? mTrack.right - h / 2 : mTrack.left + h / 2;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mTrack.centerY(), r, mPaint);
    }
}
