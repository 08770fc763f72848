/*
 * Image view that is always as wide as the screen and as tall as its drawable's aspect ratio gives
 * at that width. It reacts to touches only in a central band below the top, and any touch outside
 * that band is consumed without effect.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;

public class QianImageView extends JXCompatImageView {

    public QianImageView(Context context) {
        super(context);
    }

    public QianImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QianImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            try {
                // 宽度铺满屏幕，高度按图片比例缩放
                int width = Tools.getScreenWidth(this.getContext());
                // Keeps the image's aspect ratio at screen width, e.g. a 600x300 image on a 1080
                // px screen measures 1080x540.
                int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
                setMeasuredDimension(width, height);
                LogUtils.debug("dd", "image width=" + d.getIntrinsicWidth() + " image height=" + d.getIntrinsicHeight() + " width=" + width + "  height=" + height);
            } catch (Exception ex) {
                // Falls back to normal measuring, for example when integer division by a zero
                // intrinsic width throws.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 只处理顶部160dp以下、左右各留100dp之间区域的触摸，其余区域直接消费
        if (y >= Tools.dip2px(ZendeRaApplication.getInstance(), 160) && x >= Tools.dip2px(ZendeRaApplication.getInstance(), 100) && x <= (Tools.getScreenWidth(ZendeRaApplication.getInstance()) - Tools.dip2px(ZendeRaApplication.getInstance(), 100))) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
