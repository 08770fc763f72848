package com.jalnovel.library.LoopView;

import com.jalnovel.library.RunMonthManager;

import java.util.Calendar;

import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;

/**
 * Day helpers of the wheel date pickers.
 */
public class DataUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Number of days (29 or 30) of a lunar month: the month numbered month, or with isLeap the
     * year's leap month.
     */
    public static int monthDays(int year, int month, boolean isLeap) {
        Integer leapMonth = RunMonthManager.mRunHashMap.get(year);
        Lunar lunar = new Lunar();
        lunar.lunarYear = year;
        lunar.lunarMonth = isLeap && leapMonth != null ? leapMonth : month;
        lunar.isleap = isLeap;
        lunar.lunarDay = 30;
        return LunarSolarConverter.SolarToLunar(LunarSolarConverter.LunarToSolar(lunar)).lunarDay == 30 ? 30 : 29;
    }

    /**
     * The weekday of a solar date (month 1-12), as "星期一".
     */
    public static String getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
