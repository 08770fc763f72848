/*
 * Builds Joda-Time DateTime values. The string overload and the field-based overloads fix the zone
 * to the GMT+08 offset taken from java.util.TimeZone, while the zone, Calendar and
 * epoch-millisecond overloads leave the zone to the argument or to Joda's defaults.
 */
package com.zendera.rili.utils;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeUtils {
    public static DateTime createDateTime(String instant) {
        // A string with no offset of its own is read as wall time in GMT+08; text Joda cannot
        // parse throws IllegalArgumentException.
        return new DateTime(instant, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+08")));
    }

    /**
     * Months run 1 to 12 as in Joda; a field out of range throws.
     */
    public static DateTime createDateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour) {
        return new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+08")));
    }
    public static DateTime createDateTime(DateTimeZone zone) {
        return new DateTime(zone);
    }
    public static DateTime createDateTime(Calendar instant) {
        return new DateTime(instant);
    }

    public static DateTime createDateTime(long instant) {
        return new DateTime(instant);
    }

    public static DateTime createDateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute) {
        return new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+08")));
    }
    public static DateTime createDateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute,int millisOfSecond) {
        return new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+08")));
    }
}
