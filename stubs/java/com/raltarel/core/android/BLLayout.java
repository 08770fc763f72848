// Stand-in for the feed SDK (not served): layout params helpers.
package com.raltarel.core.android;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BLLayout {

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static void setLayoutMargin(ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
    }
}
