/*
 * Only delegates to CalendarUtils.solarDiff, so both give the same whole-day difference.
 */
package cn.aigestudio.datepicker.utils;

import java.util.Calendar;

public class LunarCalendar {
    /**
     * 两日相差的天数（a 减 b），同 CalendarUtils.solarDiff。
     */
    public static long solarDiff(Calendar a, Calendar b, int field) {
        return CalendarUtils.solarDiff(a, b, field);
    }
}
