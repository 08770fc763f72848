/*
 * A ScrollView that never scrolls itself when a child asks for a rectangle to be shown, such as a
 * focused EditText.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * des: 子View请求显示矩形区域时不自动滚动的自定义ScrollView
 */
public class ScrollViewConEditView extends ScrollView {


    public ScrollViewConEditView(Context context) {
        super(context);
    }

    public ScrollViewConEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewConEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // Neither branch calls super, so no child can scroll this view this way; true, meaning
        // handled, is returned only for EditText children.
        if (child instanceof EditText) {
            return true;
        }
        return false;
    }

}
