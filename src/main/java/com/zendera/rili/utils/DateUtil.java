/*
 * Date and time helpers working in the default zone and locale: relative-day and weekday labels,
 * formatting and parsing, day spans, rounded "ago" and duration strings, and checks of whether a
 * time falls in a window. Many checks turn dates into fixed-width, zero-padded strings such as
 * "yyyyMMdd" or "HH:mm" and compare them as text, which orders them the same way as the numbers
 * they hold. The shared SimpleDateFormat fields keep mutable state, so every method that uses them
 * is static synchronized on the class, while format() makes a fresh formatter per call.
 */
package com.zendera.rili.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    public static final int DATE_BEFORE = 0;
    public static final int DATE_SOME = 1;
    public static final int DATE_AFTER = 2;

    private static final SimpleDateFormat sdfCommon = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat sdfTransactionIn = new SimpleDateFormat("HHmmss");

    private static final SimpleDateFormat sdfTransactionOut = new SimpleDateFormat("HH:mm");

    private static final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat sdfYMDChinese = new SimpleDateFormat("yyyy年MM月dd日");
    private static final String SUN_UP = "06:00";
    private static final String NIGHT_MODEL_START = "23:00";
    private static final String NIGHT_MODEL_END = "06:00";
    private static final String SUN_DOWN = "19:00";


    /**
     * Keeps the current time of day and steps back one calendar day, so month and year boundaries
     * roll over.
     */
    public static Date yesterday() {// 获得：昨天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    public static boolean isYesterday(Date date) {
        return isSameDay(DateUtil.yesterday(), date);
    }


    public static Date today() {
        return new Date();
    }

    public static String todayStr() {
        return DateUtil.format(DateUtil.today(), "yyyy-MM-dd");
    }

    public static boolean isToday(Date date) {
        return isSameDay(DateUtil.today(), date);
    }

    public static boolean isToday(long mills) {
        return isSameDay(DateUtil.today(), new Date(mills));
    }

    public static Date tomorrow() {// 获得：明天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    public static boolean isTomorrow(Date date) {// 判断：是否明天
        return isSameDay(DateUtil.tomorrow(), date);
    }

    /**
     * Two instants count as the same day when their local yyyyMMdd strings match, so different
     * times on one day compare equal.
     */
    public static boolean isSameDay(Date now, Date other) {
        return format(now, "yyyyMMdd").equals(format(other, "yyyyMMdd"));
    }

    /**
     * The relative labels are checked first, so a date within a day of today gets 昨天, 今天 or 明天
     * rather than its weekday.
     */
    public static String week(Date date) {
        String weekStr = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (isYesterday(date)) {
            weekStr = "昨天";
        } else if (isToday(date)) {
            weekStr = "今天";
        } else if (isTomorrow(date)) {
            weekStr = "明天";
        } else {
            String[] sdfs = new String[]{"周日", "周一", "周二", "周三", "周四", "周五",
                    "周六"};
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
            // indexes an array that starts at Sunday.
            int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            weekStr = sdfs[i];
        }

        return weekStr;
    }

    public static String weekDate(Date date) {
        String weekStr = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] sdfs = new String[]{"周日", "周一", "周二", "周三", "周四", "周五",
                "周六"};
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weekStr = sdfs[i];

        return weekStr;
    }

    public static int weekDateNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Renumbers so Monday is 1 and Sunday is 7: a Sunday gives index 0 and thus 7, a Monday
        // index 1 and thus 1.
        int[] sdfs = new int[]{7, 1, 2, 3, 4, 5,
                6};
        return sdfs[i];
    }

    public static String weekXQ(Date date) {
        String weekStr = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] sdfs = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weekStr = sdfs[i];

        return weekStr;
    }

    /**
     * A new SimpleDateFormat per call means no lock is needed; a bad pattern or a null date is
     * caught and yields an empty string.
     */
    public static String format(Date date, String format) {
        String timeStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timeStr = sdf.format(date);
        } catch (Exception e) {
        }
        return timeStr;
    }

    /**
     * Compares the current "HH:mm" with start and end as strings, inclusive at both ends, so both
     * must be zero-padded "HH:mm"; when start sorts after end, as for "23:00" to "06:00", no time
     * matches.
     */
    public static boolean isSection(String start, String end) {
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return false;
        }
        String now = format(new Date(), "HH:mm");

        if (start.compareTo(now) <= 0 && end.compareTo(now) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * True only when the date falls on a later local calendar day than today, since today's
     * yyyyMMdd must sort before the date's.
     */
    public static boolean isPastDay(Date date) {
        return format(today(), "yyyyMMdd").compareTo(
                format(date, "yyyyMMdd")) < 0;
    }

    /**
     * Whole seconds elapsed since d, negative for a future date; a null date yields
     * Integer.MAX_VALUE, i.e. as long ago as can be reported.
     */
    public static int pastSecond(Date d) {
        if (d == null) {
            return Integer.MAX_VALUE;
        } else {
            return (int) ((new Date().getTime() - d.getTime()) / 1000);
        }
    }

    public static int pastSecond(long time) {
        // Zero is treated as "no time", matching the null case above and the 0 that toTimestamp
        // returns on a parse failure.
        if (time == 0) {
            return Integer.MAX_VALUE;
        } else {
            return (int) ((new Date().getTime() - time) / 1000);
        }
    }

    public static String ago(Date date) {
        return ago(date.getTime());
    }

    public static String ago(long dateTs) {
        // The gap is absolute, so a future time also yields a string ending in 前; dividing the
        // long by 1000L first truncates to whole seconds before the double conversion.
        double delta = Math.abs(new Date().getTime() - dateTs) / 1000L * 1.0;
        double minute = 60;
        double hour = minute * 60;
        double day = hour * 24;
        double year = day * 365;

        String agoTime = null;
        if (delta < 1.5 * minute) {
            agoTime = "1分钟";
        } else if (delta < 45 * minute) {
            agoTime = Math.round(delta / minute) + "分钟";
        } else if (delta < 90 * minute) {
            agoTime = "1小时";
        } else if (delta < 24 * hour) {
            agoTime = Math.round(delta / hour) + "小时";
        } else if (delta < 42 * hour) {
            agoTime = "1天";
        } else if (delta < 30 * day) {
            agoTime = Math.round(delta / day) + "天";
        } else if (delta < 45 * day) {
            agoTime = "1月";
        } else if (delta < 365 * day) {
            // Months are rounded days divided by 30 in integer arithmetic: 100 days gives 100 / 30
            // = 3, so 3月.
            agoTime = Math.round(delta / day) / 30L + "月";
        } else if (delta < 1.5 * year) {
            agoTime = "1年";
        } else {
            agoTime = Math.round(delta / year) + "年";
        }

        return (agoTime + "前").trim();
    }

    /**
     * Non-numeric text throws NumberFormatException; the result keeps only the "HH:mm" of the
     * instant.
     */
    public static String longStrToDateStr(String longStr) throws Exception {
        return longToDateStr(Long.parseLong(longStr));
    }

    public static synchronized String longToDateStr(long l) {
        String dateStr = "";
        try {
            Date date = new Date(l);
            dateStr = sdfTransactionOut.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static synchronized String longToDateStrCommon(long l) {
        String dateStr = "";
        try {
            Date date = new Date(l);
            dateStr = sdfCommon.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * Counts calendar days from date1 to date2. Same-year dates subtract DAY_OF_YEAR. When date2
     * falls in a later year, the day count of each year from date1's year up to date2's is added;
     * when it falls in an earlier year, that of each year from date2's year up to date1's is taken
     * away. Example: day 365 of a 365-day year to day 1 of the next gives 1 - 365 + 365 = 1, and
     * back again 365 - 1 - 365 = -1.
     */
    public static int betweenDays(Date date1, Date date2) {
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTime(date1);
        Calendar calendar2 = new GregorianCalendar();
        calendar2.setTime(date2);
        // day1 is read from calendar2 (date2) and day2 from calendar1, so difference is date2's
        // day of year minus date1's.
        int day1 = calendar2.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar1.get(Calendar.DAY_OF_YEAR);

        int difference = day1 - day2;
        System.out.println("days=" + difference);
        int year2 = calendar2.get(Calendar.YEAR);
        int year1 = calendar1.get(Calendar.YEAR);
        if (year1 != year2) // 不同年
        {
            int timeDistance = 0;
            // The day count of each year between the two is added when date2's year is later and
            // taken away when it is earlier.
            if (year2 > year1) {
                do {
                    // 获取当年的总天数
                    timeDistance += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
                    // Moving calendar1 forward a year makes the next pass read that year's length,
                    // 366 for a leap year, until its year equals date2's.
                    calendar1.add(Calendar.YEAR, 1);
                    year1 = calendar1.get(Calendar.YEAR);
                } while (year1 != year2);
            } else {
                do {
                    timeDistance -= calendar2.getActualMaximum(Calendar.DAY_OF_YEAR);
                    calendar2.add(Calendar.YEAR, 1);
                    year2 = calendar2.get(Calendar.YEAR);
                } while (year2 != year1);
            }
            difference += timeDistance;
            return difference;
        } else {
            return difference;
        }
    }

    /**
     * Same output as longToDateStr; isDay and isNightModel rely on this "HH:mm" string for their
     * text comparisons.
     */
    public static synchronized String longToDateStrHour(long l) {
        String dateStr = "";
        try {
            Date date = new Date(l);
            dateStr = sdfTransactionOut.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static synchronized String longToChineseDateStr(long l) throws Exception {
        Date date = new Date(l);
        return sdfYMDChinese.format(date);
    }

    /**
     * Reads a six-digit "HHmmss" value and rewrites it as "HH:mm", e.g. "083015" becomes "08:30";
     * unparsable text prints a stack trace and returns "".
     */
    public static synchronized String formatTransactionTime(String timestamp) {
        try {
            Date date = sdfTransactionIn.parse(timestamp);
            return sdfTransactionOut.format(date);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * 是否是白天
     */
    public static boolean isDay(long mTime) {
        boolean ret = false;
        String currtentTime = longToDateStrHour(mTime);
        // Daytime is 06:00 through 19:00 inclusive, decided by string order of "HH:mm"; 19:01
        // already counts as not day.
        if (SUN_UP.compareTo(currtentTime) <= 0 && SUN_DOWN.compareTo(currtentTime) >= 0) {
            ret = true;
        }
        return ret;

    }

    /**
     * 是否是夜间模式
     */
    public static boolean isNightModel(long mTime) {
        boolean ret = false;
        String currtentTime = longToDateStrHour(mTime);
        // The night window wraps past midnight, so it is the union of "from 23:00" and "up to
        // 06:00": 23:30, 05:59 and 06:00 match, 06:01 does not.
        if (NIGHT_MODEL_START.compareTo(currtentTime) <= 0 || NIGHT_MODEL_END.compareTo(currtentTime) >= 0) {
            ret = true;
        }
        return ret;

    }

    public static synchronized long toTimestamp(String strTime) {
        long timestamp = 0;
        try {
            timestamp = sdfCommon.parse(strTime).getTime();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" string to its "yyyy-MM-dd" part; "" if it cannot be parsed.
     */
    public static synchronized String formatTimeYMD(String strTime) {
        String ret = "";
        try {
            Date date = sdfCommon.parse(strTime);
            ret = sdfYMD.format(date);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return ret;
    }

    public static synchronized Date formatTimeYMD(Date date) {
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time, giving local midnight of
            // the same day; null on failure.
            return sdfYMD.parse(sdfYMD.format(date));
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized boolean betweenTwoTime(String startTime, String endTime) {
        boolean ret = false;
        Calendar cal = Calendar.getInstance();
        try {
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            StringBuilder sb = new StringBuilder();
            // Each field is zero-padded because the adjacent numeric fields of "HHmmss" are parsed
            // at fixed width; 9:05:07 must read "090507", not "957".
            sb.append(hour < 10 ? "0" + hour : hour);
            sb.append(minute < 10 ? "0" + minute : minute);
            sb.append(second < 10 ? "0" + second : second);
            // All three values are parsed with the same pattern, so they land on one base day and
            // only the time of day is compared; both bounds are exclusive, and a window that wraps
            // past midnight never matches.
            Date now = sdfTransactionIn.parse(sb.toString());
            Date sDate = sdfTransactionIn.parse(startTime);
            Date eDate = sdfTransactionIn.parse(endTime);
            if (now.after(sDate) && now.before(eDate)) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static synchronized boolean betweenTwoDate(String startTime, String endTime) {
        boolean ret = false;
        try {
            Date now = new Date();
            Date sDate = sdfCommon.parse(startTime);
            Date eDate = sdfCommon.parse(endTime);
            // Compares against full "yyyy-MM-dd HH:mm:ss" bounds, exclusive at both ends; any
            // parse failure gives false.
            if (now.after(sDate) && now.before(eDate)) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String currentYearMonthDay() {
        return format(new Date(), "yyyyMMdd");
    }

    /**
     * 传入秒数，计算时分秒
     */
    public static String secToTime(int second) {
        // Zero or negative input gives "00:00"; under an hour the form is "MM:SS", e.g. 125 gives
        // "02:05"; from an hour on it is "HH:MM:SS", e.g. 3725 is 62 minutes, so hour 1, minute 2
        // and second 3725 - 3600 - 120 = 5, giving "01:02:05".
        if (second <= 0) {
            return "00:00";
        } else {
            int min = second / 60;
            if (min < 60) {
                second = second % 60;
                return unitFormat(min) + ":" + unitFormat(second);
            } else {
                int hour = min / 60;
                min = min % 60;
                second = second - hour * 3600 - min * 60;
                return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(second);
            }
        }
    }

    /**
     * 小于10就填充0,工具类
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more are printed as they
        // are, so hours past 99 stay three digits.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static Date afterDaysDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static int compareDate(Date date1, Date date2) {
        // A null date1 is reported as DATE_BEFORE even when date2 is also null; a null date2 alone
        // gives DATE_AFTER.
        if (date1 == null) {
            return DATE_BEFORE;
        } else if (date2 == null) {
            return DATE_AFTER;
        }
        if (date1.before(date2)) {
            return DATE_BEFORE;
        } else if (date1.after(date2)) {
            return DATE_AFTER;
        }
        return DATE_SOME;
    }

    /**
     * 获取当前时间若干小时之后的整点时间，早于9点取当天9点，晚于18点取次日9点
     */
    public static long nextHourForOfTheClock(int hourOf24) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hourOf24);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int hour = 9;
        // Shifted hours 9 through 18 are kept, earlier ones become 9 that day and 19 to 23 become
        // 9 the next day: a shifted time of 22:30 gives 09:00 the next day, 14:40 gives 14:00.
        if (hourOfDay >= 9) {
            if (hourOfDay > 18) {
                calendar.add(Calendar.DATE, 1);
                hour = 9;
            } else {
                hour = hourOfDay;
            }
        }
        // Minutes and seconds are set to zero, so the result can fall before the shifted time.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), hour, 0, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 格式化时间显示
     */
    public static String millesToStr(long mills) {
        String agoTime = null;
        // Treats mills as a length of time, sign ignored, with the same bands as ago but the short
        // units 分 and 时 and no 前 suffix; 5,400,000 ms is exactly 90 minutes, so it misses the
        // 90-minute bound and gives round(5400 / 3600) = 2时.
        long timeSec = Math.abs(mills) / 1000;
        double delta = timeSec * 1.0;
        double minute = 60;
        double hour = minute * 60;
        double day = hour * 24;
        double year = day * 365;
        if (delta < 1.5 * minute) {
            agoTime = "1分";
        } else if (delta < 45 * minute) {
            agoTime = Math.round(delta / minute) + "分";
        } else if (delta < 90 * minute) {
            agoTime = "1小时";
        } else if (delta < 24 * hour) {
            agoTime = Math.round(delta / hour) + "时";
        } else if (delta < 42 * hour) {
            agoTime = "1天";
        } else if (delta < 30 * day) {
            agoTime = Math.round(delta / day) + "天";
        } else if (delta < 45 * day) {
            agoTime = "1月";
        } else if (delta < 365 * day) {
            agoTime = Math.round(delta / day) / 30L + "月";
        } else if (delta < 1.5 * year) {
            agoTime = "1年";
        } else {
            agoTime = Math.round(delta / year) + "年";
        }
        return (agoTime).trim();


    }
}
