/*
 * Formats epoch milliseconds by pattern in the default locale, with a new formatter each call.
 */
package com.zendera.rili.calendarEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTimeUtils {

    public static String getTimeString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
