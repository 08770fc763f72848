/*
 * Works in Julian day numbers throughout, converting with jdn and ymd. termDay finds the Beijing
 * date of a solar term by iterating on the sun's longitude, and newMoonDay gives the Beijing date
 * of the k-th new moon. sui joins them into the months between two winter solstices, numbered and
 * with a leap flag, and caches the result per year. SolarToLunar and monthStart both scan those
 * month lists, using the first non-leap month 1 as the boundary between lunar years.
 */
package cn.aigestudio.datepicker.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公历与农历互换。按定气定朔推算（北京时间，东经120度）：冬至所在之月为十一月，
 * 两冬至间有十三个朔望月时，其中第一个不含中气的月为闰月，月序同前一月。
 * 太阳黄经取 VSOP87 简表，朔取 Meeus 合朔公式，精度在一分钟以内。
 */
public class LunarSolarConverter {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    // VSOP87 地球黄经简表，每三项为 A、B、C：A·cos(B + C·t)，t 为儒略千年
    private static final double[][] VSOP_L = {{
            175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517,
            3497, 2.7441, 5753.3849, 3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715,
            2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698,
            1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927,
            902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694,
            753, 2.533, 5507.553, 505, 4.583, 18849.228, 492, 4.205, 775.523,
            357, 2.92, 0.067, 317, 5.849, 11790.629, 284, 1.899, 796.298,
            271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314,
            205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299,
            132, 3.411, 2942.463, 126, 1.083, 20.775, 115, 0.645, 0.98,
            103, 0.636, 4694.003, 102, 0.976, 15720.839, 102, 4.267, 7.114,
            99, 6.21, 2146.17, 98, 0.68, 155.42, 86, 5.98, 161000.69,
            85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15,
            79, 3.04, 12036.46, 75, 1.76, 5088.63, 74, 3.5, 3154.69,
            74, 4.68, 801.82, 70, 0.83, 9437.76, 62, 3.98, 8827.39,
            61, 1.82, 7084.9, 57, 2.78, 6286.6, 56, 4.39, 14143.5,
            56, 3.47, 6279.55, 52, 0.19, 12139.55, 52, 1.33, 1748.02,
            51, 0.28, 5856.48, 49, 0.49, 1194.45, 41, 5.37, 8429.24,
            41, 2.4, 19651.05, 39, 6.17, 10447.39, 37, 6.04, 10213.29,
            37, 2.57, 1059.38, 36, 1.71, 2352.87, 36, 1.78, 6812.77,
            33, 0.59, 17789.85, 30, 0.44, 83996.85, 30, 2.74, 1349.87,
            25, 3.16, 4690.48}, {
            628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517,
            425, 1.59, 3.523, 119, 5.796, 26.298, 109, 2.966, 1577.344,
            93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15,
            67, 4.41, 5507.55, 59, 2.89, 5223.69, 56, 2.17, 155.42,
            45, 0.4, 796.3, 36, 0.47, 775.52, 29, 2.65, 7.11,
            21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.3,
            17, 2.99, 6275.96, 16, 0.03, 2544.31, 16, 1.43, 2146.17,
            15, 1.21, 10977.08, 12, 2.83, 1748.02, 12, 3.26, 5088.63,
            12, 5.27, 1194.45, 12, 2.08, 4694, 11, 0.77, 553.57,
            10, 1.3, 6286.6, 10, 4.24, 1349.87, 9, 2.7, 242.73,
            9, 5.64, 951.72, 8, 5.3, 2352.87, 6, 2.65, 9437.76,
            6, 4.67, 4690.48}, {
            52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152,
            27, 0.05, 3.52, 16, 5.19, 26.3, 16, 3.68, 155.42,
            10, 0.76, 18849.23, 9, 2.06, 77713.77, 7, 0.83, 775.52,
            5, 4.66, 1577.34, 4, 1.03, 7.11, 4, 3.44, 5573.14,
            3, 5.14, 796.3, 3, 6.05, 5507.55, 3, 1.19, 242.73,
            3, 6.12, 529.69, 3, 0.31, 398.15, 3, 2.28, 553.57,
            2, 4.38, 5223.69, 2, 3.75, 0.98}, {
            289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15,
            3, 5.2, 155.42, 1, 4.72, 3.52, 1, 5.3, 18849.23, 1, 5.97, 242.73}, {
            114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15}, {
            1, 3.14, 0}};

    // 合朔改正项：系数与 Meeus 表 49.A 新月一列对应（E 的幂次另计）
    private static final double[] NM_COEF = {-0.4072, 0.17241, 0.01608, 0.01039, 0.00739, -0.00514, 0.00208,
            -0.00111, -0.00057, 0.00056, -0.00042, 0.00042, 0.00038, -0.00024, -0.00017, -0.00007, 0.00004,
            0.00004, 0.00003, 0.00003, -0.00003, 0.00003, -0.00002, -0.00002, 0.00002};
    // 行星摄动项 A1..A14：{常数, k 系数, 振幅}
    private static final double[] NM_PLANET = {299.77, 0.107408, 0.000325, 251.88, 0.016321, 0.000165,
            251.83, 26.651886, 0.000164, 349.42, 36.412478, 0.000126, 84.66, 18.206239, 0.00011,
            141.74, 53.303771, 0.000062, 207.14, 2.453732, 0.00006, 154.84, 7.30686, 0.000056,
            34.52, 27.261239, 0.000047, 207.19, 0.121824, 0.000042, 291.34, 1.844379, 0.00004,
            161.72, 24.198154, 0.000037, 239.56, 25.513099, 0.000035, 331.55, 3.592518, 0.000023};

    /**
     * Keyed by Gregorian year and never evicted. The arrays are handed out directly, so changing
     * one changes it for every later caller.
     */
    private static final Map<Integer, int[][]> SUI_CACHE = new HashMap<>();

    public static Lunar SolarToLunar(Solar solar) {
        int d = jdn(solar.solarYear, solar.solarMonth, solar.solarDay);
        int s = solar.solarYear;
        int[][] months = sui(s);
        // The last entry is the start of the month holding this year's winter solstice. A
        // late-December date on or after it belongs to the next year's list.
        if (d >= months[months.length - 1][0]) {
            s++;
            months = sui(s);
        }
        Lunar lunar = new Lunar();
        boolean beforeFirst = true;
        for (int i = 0; i < months.length - 1; i++) {
            // Months 11 and 12 that come before the first non-leap month 1 belong to the previous
            // lunar year. For example, a January date still in month 12 gets lunarYear s-1.
            if (months[i][1] == 1 && months[i][2] == 0) {
                beforeFirst = false;
            }
            // After the adjustment above, d always lies between the first and last entries, so
            // this break is always reached.
            if (d < months[i + 1][0]) {
                lunar.lunarYear = beforeFirst ? s - 1 : s;
                lunar.lunarMonth = months[i][1];
                lunar.isleap = months[i][2] == 1;
                // If the month starts on day number 2460000 and d is 2460014, the day is 15.
                lunar.lunarDay = d - months[i][0] + 1;
                break;
            }
        }
        return lunar;
    }

    /**
     * 农历转公历。所给闰月当年没有时，按同序的平月算。
     */
    public static Solar LunarToSolar(Lunar lunar) {
        int start = monthStart(lunar.lunarYear, lunar.lunarMonth, lunar.isleap);
        if (start < 0) {
            start = monthStart(lunar.lunarYear, lunar.lunarMonth, false);
        }
        // lunarDay is added without checking the month's length, so day 30 of a 29-day month gives
        // the next month's first day.
        int[] ymd = ymd(start + lunar.lunarDay - 1);
        Solar solar = new Solar();
        solar.solarYear = ymd[0];
        solar.solarMonth = ymd[1];
        solar.solarDay = ymd[2];
        return solar;
    }

    /**
     * @param month 1~12
     * @return 正、二……冬、腊
     */
    public static String getLunarMonthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    /**
     * @param day 1~30
     * @return 初一……三十
     */
    public static String getLunarDayName(int day) {
        return CalendarUtils.LunarDayName[day - 1];
    }

    // 某农历年某月初一的儒略日数；正月以后的月在本年之岁，十一、十二月在下一岁之首
    private static int monthStart(int year, int month, boolean leap) {
        for (int s = year; s <= year + 1; s++) {
            int[][] months = sui(s);
            boolean beforeFirst = true;
            for (int i = 0; i < months.length - 1; i++) {
                if (months[i][1] == 1 && months[i][2] == 0) {
                    beforeFirst = false;
                }
                // When s equals year, only months from the first month 1 onward match. When s is
                // year+1, only the months 11 and 12 before it match. For example, month 12 of 2023
                // is found in sui(2024).
                if (beforeFirst == (s > year) && months[i][1] == month && (months[i][2] == 1) == leap) {
                    return months[i][0];
                }
            }
        }
        return -1;
    }

    /**
     * 一岁之月：自上年冬至所在月（十一月）起，至本年冬至所在月之前。
     * 每项 {初一儒略日数, 月序, 是否闰月}；末项只记下一岁首月的初一。
     */
    static synchronized int[][] sui(int year) {
        int[][] cached = SUI_CACHE.get(year);
        if (cached != null) {
            return cached;
        }
        // Beijing-date day numbers of the winter solstice (term 23) in the previous year and in
        // this year.
        int ws0 = termDay(year - 1, 23);
        int ws1 = termDay(year, 23);
        // Counts mean lunations of 29.530588861 days from the new moon near day 2451550. The two
        // loops then correct it to the last new moon on or before ws0. A new moon on the solstice
        // date therefore counts as that month's start.
        int k = (int) Math.floor((ws0 - 2451550.1) / 29.530588861);
        while (newMoonDay(k + 1) <= ws0) {
            k++;
        }
        while (newMoonDay(k) > ws0) {
            k--;
        }
        // There are at most 13 months plus the following month's start, and the loop also writes
        // one slot past that, so 15 slots suffice.
        int[] nm = new int[15];
        int count = 0;
        nm[0] = newMoonDay(k);
        while ((nm[count + 1] = newMoonDay(k + count + 1)) <= ws1) {
            count++;
        }
        // 此时 nm[count] 为含本年冬至之月，不在本岁；count 为本岁月数（12 或 13）
        int leap = -1;
        if (count == 13) {
            int[] zq = new int[13];
            zq[0] = ws0;
            for (int j = 1; j < 13; j++) {
                // Odd terms are the major terms. j = 1 gives n = 1 (大寒) and j = 12 gives n = 23,
                // the closing solstice, so zq holds 13 of them.
                zq[j] = termDay(year, 2 * j - 1);
            }
            for (int i = 0; i < 13 && leap < 0; i++) {
                boolean hasZhongQi = false;
                for (int z : zq) {
                    // Each month is the half-open span [nm[i], nm[i+1]). Only the first month with
                    // no major term becomes the leap month, because the loop stops once leap is
                    // set.
                    hasZhongQi |= z >= nm[i] && z < nm[i + 1];
                }
                if (!hasZhongQi) {
                    leap = i;
                }
            }
        }
        int[][] months = new int[count + 1][];
        int num = 11;
        for (int i = 0; i < count; i++) {
            if (i > 0 && i != leap) {
                // Numbering starts at 11 for the solstice month and wraps from 12 to 1. A leap
                // month repeats the previous number. With leap at i = 3, the sequence is 11, 12,
                // 1, 1 (leap), 2 and so on.
                num = num % 12 + 1;
            }
            months[i] = new int[]{nm[i], num, i == leap ? 1 : 0};
        }
        // The closing entry has month 0, which never equals a searched month 1 to 12.
        months[count] = new int[]{nm[count], 0, 0};
        SUI_CACHE.put(year, months);
        return months;
    }

    /**
     * 某年第 n 个节气（0 小寒、1 大寒……23 冬至）所在北京时间日期的儒略日数。
     */
    static int termDay(int year, int n) {
        // 小寒 (n = 0) is at 285°, and each term adds 15°. 冬至 (n = 23) gives 630 % 360 = 270°.
        double target = (285 + 15 * n) % 360;
        // The first guess is January 6 plus n mean term lengths of 15.2184 days.
        double jde = jdn(year, 1, 6) + n * 15.2184;
        for (int i = 0; i < 8; i++) {
            // The gap is wrapped into [-180, 180) degrees and turned into days at the mean rate of
            // 360° per 365.2422 days. The loop runs at most 8 steps or stops earlier when the gap
            // falls below 1e-7 degrees.
            double diff = ((target - sunLongitude(jde)) % 360 + 540) % 360 - 180;
            jde += diff * 365.2422 / 360;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        return beijingDay(jde);
    }

    // 太阳视黄经（度），jde 为力学时儒略日
    private static double sunLongitude(double jde) {
        // t is in thousands of years from day 2451545.
        double t = (jde - 2451545) / 365250;
        double l = 0;
        // Horner form from the highest power: l = L0 + t·(L1 + t·(L2 + …)).
        for (int p = VSOP_L.length - 1; p >= 0; p--) {
            double[] a = VSOP_L[p];
            double sum = 0;
            for (int i = 0; i < a.length; i += 3) {
                sum += a[i] * Math.cos(a[i + 1] + a[i + 2] * t);
            }
            l = l * t + sum;
        }
        // The centuries tc drive the mean longitudes of the moon's node (om), the sun (ls) and the
        // moon (lm) used in the correction below.
        double tc = t * 10;
        double om = Math.toRadians(125.04452 - 1934.136261 * tc);
        double ls = Math.toRadians(280.4665 + 36000.7698 * tc);
        double lm = Math.toRadians(218.3165 + 481267.8813 * tc);
        // 章动、FK5 改正与光行差，单位角秒
        double arcsec = -17.2 * Math.sin(om) - 1.32 * Math.sin(2 * ls) - 0.23 * Math.sin(2 * lm)
                + 0.21 * Math.sin(2 * om) - 0.09033 - 20.4898;
        // Amplitudes are in 1e-8 radians. Adding 180 turns the Earth's heliocentric longitude into
        // the sun's geocentric one.
        double deg = Math.toDegrees(l / 1e8) + 180 + arcsec / 3600;
        return (deg % 360 + 360) % 360;
    }

    // 第 k 个朔（k=0 为 2000 年 1 月 6 日之朔）所在北京时间日期的儒略日数
    private static int newMoonDay(int k) {
        double t = k / 1236.85;
        // Mean new moon for lunation k, with t in centuries of 1236.85 lunations.
        double jde = 2451550.09766 + 29.530588861 * k + t * t * (0.00015437 + t * (-0.00000015 + t * 0.00000000073));
        // E corrects for the Earth's changing orbital eccentricity. ePow gives the power of E for
        // each term.
        double e = 1 - t * (0.002516 + 0.0000074 * t);
        // Sun's mean anomaly. The next lines give the moon's mean anomaly (mp), its argument of
        // latitude (f) and its node (om), all in radians.
        double m = Math.toRadians(2.5534 + 29.1053567 * k - t * t * (0.0000014 + 0.00000011 * t));
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + t * t * (0.0107582 + t * (0.00001238 - 0.000000058 * t)));
        double f = Math.toRadians(160.7108 + 390.67050284 * k - t * t * (0.0016118 + t * (0.00000227 - 0.000000011 * t)));
        double om = Math.toRadians(124.7746 - 1.56375588 * k + t * t * (0.0020672 + 0.00000215 * t));
        double[] arg = {mp, m, 2 * mp, 2 * f, mp - m, mp + m, 2 * m, mp - 2 * f, mp + 2 * f, 2 * mp + m,
                3 * mp, m + 2 * f, m - 2 * f, 2 * mp - m, om, mp + 2 * m, 2 * mp - 2 * f, 3 * m,
                mp + m - 2 * f, 2 * mp + 2 * f, mp + m + 2 * f, mp - m + 2 * f, mp - m - 2 * f, 3 * mp + m, 4 * mp};
        int[] ePow = {0, 1, 0, 0, 1, 1, 2, 0, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < arg.length; i++) {
            jde += NM_COEF[i] * Math.pow(e, ePow[i]) * Math.sin(arg[i]);
        }
        for (int i = 0; i < NM_PLANET.length; i += 3) {
            // Only the first planetary term has the extra -0.009173·t² part.
            double a = NM_PLANET[i] + NM_PLANET[i + 1] * k - (i == 0 ? 0.009173 * t * t : 0);
            jde += NM_PLANET[i + 2] * Math.sin(Math.toRadians(a));
        }
        return beijingDay(jde);
    }

    // 力学时儒略日 → 北京时间日期的儒略日数
    private static int beijingDay(double jde) {
        double y = 2000 + (jde - 2451545) / 365.25;
        // Subtracts ΔT seconds to get universal time, adds 8 hours for Beijing, and adds 0.5
        // because Julian days begin at noon. For jde 2451545.0, ΔT is about 64 s, giving about
        // 2451545.83, which floors to 2451545, that is 2000-01-01.
        return (int) Math.floor(jde - deltaT(y) / 86400 + 8.0 / 24 + 0.5);
    }

    // 力学时与世界时之差（秒），Espenak-Meeus 分段多项式
    private static double deltaT(double y) {
        double t;
        if (y < 1900) {
            t = y - 1860;
            return 7.62 + t * (0.5737 + t * (-0.251754 + t * (0.01680668 + t * (-0.0004473624 + t / 233174))));
        } else if (y < 1920) {
            t = y - 1900;
            return -2.79 + t * (1.494119 + t * (-0.0598939 + t * (0.0061966 - 0.000197 * t)));
        } else if (y < 1941) {
            t = y - 1920;
            return 21.2 + t * (0.84493 + t * (-0.0761 + 0.0020936 * t));
        } else if (y < 1961) {
            t = y - 1950;
            return 29.07 + t * (0.407 + t * (-1 / 233.0 + t / 2547));
        } else if (y < 1986) {
            t = y - 1975;
            return 45.45 + t * (1.067 + t * (-1 / 260.0 - t / 718));
        } else if (y < 2005) {
            t = y - 2000;
            return 63.86 + t * (0.3345 + t * (-0.060374 + t * (0.0017275 + t * (0.000651814 + 0.00002373599 * t))));
        } else if (y < 2050) {
            t = y - 2000;
            return 62.92 + t * (0.32217 + 0.005589 * t);
        }
        // The last branch is used from 2050 onward and depends only on y.
        t = (y - 1820) / 100;
        return -20 + 32 * t * t - 0.5628 * (2150 - y);
    }

    // 公历日期 → 儒略日数
    static int jdn(int y, int m, int d) {
        // Counts from March, so January and February fall as months 10 and 11 of the year before
        // and the leap day comes last. For 2000-01-01 this gives a = 1, yy = 6799, mm = 10 and
        // returns 2451545.
        int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    // 儒略日数 → {年, 月, 日}
    static int[] ymd(int jdn) {
        // This is the inverse of jdn. For 2451545, the steps give b = 67, d = 99, e = 306 and m =
        // 10, which is 2000, month 1, day 1.
        int a = jdn + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
        return new int[]{100 * b + d - 4800 + m / 10, m + 3 - 12 * (m / 10), e - (153 * m + 2) / 5 + 1};
    }
}
