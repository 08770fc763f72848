/*
 * Plays two roles. Static helpers give day differences, the year's stem-branch name, zodiac animal
 * and week start. An instance from solar2Lunar(Calendar) holds a lunar date converted by
 * LunarSolarConverter. Day differences go through Julian day numbers of the year, month and day
 * fields, so time of day and daylight saving do not affect them.
 */
package cn.aigestudio.datepicker.utils;

import java.util.Calendar;

/**
 * 农历日期与日期工具。solar2Lunar(Calendar) 得到的实例保存该日的农历年月日。
 */
public class CalendarUtils {
    public static final String[] LunarDayName = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Set only by solar2Lunar. An instance from the constructor holds zeros.
     */
    private int year;
    private int month;
    private int date;
    private boolean leapMonth;

    public static CalendarUtils solar2Lunar(Calendar calendar) {
        Lunar lunar = solar2Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        CalendarUtils utils = new CalendarUtils();
        utils.year = lunar.lunarYear;
        utils.month = lunar.lunarMonth;
        utils.date = lunar.lunarDay;
        utils.leapMonth = lunar.isleap;
        return utils;
    }

    /**
     * @param month 公历月，1~12
     */
    public static Lunar solar2Lunar(int year, int month, int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        return LunarSolarConverter.SolarToLunar(solar);
    }

    /**
     * 两日相差的天数（a 减 b），只比较年月日。field 为日的单位（Calendar.DATE）。
     */
    public static long solarDiff(Calendar a, Calendar b, int field) {
        // field is ignored and the result is always in days. For example, January 1 at 23:00 minus
        // December 31 at 01:00 gives 1.
        return epochDay(a) - epochDay(b);
    }

    /**
     * The millisecond times are read in the default time zone before comparing dates.
     */
    public static long solarDiff(long a, long b, int field) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return solarDiff(ca, cb, field);
    }

    /**
     * 按时刻相减，不足一天的部分舍去。
     */
    public static long solarDiff_NoZero(Calendar a, Calendar b, int field) {
        // Integer division truncates toward zero, so 22 hours gives 0 and -22 hours also gives 0.
        return (a.getTimeInMillis() - b.getTimeInMillis()) / DAY_MILLIS;
    }

    private static long epochDay(Calendar c) {
        return LunarSolarConverter.jdn(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @return 农历年的干支，如 甲子
     */
    public static String getTraditionalYearName(int lunarYear) {
        // Offset 4 puts the cycle start at 甲子. For 2024, (2020%60) = 40, which gives GAN[0] 甲 and
        // ZHI[4] 辰. The second modulo keeps years below 4 non-negative.
        int i = ((lunarYear - 4) % 60 + 60) % 60;
        return GAN[i % 10] + ZHI[i % 12];
    }

    /**
     * @return 农历年的生肖，如 鼠
     */
    public static char getAnimalYearName(int lunarYear) {
        // For 2024, 2020%12 = 4, which gives 龙.
        return ANIMALS.charAt(((lunarYear - 4) % 12 + 12) % 12);
    }

    /**
     * 设置里的每周起始日（周日或周一）。
     *
     * @return Calendar.MONDAY 或 Calendar.SUNDAY
     */
    public static int getWeekStart(String name) {
        // Any other text, including null, gives Sunday.
        return "周一".equals(name) ? Calendar.MONDAY : Calendar.SUNDAY;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    /**
     * @param month 1~12
     * @return 正、二……冬、腊
     */
    public String getMonthName(int month) {
        return LunarSolarConverter.getLunarMonthName(month);
    }

    /**
     * @param day 1~30
     * @return 初一……三十
     */
    public String getDayName(int day) {
        // A day outside 1 to 30 throws ArrayIndexOutOfBoundsException.
        return LunarDayName[day - 1];
    }
}
