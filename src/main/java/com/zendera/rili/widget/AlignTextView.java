/*
 * Replaces TextView's drawing with its own pass over the layout's lines, drawing each one at the
 * layout's baseline. On lines that do not end a paragraph, the leftover width is split evenly
 * between the characters.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are justified: each line but the last of a paragraph spreads its characters
 * so both edges line up.
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            // The last line, any line ending in a newline, and any line shorter than two
            // characters are drawn as they are.
            boolean paragraphEnd = i == count - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            float x = getCompoundPaddingLeft();
            float y = getExtendedPaddingTop() + layout.getLineBaseline(i);
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, x, y, paint);
                continue;
            }
            // Example: usable width 300, line measuring 240 with 7 characters gives a gap of
            // (300-240)/6 = 10 after every character but the last, so the last one ends at the
            // right edge.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            for (int k = 0; k < line.length(); k++) {
                String c = String.valueOf(line.charAt(k));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
