/*
 * TextView that reports itself focused at all times and ignores focus changes, so a marquee set on
 * it can keep running without real focus.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字跑马灯效果：始终视为获得焦点，使跑马灯持续滚动。
 */

public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Empty override: super is not called, so TextView never handles focus gained or lost.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
