/*
 * NestedScrollView that passes the new vertical offset of every scroll change to one optional
 * listener, so other views can react to how far the content has moved from the top.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 布局滚动时判断距离顶部高度
 *
 */

public class CustomNestScrollView extends NestedScrollView {

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public CustomNestScrollView(Context context) {
        super(context);
    }

    public CustomNestScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重写方法
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //上下滚动时, 将垂直距离t回调到接口中
        if (listener != null) {
            // t is the new top scroll offset in pixels, 0 at the top; the horizontal offset l is
            // not passed on.
            listener.onScroll(t);
        }
    }

    /**
     * 定义联动接口
     **/
    public interface OnScrollListener {
        /**
         * 滚动时回调垂直距离
         **/
        public void onScroll(int scroolY);
    }
}
