package com.zendera.rili.utils;

import android.app.Activity;

import com.zendera.rili.constant.CoinType;
import com.zendera.rili.ui.DreamMainActivity;
import com.zendera.rili.ui.LuoPanActivity;
import com.zendera.rili.ui.StatutoryHolidayActivity;

import java.util.Calendar;

/**
 * Takes the user from a coin task to the screen where it is done.
 */
public class TaskGuideUtils {
    /** The task the user was sent to do; screens clear it once the task's coins are given. */
    public static String isFromAction = "";

    /** Opens the compass (on day, or today when null), the dream book or the holiday list for the task type. */
    public static void guide(Activity activity, String type, Calendar day) {
        if (activity == null || type == null) {
            return;
        }
        if (type.equals(CoinType.SHARE_COMPASS.value)) {
            Calendar c = day != null ? day : Calendar.getInstance();
            LuoPanActivity.startActivity(activity, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        } else if (type.equals(CoinType.SHARE_DREAM.value) || type.equals(CoinType.DREAM_COIN.value)) {
            DreamMainActivity.startActivity(activity);
        } else if (type.equals(CoinType.SHARE_HOLIDAY.value)) {
            StatutoryHolidayActivity.startActivity(activity);
        }
    }
}
