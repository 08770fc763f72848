/*
 * Gives press feedback by setting a color filter on ACTION_DOWN and clearing it on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zendera.rili.utils.CustomLog;

public class SelectImageView extends AppCompatImageView {


    public SelectImageView(Context context) {
        super(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CustomLog.e("事件 ==" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setColorFilter(Color.parseColor("#10000000"));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            clearColorFilter();

        }

        // The event is always passed on, so click handling works as in a plain ImageView.
        return super.onTouchEvent(event);

    }
}
