package com.jalnovel.library;

import android.view.Gravity;

/**
 * The show and hide animations of an alert view: a slide from the bottom for one at the bottom,
 * a fade for one in the centre.
 */
public class AlertAnimateUtil {

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.dialog_bottom_in : R.anim.dialog_bottom_out;
        }
        return isInAnimation ? R.anim.dialog_fade_in : R.anim.dialog_fade_out;
    }
}
