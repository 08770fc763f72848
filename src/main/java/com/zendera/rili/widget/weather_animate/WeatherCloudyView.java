package com.zendera.rili.widget.weather_animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * A cloud picture that drifts to the right across its parent, one pixel every frameMillis ms, and
 * starts again from startX once it has left the parent. All clouds move while IsRunning is true.
 */
public class WeatherCloudyView extends View {
    public static boolean IsRunning;
    private final Bitmap mCloud;
    private final int mStartX;
    private final int mTop;
    private final int mFrameMillis;
    private int mX;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!IsRunning || getParent() == null) {
                return;
            }
            View parent = (View) getParent();
            mX = mX > parent.getWidth() ? mStartX : mX + 1;
            invalidate();
            postDelayed(this, mFrameMillis);
        }
    };

    /**
     * @param resId       cloud picture
     * @param startX      left edge to start from, in px (negative starts off screen)
     * @param top         top edge in px
     * @param frameMillis time per one-pixel step
     */
    public WeatherCloudyView(Context context, int resId, int startX, int top, int frameMillis) {
        super(context);
        mCloud = BitmapFactory.decodeResource(getResources(), resId);
        mStartX = startX;
        mTop = top;
        mFrameMillis = frameMillis;
        mX = startX;
    }

    public void move() {
        removeCallbacks(mStep);
        postDelayed(mStep, mFrameMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCloud != null) {
            canvas.drawBitmap(mCloud, mX, mTop, null);
        }
    }
}
