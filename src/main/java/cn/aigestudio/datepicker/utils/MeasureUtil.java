/*
 * Converts density-independent pixels to whole pixels with the screen density, rounding half up: 3
 * dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package cn.aigestudio.datepicker.utils;

import android.content.Context;

public final class MeasureUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
