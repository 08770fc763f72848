package com.zendera.rili.widget.TextView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its part of the text at its own size (in sp), centred on the line's vertical middle, so a
 * bigger or smaller number sits level with the text around it.
 */
public class CustomVerticalCenterSpan extends ReplacementSpan {
    private final int mFontSizeSp;

    public CustomVerticalCenterSpan(int fontSizeSp) {
        mFontSizeSp = fontSizeSp;
    }

    private TextPaint sized(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mFontSizeSp,
                android.content.res.Resources.getSystem().getDisplayMetrics()));
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) sized(paint).measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = sized(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
