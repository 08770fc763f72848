package com.zendera.rili.calendarEvent;

import java.util.Calendar;

/**
 * Time helpers of the system calendar events.
 */
public class DateTime {

    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
