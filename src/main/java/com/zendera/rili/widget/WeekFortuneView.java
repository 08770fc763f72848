/*
 * The constructors add no children, so the fortune layout appears only once a caller calls init().
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;

public class WeekFortuneView extends RelativeLayout {

    public WeekFortuneView(Context context) {
        super(context);
    }

    public WeekFortuneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekFortuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates the layout again and attaches it, so calling it twice adds a second copy
     * of the children.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_fortune_separated , this ,true);
    }

}
