/*
 * Shows a draggable floating button over the top activity that resets a stored config value when
 * tapped. showConfigPopWind builds the window layout params, routes the button's touch events into
 * a GestureDetector and adds the button through the window manager. The gesture callbacks share
 * those same params, so a drag rewrites params.x and params.y and pushes them with
 * updateViewLayout. getInstance returns one instance that is created eagerly.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

public class JXWindowManager {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    static JXWindowManager mJxWindowManager = new JXWindowManager();
    float scroll_X;
    float scroll_Y;

    public static JXWindowManager getInstance() {
        return mJxWindowManager;
    }

    /**
     * Each call adds another button to the window of the screen on top, whose token an application
     * window needs. Nothing here removes it or checks for one added earlier.
     */
    public void showConfigPopWind() {
        // The window manager comes from the top activity, so the button lives in that activity's
        // window, while the button itself is built with the application context.
        final WindowManager windowManager = (WindowManager) Tools.getTopActivity().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParam
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //类型
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //焦点
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //像素
        params.format = PixelFormat.TRANSLUCENT;
        // WRAP_CONTENT lets the button take its own size, and onScroll later reads that measured
        // size to center the button under the finger.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The button starts at the top-left corner of the reference area.
        params.x = 0;
        params.y = 0;
        //参照点  不然默认参照点是屏幕中心  偏移量会有偏差
        params.gravity = Gravity.LEFT | Gravity.TOP;
        final Button button = new Button(ZendeRaApplication.getInstance());
        button.setText("清除标志");
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The stored value is only rewritten when it isn't already -1, and the toast shows
                // either way.
                int defPageDate = SharePreferenceUtils.getInstance().getConfig("switch_target_page");
                if (defPageDate != -1)
                    SharePreferenceUtils.getInstance().putConfig("switch_target_page", -1);
                Toasty.normal(ZendeRaApplication.getInstance(), "清除成功").show();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Centers the button on the finger, with 25 extra pixels upward: a finger at raw
                // (300, 500) and a 200x100 button give x = 300 - 100 = 200 and y = 500 - 50 - 25 =
                // 425.
                params.x = (int) e2.getRawX() - button.getMeasuredWidth() / 2;
                params.y = (int) e2.getRawY() - button.getMeasuredHeight() / 2 - 25;
                windowManager.updateViewLayout(button, params);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        //按钮的触摸事件
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event goes to the detector, and its result is returned as whether
                // the event was handled.
                return gestureDetector.onTouchEvent(event);
            }
        });
        windowManager.addView(button, params);
    }

}
