/*
 * A plain ImageView that catches and discards any Exception from invalidateDrawable and onDraw, so
 * a failing drawable or draw call is neither rethrown nor logged.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JXImageView extends ImageView {
    public JXImageView(Context context) {
        super(context);
    }

    public JXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ImageView constructor exists only from API level 21, so this one can be
     * used only there.
     */
    public JXImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // A swallowed failure here simply drops this invalidation.
        try {
            super.invalidateDrawable(drawable);
        }catch (Exception e){

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        }catch (Exception e){

        }
    }
}
