/*
 * Converts dp and sp sizes to whole pixels using the display metrics, and reads the screen width
 * in pixels.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;

/**
 * Unit conversions for the weather charts.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // The added 0.5 rounds positive values to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
