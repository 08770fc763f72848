// Stand-in for the feed SDK (not served): dp to pixels on the device's display.
package com.raltarel.core.android;

import android.content.res.Resources;

public class BLDensity {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
