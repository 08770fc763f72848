/*
 * Extends the platform Dialog so an optional listener hears about two ways the user can leave it.
 * These are touches that the base dialog handles and releases of the back or escape key. Each
 * event is still passed to the base class first, and its result is returned unchanged.
 */
package com.zendera.rili.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class EventDialog extends Dialog {

    /**
     * Optional; when null, touches and key releases behave as in a plain Dialog and nothing is
     * reported.
     */
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventDialog(Context context) {
        super(context);
    }

    public EventDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EventDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base Dialog returns true when the touch fell outside the window and the dialog
        // cancels on outside touch, so this result is used as the outside-click signal.
        boolean handle = super.onTouchEvent(event);
        Log.d("log", "ret:" + handle);
        if (handle) {
            if (eventListener != null) {
                eventListener.dismissWithOutsideClick();
            }
        }
        return handle;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The listener is told on every back or escape key release, whatever the base call
        // returned.
        boolean handle = super.onKeyUp(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (eventListener != null) {
                eventListener.dismissWithBackkey();
            }
        }
        return handle;
    }

    public interface EventListener {
        void dismissWithOutsideClick();

        void dismissWithBackkey();
    }
}
