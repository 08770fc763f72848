/*
 * Detaches a view from its parent group, doing nothing for null or a parentless view.
 */
package com.zendera.rili.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
