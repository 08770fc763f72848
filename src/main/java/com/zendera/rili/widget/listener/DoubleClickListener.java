/*
 * Tells a single tap from a double tap by counting ACTION_DOWN events within a fixed window, then
 * reports one of the two through DoubleClickCallback.
 */
package com.zendera.rili.widget.listener;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自己封装一个双击事件的监听
 */
public class DoubleClickListener implements View.OnTouchListener {

    /**
     * Taps seen in the current window; the delayed runnable resets it to 0.
     */
    private int clickCount = 0;
    /**
     * Window length in milliseconds. It is static, so all instances share it.
     */
    private static int timeout = 400;//点击间隔时间
    private DoubleClickCallback myClickCallback;//双击事件的回调接口
    private Handler handler;//处理类

    public DoubleClickListener(DoubleClickCallback myClickCallback) {
        this.myClickCallback = myClickCallback;
        // The no-argument Handler binds to the looper of the constructing thread, so the callbacks
        // run on that thread.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each down posts its own runnable, but the first one to fire makes the decision. Two
            // taps within 400 ms mean the runnable 400 ms after the first tap sees a count of 2
            // and calls doubleClick. With 3 or more taps, neither callback runs.
            clickCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount == 1) {
                        myClickCallback.oneClick();
                    } else if (clickCount == 2) {
                        myClickCallback.doubleClick();
                    }
                    // Clears the later tap's runnables so each window reports once, then resets
                    // the count for the next window.
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * 自定义的双击事件回调接口
     */
    public interface DoubleClickCallback {
        void oneClick();
        void doubleClick();
    }
}
