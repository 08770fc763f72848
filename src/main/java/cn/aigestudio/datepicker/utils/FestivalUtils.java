/*
 * Loads festival data into a static FestivalData, either from the "holiday_info" string cached in
 * the "holiday" SharedPreferences or from the bundled raw JSON, and answers which festivals fall
 * on a given day. Each lookup builds a string key and reads one of four maps: solar MMDD in getS,
 * lunar MMDD in getL, month plus week-of-month plus weekday in getW, and YYYYMMDD in getC. An
 * entry is kept only when the query year is at least its start year getY and its priority getP
 * reaches a threshold of 3, 5 or 6. Lookups read mFestivalData directly, so getInstance or
 * updateFestivalData must run first. getJieriList and getHotHoliday also add a New Year's Eve
 * entry through fixForChuxi and sort by descending priority.
 */
package cn.aigestudio.datepicker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aigestudio.datepicker.R;
import cn.aigestudio.datepicker.entities.FestivalData;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 节日工具类
 */

public class FestivalUtils {
    /**
     * The singleton holds no state of its own, so every caller shares the static fields below.
     */
    private static final FestivalUtils festivalUtils = new FestivalUtils();
    /**
     * Setting this to true makes the next getInstance call parse the data again; the flag is
     * cleared after that parse.
     */
    public static boolean needInvalidate = false;
    /**
     * Parsed data read by every static lookup; it is replaced by a reload in getInstance or by
     * updateFestivalData.
     */
    public static FestivalData mFestivalData;

    /**
     * Parses only when nothing is loaded yet or a reload was requested; otherwise it returns the
     * shared instance at once. The IOException can come from reading the raw resource.
     */
    public static FestivalUtils getInstance(Context context) throws IOException {
        if (mFestivalData == null || needInvalidate) {

            SharedPreferences preferences = context.getSharedPreferences("holiday", Context.MODE_PRIVATE);
            String str = preferences.getString("holiday_info", "");
            // 没有缓存的节日数据时使用内置数据
            if (str == null || "".equals(str)) {
                str = JsonUtils.getRawJson(context,R.raw.festivadata);
            }
            Gson gson = new Gson();
            // Replaces any previously loaded data, including data set through updateFestivalData.
            mFestivalData  = gson.fromJson(str, FestivalData.class);
            needInvalidate = false;
        }
        return festivalUtils;
    }

    /**
     * 更新节日数据
     */
    public void updateFestivalData(FestivalData festivalData) {
        // Swaps the shared data for all lookups without writing it to preferences, so a later
        // forced reload goes back to the cached string or the raw file.
        mFestivalData = festivalData;
    }

    /**
     * Builds the key for week-based festivals. The week index is ceil(date / 7), so it counts
     * which occurrence of that weekday in the month the date is. For example, May 15 gives 15 /
     * 7.0 = 2.14, which rounds up to 3, giving "05" + "3" + the weekday string from DataUtils.
     */
    static String getWeekIndexString(Integer year, Integer month, Integer date) {
        Double d = Math.ceil(date / 7.0);
        Integer weekIndex = d.intValue();
        String week = DataUtils.getDayOfWeekInt(year, month, date);
        return String.format("%s%s%s", getNumber2Str(month), weekIndex, week);
    }

    static String getNumber2Str(Integer value) {
        // Pads values below 10 with one zero, so 5 becomes "05" and 2024 stays "2024"; the same
        // helper builds YYYYMMDD keys.
        String str = value < 10 ? ("0" + value.toString()) : value.toString();
        return str;
    }

    /**
     * Collects the solar, lunar, week and dated entries for one day. It sets isL on the entry
     * objects themselves, so the flag changes on the objects held in mFestivalData.
     */
    public static List<FestivalData.FestivalDataInterior> getJieriList(Integer lunar_year, Integer lunar_month, Integer lunar_day, Integer year, Integer month, Integer day, boolean isLunarLeapMonth) {
        List<FestivalData.FestivalDataInterior> jieri_list = new ArrayList<>();
        FestivalData festivalData = mFestivalData;

        if (festivalData != null) {

            // Despite the variable name, the key is built from the solar month and day and is
            // looked up in the solar map.
            String lunarMMDD = getNumber2Str(month) + getNumber2Str(day);
            List<FestivalData.FestivalDataInterior> list = festivalData.getS().get(lunarMMDD);
            if (list != null) {
                for (FestivalData.FestivalDataInterior p : list) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric year or
                    // priority, and nothing here catches it.
                    if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                        p.setIsL(false);
                        jieri_list.add(p);
                    }
                }
            }
            // A leap month repeats an earlier month number, so lunar festivals are matched only in
            // the regular month.
            if (!isLunarLeapMonth) {
                String MMDD = getNumber2Str(lunar_month) + getNumber2Str(lunar_day);
                List<FestivalData.FestivalDataInterior> sJieriInfos = festivalData.getL().get(MMDD);
                if (sJieriInfos != null) {
                    for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                        if (lunar_year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                            p.setIsL(true);
                            jieri_list.add(p);
                        }
                    }
                }
            }

            String weekDate = getWeekIndexString(year, month, day);
            List<FestivalData.FestivalDataInterior> list1 = festivalData.getW().get(weekDate);
            if (list1 != null) {
                for (FestivalData.FestivalDataInterior p : list1) {
                    if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                        p.setIsL(false);
                        jieri_list.add(p);
                    }
                }
            }


            // The dated map may be absent. The key here is the full date, so 2024-05-01 gives
            // "20240501".
            if (festivalData.getC() != null) {
                String dateStr = getNumber2Str(year) + getNumber2Str(month) + getNumber2Str(day);
                List<FestivalData.FestivalDataInterior> list3 = festivalData.getC().get(dateStr);
                if (list3 != null) {
                    for (FestivalData.FestivalDataInterior p : list3) {
                        if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                            p.setIsL(false);
                            jieri_list.add(p);
                        }
                    }
                }
            }

            // Runs after all four sources have been added, so New Year's Eve joins the same sort.
            fixForChuxi(jieri_list,lunar_year,lunar_month,lunar_day,year,month,day);
        }
        if (jieri_list.size() > 0) {
            // Sorts by descending priority, so entries with priority 20 and 3 come out as 20, then
            // 3. The sort is stable, so entries with equal priority keep the order in which they
            // were added.
            Collections.sort(jieri_list, new Comparator<FestivalData.FestivalDataInterior>() {
                @Override
                public int compare(FestivalData.FestivalDataInterior objects, FestivalData.FestivalDataInterior t1) {
                    Integer a = Integer.parseInt(objects.getP());
                    Integer c = Integer.parseInt(t1.getP());
                    return c - a;
                }
            });
        }
        return jieri_list;

    }

    /**
     * Returns lunar entries only. Unlike getJieriList, it does not skip leap months and does not
     * set isL.
     */
    public static List<FestivalData.FestivalDataInterior> getLunarJieRi(int lunar_year, int lunar_month, int lunar_day) {
        FestivalData festivalData = mFestivalData;
        List<FestivalData.FestivalDataInterior> res = new ArrayList<>(3);
        if (mFestivalData != null) {

            String lunarMMDD = getNumber2Str(lunar_month) + getNumber2Str(lunar_day);
            List<FestivalData.FestivalDataInterior> sJieriInfos = festivalData.getL().get(lunarMMDD);
            if (sJieriInfos != null) {
                for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                    if (lunar_year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                        res.add(p);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Uses a stricter priority threshold of 6 and returns an empty list when the data or the week
     * map is missing.
     */
    public static List<FestivalData.FestivalDataInterior> getWeekJieRi(int year, int month, int day) {
        FestivalData festivalData = mFestivalData;
        List<FestivalData.FestivalDataInterior> res = new ArrayList<>(3);

        String wid = getWeekIndexString(year, month, day);
        if (festivalData != null && festivalData.getW() != null) {
            List<FestivalData.FestivalDataInterior> jieriWeekInfos = festivalData.getW().get(wid);

            if (jieriWeekInfos != null) {
                for (FestivalData.FestivalDataInterior p : jieriWeekInfos) {
                    if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 6) {
                        res.add(p);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Applies a threshold of 5. Any exception, including one caused by data that was never loaded,
     * returns null instead of an empty list.
     */
    public static List<FestivalData.FestivalDataInterior> getJieRi(int year, int month, int day) {
        try {
            FestivalData festivalData = mFestivalData;
            List<FestivalData.FestivalDataInterior> res = new ArrayList<>(3);

            String solarMMDD = getNumber2Str(month) + getNumber2Str(day);
            List<FestivalData.FestivalDataInterior> sJieriInfos = festivalData.getS().get(solarMMDD);
            if (sJieriInfos != null) {
                for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                    if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 5) {
                        res.add(p);
                    }
                }
            }
            return res;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Also returns null when the dated map is absent; when the map exists but nothing matches, it
     * returns an empty list.
     */
    public static List<FestivalData.FestivalDataInterior> getCJieRi(int year, int month, int day) {
        try {
            FestivalData festivalData = mFestivalData;
            List<FestivalData.FestivalDataInterior> res = new ArrayList<>(3);

            String solarMMDD = getNumber2Str(year) + getNumber2Str(month) + getNumber2Str(day);
            if (festivalData.getC() != null) {
                List<FestivalData.FestivalDataInterior> sJieriInfos = festivalData.getC().get(solarMMDD);
                if (sJieriInfos != null) {
                    for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                        if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 5) {
                            res.add(p);
                        }
                    }
                }
                return res;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取显示的节日
     *
     * @param isNotMainHoliday 为 true 时不返回重要节日
     */
    public static List<FestivalData.FestivalDataInterior> getHotHoliday(Integer year, Integer month, Integer date, boolean isNotMainHoliday) throws IOException {
        //重要节日
        final Set<String> checkType = new HashSet<String>();
        // When the flag is false the set stays empty, so nothing is skipped. Entries are compared
        // by their getL label.
        if (isNotMainHoliday) {
            checkType.add("劳动节");
            checkType.add("端午节");
            checkType.add("中秋节");
            checkType.add("国庆节");
            checkType.add("元旦");
            checkType.add("春节");
            checkType.add("清明节");
        }


        // Expects data to have been loaded already, because the solar, dated and week lookups
        // below do not check for null.
        FestivalData festivalData = mFestivalData;
        List<FestivalData.FestivalDataInterior> res = new ArrayList<>();

        String lunarMMDD = getNumber2Str(month) + getNumber2Str(date);
        List<FestivalData.FestivalDataInterior> list = festivalData.getS().get(lunarMMDD);
        if (list != null) {
            for (FestivalData.FestivalDataInterior p : list) {
                if (checkType.contains(p.getL())) continue;//重要节日不在这里显示
                if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                    res.add(p);
                }
            }
        }

        if (festivalData.getC() != null) {
            String sMMDD = getNumber2Str(year) + getNumber2Str(month) + getNumber2Str(date);
            List<FestivalData.FestivalDataInterior> sJieriInfos = festivalData.getC().get(sMMDD);

            if (sJieriInfos != null) {
                for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                    if (checkType.contains(p.getL())) continue;//重要节日不在这里显示
                    if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                        res.add(p);
                    }
                }
            }
        }

        String wid = getWeekIndexString(year, month, date);
        // Week-based entries are not compared against the major-holiday set.
        List<FestivalData.FestivalDataInterior> list1 = festivalData.getW().get(wid);
        if (list1 != null) {
            for (FestivalData.FestivalDataInterior p : list1) {
                if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                    res.add(p);
                }
            }
        }

        if (mFestivalData != null) {
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1. The time of day is left unchanged
            // from the current time.
            c.set(year, month - 1, date);
            CalendarUtils chineseDate = CalendarUtils.solar2Lunar(c);

            List<FestivalData.FestivalDataInterior> sJieriInfos = null;
            // 闰月不取农历节日
            if (!chineseDate.isLeapMonth()) {
                String dateMMDD = getNumber2Str(chineseDate.getMonth()) + getNumber2Str(chineseDate.getDate());
                sJieriInfos = festivalData.getL().get(dateMMDD);
                if (sJieriInfos != null) {
                    for (FestivalData.FestivalDataInterior p : sJieriInfos) {
                        if (checkType.contains(p.getL())) continue;//重要节日不在这里显示
                        // Compares the solar year against the start year, whereas getJieriList
                        // uses the lunar year for lunar entries.
                        if (year >= Integer.parseInt(p.getY()) && Integer.parseInt(p.getP()) >= 3) {
                            res.add(p);
                        }
                    }
                }
            }
            // Passes the lunar date from the conversion, so the New Year's Eve check uses the same
            // lunar month and day.
            fixForChuxi(res,chineseDate.getYear(),chineseDate.getMonth(),chineseDate.getDate(),year,month,date);
        }

        if (res.size() > 0) {
            Collections.sort(res, new Comparator<FestivalData.FestivalDataInterior>() {
                @Override
                public int compare(FestivalData.FestivalDataInterior objects, FestivalData.FestivalDataInterior t1) {
                    Integer a = Integer.parseInt(objects.getP());
                    Integer c = Integer.parseInt(t1.getP());
                    return c - a;
                }
            });
            return res;
        }
        // Returns null rather than an empty list when no entry matched.
        return null;
    }


    /**
     * The last day of the lunar year can be the 29th or the 30th, so any 12th-month day from the
     * 29th on is tested by checking whether the next solar day is lunar 1/1. For example, on lunar
     * 12/29 followed by 12/30 nothing is added, and the entry is added on 12/30 instead.
     */
    public static void fixForChuxi(List<FestivalData.FestivalDataInterior> res,int lunarYear,int lunarMonth,int lunarDay,int year,int month,int date){
        //处理大年除夕，倒着来
        if (res != null && lunarMonth == 12 && lunarDay >= 29) {//必须是12月29日以上
            try {
                Calendar cLunar = Calendar.getInstance();
                cLunar.set(year, month - 1, date);//使用日历获取正月1号，否则正月一号很难判断是否是29还是30
                // Calendar.add rolls over months and years, so December 31 correctly becomes
                // January 1 of the next year.
                cLunar.add(Calendar.DATE, 1);//加1天
                CalendarUtils chineseDate1 = CalendarUtils.solar2Lunar(cLunar);
                if (chineseDate1.getMonth() == 1&& chineseDate1.getDate() == 1) {
                    FestivalData.FestivalDataInterior interiorCy = new FestivalData.FestivalDataInterior();
                    interiorCy.setV("除夕");//农历显示
                    // Priority 20 places this entry ahead of any entry with a lower priority when
                    // the list is sorted.
                    interiorCy.setP("20");//优先级
                    interiorCy.setY("1899");//起始年份
                    interiorCy.setL("除夕");//节日列表里显示
                    interiorCy.setK("除夕");//设置关键字
                    interiorCy.setIsL(true);//是农历吗
                    res.add(interiorCy);
                }
            } catch (Exception ecy) {

            }
        }
    }


}
