package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that writes its text top to bottom, one character under the other, in columns that run
 * from right to left. A new column starts at a line break or when the height is used up.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float charHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Rows per column: the given height, or the longest line when the height wraps the text.
     */
    private int rows(int height) {
        int rows = (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight());
        return Math.max(1, rows);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int longest = 1;
        for (String line : getText().toString().split("\n")) {
            longest = Math.max(longest, line.length());
        }
        int wanted = (int) Math.ceil(longest * charHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float ch = charHeight();
        float colWidth = paint.measureText("中") * 1.5f;
        int rows = rows(getHeight());
        float x = getWidth() - getPaddingRight() - colWidth / 2;
        for (String line : getText().toString().split("\n")) {
            for (int start = 0; start < Math.max(1, line.length()); start += rows) {
                float y = getPaddingTop() - paint.getFontMetrics().ascent;
                for (int k = start; k < Math.min(line.length(), start + rows); k++) {
                    canvas.drawText(String.valueOf(line.charAt(k)), x, y, paint);
                    y += ch;
                }
                x -= colWidth;
            }
        }
    }
}
