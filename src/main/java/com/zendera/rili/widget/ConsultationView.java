/*
 * A RelativeLayout that only passes its three constructors to the superclass.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConsultationView extends RelativeLayout {

    public ConsultationView(Context context) {
        super(context);
    }

    public ConsultationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public void initView(){


    }

}
