/*
 * An AppCompatImageView that catches and discards any Exception thrown while invalidating a
 * drawable or drawing, so such a failure is neither rethrown nor logged.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class JXCompatImageView extends AppCompatImageView {
    public JXCompatImageView(Context context) {
        super(context);
    }

    public JXCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JXCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // A swallowed failure here just drops this redraw request.
        try {
            super.invalidateDrawable(drawable);
        }catch (Exception e){

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A failure mid-draw leaves whatever was already drawn this frame.
        try {
            super.onDraw(canvas);
        }catch (Exception e){

        }
    }
}
