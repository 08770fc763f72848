/*
 * Reads density values from the given context's display metrics and converts dp to whole pixels.
 */
package com.zendera.rili.utils;

import android.content.Context;

/**
 * Screen density helpers for the rain chart.
 */
public class DisplayUtils {

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }
}
