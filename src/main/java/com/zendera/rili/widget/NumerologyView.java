/*
 * Compound view whose three constructors each inflate view_healthcolumn into itself through
 * initView.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;

public class NumerologyView extends RelativeLayout {
    public NumerologyView(Context context) {
        super(context);
        initView(context);
    }

    public NumerologyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumerologyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * attachToRoot true makes this RelativeLayout the parent. Because initView is public, calling
     * it again adds a second copy of the layout.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_healthcolumn, this, true);
    }
}
