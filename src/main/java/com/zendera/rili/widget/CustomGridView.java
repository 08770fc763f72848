/*
 * Grid view that measures itself tall enough to show every row instead of scrolling within a
 * bounded height.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView{
	public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The top two bits of a measure spec hold the mode, so the size is shifted down to fit in
        // the remaining 30 bits.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //更改父类实现AT_MOST 为自己的实现
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
