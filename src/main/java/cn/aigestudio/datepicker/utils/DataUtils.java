/*
 * Static date helpers: weekday labels and week numbers through java.util.Calendar, month lengths
 * and leap years, splitting and reformatting dash-separated date strings, solar term instants, and
 * the seasonal markers 入梅, 出梅, 数九 and 三伏. The marker methods take a solar term from sTerm or
 * sTerm2, read a position from HuangLiUtils.getStemsBranchDay, and step forward a computed number
 * of days. sTerm and sTerm2 both reset and return the one static Calendar sca, so a caller must
 * read the result before calling either again. The four marker methods each cache their computed
 * dates in a static map per year key and answer later calls from it.
 */
package cn.aigestudio.datepicker.utils;

import android.util.Log;

import cn.aigestudio.datepicker.bizs.calendars.DPCNCalendar;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public final class DataUtils {


    // 数组转换
    public static String[][] arraysConvert(String[] source, int row, int column) {
        // Allocates a row-by-column array, then fills row i from source[i * column] through
        // source[i * column + column - 1]. For a source of six items with row 2 and column 3, t[1]
        // holds source[3], source[4] and source[5]. The source must hold at least row * column
        // items, or System.arraycopy throws IndexOutOfBoundsException; any extra items are
        // ignored.
        int[] dims = new int[]{row, column};
        String[][] t = (String[][]) Array.newInstance(String.class, dims);
        for (int i = 0; i < row; i++) {
            t[i] = new String[column];
            System.arraycopy(source, i * column, t[i], 0, column);
        }
        return t;
    }

    // 获取星期几 参数为整形(getDayOfWeek)
    public static String getDayOfWeekInt(int year, int month, int date) {
        String DayOfWeek = "";
        // Only year, month and day are set, so the time of day stays at the current moment, which
        // does not affect the weekday. The input month is 1-based while Calendar.MONTH is 0-based,
        // hence month - 1. The default Calendar is lenient, so an out-of-range day rolls over:
        // 2023, 2, 30 is read as 2 March 2023.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        // Maps Sunday to "0" through Saturday to "6". The empty initial value is never returned,
        // because DAY_OF_WEEK is always one of the seven constants.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                DayOfWeek = "0";
                break;
            case Calendar.MONDAY:
                DayOfWeek = "1";
                break;
            case Calendar.TUESDAY:
                DayOfWeek = "2";
                break;
            case Calendar.WEDNESDAY:
                DayOfWeek = "3";
                break;
            case Calendar.THURSDAY:
                DayOfWeek = "4";
                break;
            case Calendar.FRIDAY:
                DayOfWeek = "5";
                break;
            case Calendar.SATURDAY:
                DayOfWeek = "6";
                break;
        }
        return DayOfWeek;
    }

    // 获取星期几 参数为整形(星期日 ..)
    public static String getDayOfWeek(int year, int month, int date) {
        String DayOfWeek = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        // Uses the same date setup as getDayOfWeekInt but returns the full Chinese weekday name,
        // such as 星期日 for Sunday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                DayOfWeek = "星期日";
                break;
            case Calendar.MONDAY:
                DayOfWeek = "星期一";
                break;
            case Calendar.TUESDAY:
                DayOfWeek = "星期二";
                break;
            case Calendar.WEDNESDAY:
                DayOfWeek = "星期三";
                break;
            case Calendar.THURSDAY:
                DayOfWeek = "星期四";
                break;
            case Calendar.FRIDAY:
                DayOfWeek = "星期五";
                break;
            case Calendar.SATURDAY:
                DayOfWeek = "星期六";
                break;
        }
        return DayOfWeek;
    }

    public static String getDayOfWeek2(int year, int month, int date) {
        String DayOfWeek = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        // Returns the short 周 form. getDayOfWeekZhou gives the same results and also writes a log
        // line.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                DayOfWeek = "周日";
                break;
            case Calendar.MONDAY:
                DayOfWeek = "周一";
                break;
            case Calendar.TUESDAY:
                DayOfWeek = "周二";
                break;
            case Calendar.WEDNESDAY:
                DayOfWeek = "周三";
                break;
            case Calendar.THURSDAY:
                DayOfWeek = "周四";
                break;
            case Calendar.FRIDAY:
                DayOfWeek = "周五";
                break;
            case Calendar.SATURDAY:
                DayOfWeek = "周六";
                break;
        }
        return DayOfWeek;
    }

    public static String getDayOfWeekZhou(int year, int month, int date) {
        String DayOfWeek = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        int enums = calendar.get(Calendar.DAY_OF_WEEK);
        // Logs every call at error level, with the inputs and the raw DAY_OF_WEEK value, which
        // runs from 1 for Sunday to 7 for Saturday.
        Log.e("要获取周 = ", year + " ==" + month + " ==" + date + "==" + enums);
        switch (enums) {
            case Calendar.SUNDAY:
                DayOfWeek = "周日";
                break;
            case Calendar.MONDAY:
                DayOfWeek = "周一";
                break;
            case Calendar.TUESDAY:
                DayOfWeek = "周二";
                break;
            case Calendar.WEDNESDAY:
                DayOfWeek = "周三";
                break;
            case Calendar.THURSDAY:
                DayOfWeek = "周四";
                break;
            case Calendar.FRIDAY:
                DayOfWeek = "周五";
                break;
            case Calendar.SATURDAY:
                DayOfWeek = "周六";
                break;
            default:
                break;
        }
        return DayOfWeek;
    }

    public static int getNumWeek(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        // WEEK_OF_YEAR follows the default locale's first day of the week and its minimal days in
        // the first week, so a late-December date can report week 1.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    // 获取当月天数
    public static int getMothonDays(int year, int month) {
        // Returns 0 for a month outside 1 to 12, which isRuMei and isChuMei treat as no match.
        // February goes through isLeapYear, so 1900 gives 28 days and 2000 gives 29.
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                boolean isleap = isLeapYear(year);
                if (isleap) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                break;
        }
        return days;
    }

    /**
     * 判断是否为闰年
     * <p>
     * (year能被4整除 并且 不能被100整除) 或者 year能被400整除,则该年为闰年.
     *
     * @param year 年代（如2012）
     * @return 是否为闰年
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static String[] getStringOfDay(String date) {
        // The pattern [-] is a regex class that matches a single dash, so "2013-06-10" yields
        // three parts; a string with no dash comes back as one part.
        String[] datestring = date.split("[-]");
        return datestring;
    }

    // 得到该日的时间(2013-06-10 --> 2013年06月10日)
    public static String getStringTime(String date) {
        // Needs at least three dash-separated parts, or the indexing throws
        // ArrayIndexOutOfBoundsException. Parts are used as written, so any zero padding is kept.
        String[] datestring = getStringOfDay(date);
        String year = datestring[0] + "年";
        String month = datestring[1] + "月";
        String day = datestring[2] + "日";
        String putDate = year + month + day;
        return putDate;
    }

    public static String getStringMonthday(String date) {
        // Drops the year, so "2013-06-10" becomes 06月10日; it also needs at least three parts.
        String[] datestring = getStringOfDay(date);
        String month = datestring[1] + "月";
        String day = datestring[2] + "日";
        String putDate = month + day;
        return putDate;
    }

    /**
     * Twenty-four minute offsets indexed by the n passed to sTerm, so n must be 0 to 23; sTerm
     * multiplies each by 60000 to get milliseconds.
     */
    static final long[] STermInfo = new long[]{0, 21208, 43467, 63836, 85337,
            107014, 128867, 150921, 173149, 195551, 218072, 240693, 263343,
            285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795,
            462224, 483532, 504758};
    /**
     * Shared by sTerm and sTerm2, which both reset and return this instance, so a returned
     * Calendar changes on the next call to either method.
     */
    private static Calendar sca = Calendar.getInstance();

    public static Calendar sTerm(int y, int n) {
        // Starts from the fixed local time 1900-01-06 02:05:00. It adds 31556925974.7 ms, about
        // 365.2422 days, for each year past 1900, plus the offset of the term. For y = 1901 and n
        // = 0, the result is that base moved forward by 31556925974 ms, since the cast to long
        // drops the fraction.
        sca.set(1900, 0, 6, 2, 5, 0);
        long l = sca.getTime().getTime();
        sca.setTime(new Date(
                (long) ((31556925974.7D * (y - 1900)) + STermInfo[n] * 60000L + l)));
        return sca;
    }

    public static Calendar sTerm2(int y, int n) {
        try {

            // TermTable holds 24 day counts per year from 1900 on. The count at (y - 1900) * 24 +
            // n is added to 1 January of y at midnight, so y = 1901 with n = 11 reads index 35.
            int days = cn.aigestudio.datepicker.utils.HuangLiData.TermTable[(y - 1900) * 24
                    + n];
            sca.set(y, 0, 1, 0, 0, 0);
            sca.add(Calendar.DATE, days);
            return sca;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }


    /**
     * Key is the year as text; the value is "month_day" without padding, such as "6_15".
     */
    private static final HashMap<String, String> mRuMeiMap = new HashMap<>();//入梅
    private static final HashMap<String, String> mChuMeiMap = new HashMap<>();//出梅
    /**
     * Keyed by the year in which the winter season ends. Each inner map holds the nine period
     * starts under "year_month_day" keys, because one season spans two calendar years.
     */
    private static final HashMap<String, HashMap<String, String>> mShuJiuMap = new HashMap<>();
    /**
     * Keyed by year; the inner keys are "month_day" and the values are 初伏, 中伏 or 末伏.
     */
    private static final HashMap<String, HashMap<String, String>> mSanfuMap = new HashMap<>();

    //判断某一天是否是入梅
    public static boolean isRuMei(int year,int month,int day) {
        // Once a year is cached, the answer is only a string compare against "month_day". The term
        // lookup below therefore runs once per year, unless it returns or fails before the cache
        // is written.
        String data = mRuMeiMap.get("" + year);
        int lastMonth, lastDay, rijin, rimei;
        try {
            if (data != null) {
                if ((month + "_" + day).equals(data)) {
                    return true;
                } else {
                    return false;
                }
            }
            Calendar sc = sTerm(year, 10);
            lastMonth = sc.get(Calendar.MONTH) + 1;//芒种所在月份
            lastDay = sc.get(Calendar.DAY_OF_MONTH);//芒种在那个月的那一天


            int days = HuangLiUtils.getStemsBranchDay(sc);//芒种在六十甲子中的位置
            // 0 % 10 + 1 is also 1, so this branch gives the same value as the formula; for a
            // non-negative days, rijin runs from 1 to 10.
            if (days == 0) {
                rijin = 1;
            } else {
                rijin = days % 10 + 1;//天干位置
            }
            int mday = DataUtils.getMothonDays(year, month);//当月天数
            // A month outside 1 to 12 gives 0 days, and returning here skips caching for this
            // call.
            if (mday == 0){
                return false;
            }
            int day2;
            // The offset is 13 - rijin or 3 - rijin, so rijin plus the offset is 13 or 3, and the
            // result falls 1 to 10 days after 芒种, never on the same day: rijin 3 gives 10 days,
            // rijin 2 gives 1. A day past mday moves into the next month with the remainder, so 38
            // with mday 30 becomes day 8.
            if (rijin >= 3) {
                day2 = lastDay + 13 - rijin;
                if (day2 > mday) {
                    lastMonth++;
                    day2 = day2 % mday;
                }
            } else {
                day2 = lastDay + 3 - rijin;
                if (day2 > mday) {
                    lastMonth++;
                    day2 = day2 % mday;
                }
            }
            rimei = day2;
            // The date for the year is cached whatever day was asked about, so later calls for any
            // day of that year use the cache.
            mRuMeiMap.put("" + year, lastMonth + "_" + rimei);
            if (lastMonth == month && rimei == day) {
                return true;
            }
        }catch (Exception e){
            Log.e("rumei ==",e.getMessage());
        }
        return false;
    }
    public static boolean isChuMei(int year,int month,int day){
        try {


            String data = mChuMeiMap.get("" + year);
            int lastMonth, lastDay, chujin, rimei;
            if (data != null) {
                if ((month + "_" + day).equals(data)) {
                    return true;
                } else {
                    return false;
                }
            }
            Calendar sc = sTerm(year, 12);//小暑
            lastMonth = sc.get(Calendar.MONTH) + 1;
            lastDay = sc.get(Calendar.DAY_OF_MONTH);


            int days = HuangLiUtils.getStemsBranchDay(sc);// 是六十甲子中的多少
            // chujin runs from 1 to 12 for a non-negative days, and the days == 0 branch matches
            // the formula.
            if (days == 0) {
                chujin = 1;
            } else {
                chujin = days % 12 + 1;// 地支位置
            }
            int mday = DataUtils.getMothonDays(year, month);// 当月天数
            if (mday == 0){
                return false;
            }
            int day2;
            // The offset is 20 - chujin or 8 - chujin, so chujin plus the offset is 20 or 8, and
            // 出梅 falls 1 to 12 days after 小暑: chujin 8 gives 12 days, chujin 7 gives 1. The month
            // rollover works as in isRuMei.
            if (chujin >= 8) {
                day2 = lastDay + 20 - chujin;
                if (day2 > mday) {
                    lastMonth++;
                    day2 = day2 % mday;
                }
            } else {
                day2 = lastDay + 8 - chujin;
                if (day2 > mday) {
                    lastMonth++;
                    day2 = day2 % mday;
                }
            }


            rimei = day2;
            // Cached per year in the same way as isRuMei.
            mChuMeiMap.put("" + year, lastMonth + "_" + rimei);
            if (lastMonth == month && rimei == day) {
                return true;
            }

    }catch (Exception e){
            Log.e("chumei ==",e.getMessage());
        }

        return false;
    }

    public  static String getShuJiu(int year,int month,int day){
        // Dates in November and December are filed under the next year, so one cache entry covers
        // a whole season from 冬至 into the following spring. Any day that does not start a period
        // returns the empty string.
        HashMap<String, String> hashMap = mShuJiuMap.get((month >= 11 ? year + 1 : year) + "");
        if (hashMap != null) {
            String s = hashMap.get(year+"_"+month + "_" + day);
            if (s != null) {
                return s;
            }else {
                return "";
            }
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        // 冬至 is taken from the year the season starts: the same year for November and December,
        // the previous year otherwise.
        Calendar sc = sTerm(month >= 11 ? year : year - 1, 23);//冬至
        // The Joda DateTime reads the instant from sca at this point, so a later reuse of sca by
        // sTerm or sTerm2 cannot change it.
        DateTime dateTime = new DateTime(sc);
        //算出的日子不是节气时顺延一天
        boolean isSolarTerm = new DPCNCalendar().isSolarTerm(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
        if (!isSolarTerm){
            dateTime = dateTime.plusDays(1);
        }

        for (int i = 0; i < 9; i++) {
            try{
                DateTime dateTime2;

                // Each period starts 9 days after the previous one, so 九九 starts 72 days after the
                // first day. If 冬至 is 22 December, 二九 starts on 31 December and 三九 on 9 January of
                // the next year.
                dateTime2 = dateTime.plusDays(i * 9);

                int year2 = dateTime2.getYear();
                int month2 = dateTime2.getMonthOfYear();
                int day2 = dateTime2.getDayOfMonth();


                switch (i) {
                    case 0:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "一九");
                        break;
                    case 1:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "二九");
                        break;
                    case 2:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "三九");
                        break;
                    case 3:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "四九");
                        break;
                    case 4:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "五九");
                        break;
                    case 5:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "六九");
                        break;
                    case 6:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "七九");
                        break;
                    case 7:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "八九");
                        break;
                    case 8:
                        hashMap2.put(year2+"_"+month2+"_"+day2, "九九");
                        break;
                }

            }catch (Exception e){
                Log.e("execption", "getShuJiu=" + e.toString());
                break;
            }

        }
        mShuJiuMap.put("" + (month >= 11 ? year + 1 : year), hashMap2);

        // The cache now holds this key, so the recursive call is answered from the lookup without
        // recomputing.
        return getShuJiu(year, month, day);
    }

    public static String getSanFu(int year,int month,int day){
        HashMap<String, String> map = mSanfuMap.get(year + "");
        if(map!=null){
            String string = map.get(month + "_" + day);
            if(string!=null){
                return string;
            }else{
                return "";
            }
        }
        map = new HashMap<>();
        Calendar sc = sTerm2(year, 11);//夏至
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // dateTime2 and i are taken from 夏至 before sc is reused for 立秋 below, which resets the
        // shared sca.
        DateTime dateTime2 = new DateTime(sc);
        int i = HuangLiUtils.getStemsBranchDay(sc);
        int rijin = i % 10 + 1;

        DateTime dateTime;
        // The offset is 20 + (7 - rijin) or 20 + (17 - rijin), between 20 and 29 days, and makes
        // rijin plus the offset end in 7: rijin 1 gives 26 days, rijin 7 gives 20, and rijin 8
        // gives 29.
        if (rijin <= 7) {
            dateTime = dateTime2.plusDays(20 + (7 - rijin));
            map.put(dateTime.getMonthOfYear() + "_" + dateTime.getDayOfMonth(), "初伏");
        }else {
            dateTime = dateTime2.plusDays(20 + (10 + (7 - rijin)));
            map.put(dateTime.getMonthOfYear() + "_" + dateTime.getDayOfMonth(), "初伏");
        }



        DateTime dateTime3;
        // 中伏 starts exactly 10 days after 初伏.
        dateTime3 = dateTime.plusDays(10);
        map.put(dateTime3.getMonthOfYear() + "_" + dateTime3.getDayOfMonth(), "中伏");

        sc = sTerm2(year, 14);//立秋
        i = HuangLiUtils.getStemsBranchDay(sc);
        rijin = i % 10 + 1;
        DateTime dateTime4;
        // The offset is 7 - rijin, 10, or 17 - rijin, which keeps rijin plus the offset at 7 or
        // 17, so 末伏 falls 1 to 10 days after 立秋: rijin 6 gives 1 day, rijin 7 gives 10, and rijin
        // 8 gives 9.
        if (rijin < 7) {
            dateTime = new DateTime(sc);
            dateTime4 = dateTime.plusDays(7 - rijin);

        }else if(rijin == 7){
            dateTime = new DateTime(sc);
            dateTime4 = dateTime.plusDays(10);
        }else{
            dateTime = new DateTime(sc);

            dateTime4 = dateTime.plusDays(10 + (7 - rijin));

        }
        map.put(dateTime4.getMonthOfYear() + "_" + dateTime4.getDayOfMonth(), "末伏");
        mSanfuMap.put(year + "", map);
        // Answers through the cache in the same way as getShuJiu; only the three start days carry
        // a label, and any other date returns the empty string.
        return getSanFu(year, month, day);
    }

}
