/*
 * Works out Chinese almanac values for a Gregorian Calendar date: sexagenary day, month and hour
 * indices (0–59), the solar-term position, and from these, lookups into HuangLiData tables and
 * JSON-backed maps. initData must run first with a Context. It fills seven static maps from raw
 * resources through JsonUtils and Gson. Later calls such as querySAByDay, isYi and getShiChenYJ
 * read those maps directly. Most index arithmetic counts days from a fixed base date with
 * differentDays, then reduces the count modulo 10, 12 or 60 to pick array entries.
 */
package cn.aigestudio.datepicker.utils;

import android.content.Context;
import android.util.Log;

import cn.aigestudio.datepicker.R;
import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.entities.JX;
import cn.aigestudio.datepicker.entities.ShenWei;
import cn.aigestudio.datepicker.entities.ShiChenInfo;
import cn.aigestudio.datepicker.entities.YJ;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class HuangLiUtils {
    /**
     * Shared static state that stays null until initData fills it; any lookup method called
     * earlier dereferences null and throws NullPointerException.
     */
    static Map<String, YJ> yjData = null;
    static Map<String, JX> jxData = null;
    static Map<String, String> fetusData = null;
    static Map<String, String> detailData = null;
    static Map<String, ShenWei> shenWei = null;
    static Map<String, YJ> shiChenYJ = null;
    static Map<String, ShiChenInfo> shichenInfos = null;

    /**
     * Compass codes used as indices into HuangLiData.CompassNames; shaDirectionOfDateTime returns
     * one of them.
     */
    static final int CompassEast = 2;
    static final int CompassSouth = 4;
    static final int CompassWest = 6;
    static final int CompassNorth = 0;
    static final int CompassUnknown = -1;

    static final String[] JXNames = new String[]{"吉", "凶"};
    /**
     * Status codes double as indices into JXNames; -1 maps to an empty name.
     */
    static final int JXStatusUnknown = -1;
    static final int JXStatusJi = 0;
    static final int JXStatusXiong = 1;
    private static final int BASE_STEMS_YEAR = 1899;
    /**
     * Calendar.getInstance uses the default zone; clear() drops the time fields so only the date
     * takes part in day counting.
     */
    private static Calendar BASE_STEMS_DATE = Calendar.getInstance();
    static {
        // 干支计算的基准日期：1899年2月4日
        BASE_STEMS_DATE.clear();
        // Month is 0-based in Calendar, so 1 is February.
        BASE_STEMS_DATE.set(1899, 1, 4);
    }

    /**
     * First year covered by HuangLiData.TermTable; each later year adds one row of 24 entries.
     */
    static final int MIN = 1900;

    // 用于加载数据的单例
    private static final HuangLiUtils huangLiUtils;
    static {
        // Instance used only so the static initData can call the instance loader methods.
        huangLiUtils = new HuangLiUtils();
    }

    /**
     * Each map is loaded only while still null, so repeated calls do no work. A loader that
     * returns null leaves its field null, and the next call tries that load again.
     */
    public static void initData(Context context) {
        if (yjData == null) {
            yjData = huangLiUtils.getYJData(context);
        }

        if (jxData == null) {
            jxData = huangLiUtils.getJXData(context);
        }

        if (fetusData == null) {
            fetusData = huangLiUtils.getFetusData(context);
        }

        if (shenWei == null) {
            shenWei = huangLiUtils.getShenWei(context);
        }

        if (detailData == null) {
            detailData = huangLiUtils.getDetailData(context);
        }

        if (shiChenYJ == null) {
            shiChenYJ = huangLiUtils.getShiChenYJ(context);
        }

        if (shichenInfos == null) {
            shichenInfos = huangLiUtils.getShiChenInfo(context);
        }
    }

    Map<String, String> getFetusData(Context context) {
        String jsonData;
        Map<String, String> result;
        // getRawJson yields an empty string when the resource cannot be read; Gson then returns
        // null for that input.
        jsonData = JsonUtils.getRawJson(context, R.raw.fetusdata);
        result = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return result;
    }

    Map<String, JX> getJXData(Context context) {
        String jsonData;
        Map<String, JX> m_JXData;
        jsonData = JsonUtils.getRawJson(context, R.raw.jxdata);
        m_JXData = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, JX>>(){}.getType());
        return m_JXData;
    }

    Map<String, YJ> getYJData(Context context) {
        String jsonData;
        Map<String, YJ> m_YJData;
        jsonData = JsonUtils.getRawJson(context, R.raw.yjdata);
        m_YJData = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, YJ>>(){}.getType());
        return m_YJData;
    }

    Map<String, ShenWei> getShenWei(Context context) {
        String jsonData;
        Map<String, ShenWei> m_shenWei;
        jsonData = JsonUtils.getRawJson(context, R.raw.ji_shen_direction);
        m_shenWei = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, ShenWei>>(){}.getType());
        return m_shenWei;
    }

    Map<String, String> getDetailData(Context context) {
        String jsonData;
        Map<String, String> m_HuangliDetailData = null;
        jsonData = JsonUtils.getRawJson(context, R.raw.huanglitrans);
        // Skips parsing when the text is empty, so the method returns null and getHuangLiDetail
        // falls back to "".
        if (null != jsonData && jsonData.length() > 0) {
            m_HuangliDetailData = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, String>>(){}.getType());
        }
        return m_HuangliDetailData;
    }

    Map<String, YJ> getShiChenYJ(Context context) {
        String jsonData;
        Map<String, YJ> m_YJRealData;
        jsonData = JsonUtils.getRawJson(context, R.raw.huanglihours);
        m_YJRealData = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, YJ>>(){}.getType());
        return m_YJRealData;
    }

    Map<String, ShiChenInfo> getShiChenInfo(Context context) {
        String jsonData;
        Map<String, ShiChenInfo> m_shiChenInfo;
        jsonData = JsonUtils.getRawJson(context, R.raw.gezhongshen);
        m_shiChenInfo = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, ShiChenInfo>>(){}.getType());
        return m_shiChenInfo;
    }

    /**
     * Gets the day index from getStemsBranchDay and the 0–11 hour index from getLumarHourIndex. It
     * then tests one bit of JXTable for that day: a set bit gives Ji, a clear bit gives Xiong. A
     * day index of -1 leaves status at -1, which getJXName turns into "".
     */
    public static String jixiongStatusOfDateTime(Calendar c, int hour) {
        int chineseStemIndex = HuangLiUtils.getStemsBranchDay(c);
        Log.e("吉凶", "stemIndex=" + chineseStemIndex);

        int status = -1; // 0吉 1凶

        if (chineseStemIndex > -1 && chineseStemIndex < 60) {
            int day = HuangLiUtils.getLumarHourIndex(hour);
            // Hour index 0 reads bit 11 and hour index 11 reads bit 0, so each table entry holds
            // 12 flags with the first hour in the highest bit.
            if (((HuangLiData.JXTable[chineseStemIndex] >> (11 - day)) & 1) > 0) {
                status = JXStatusJi;
            } else {
                status = JXStatusXiong;
            }
        }
        return getJXName(status);
    }

    /**
     * 获得某日期某时辰的干支字符串，如 乙丑
     * @param c
     * @param hour
     * @return
     */
    public static String getStemsBranchHourAsString(Calendar c, int hour) {
        // The hour argument goes straight into getStemBranchHour as the hour index, without
        // passing through getLumarHourIndex.
        return  formatStemsBranchString(getStemBranchHour(c, hour));
    }

    private static String getJXName(int status) {
        return (status >= 0 && status <= JXNames.length) ? JXNames[status] : "";
    }

    /**
     * hour24 / 2 is already integer division, so floor changes nothing. Traced: 23 gives 11+1=12,
     * which wraps to 0; 0 gives 0; 1 and 2 give 1; 21 and 22 give 11.
     */
    private static int getLumarHourIndex(int hour24) {
        //下标从0 开始 0-11
        //23--1点 正好是子时（0）
        double i = Math.floor(hour24 / 2) + hour24 % 2;
        int ci = Double.valueOf(i % 12).intValue();
        return ci;
    }

    /**
     * Builds one HuangLi from several independent lookups. Missing map entries fall back to "-"
     * for Yi/Ji and "" for the other text fields.
     */
    public static HuangLi querySAByDay(Calendar calendar) throws IOException {
        HuangLi hl = new HuangLi();
        int m_pre = HuangLiUtils.getStemsBranchMonth(calendar);
        String formattedCMonth = HuangLiUtils.getStemsBranchDayAsString(calendar);
        String[] yjSqls = HuangLiUtils.getYJSqlFields(calendar);

        // Key is "<field 1>-<field 0>" from getYJSqlFields; fields {"55","7"} give "7-55".
        String yjKey = String.format("%s-%s", yjSqls[1], yjSqls[0]);
        String yiStr = "-";
        String jiStr = "-";
        YJ yj1 = yjData.get(yjKey);
        if (yj1 != null) {
            yiStr = yj1.getY();
            jiStr = yj1.getJ();
        }
        hl.setYi(yiStr);
        hl.setJi(jiStr);

        // 彭祖百忌
        int dayIndex = getStemsBranchDay(calendar);
        // A day on or before BASE_STEMS_DATE gives dayIndex -1, so both indices become -1 and the
        // array reads throw ArrayIndexOutOfBoundsException.
        int shenGan = dayIndex % 10;
        int allZhi = dayIndex % 12;
        hl.setPzbj(HuangLiData.mPzStemArray[shenGan] + " " + HuangLiData.mPzBranchArray[allZhi]);

        // 吉神宜趋、凶神宜忌
        int idx = (m_pre + 10) % 12 + 1;
        // formattedCMonth holds the day's stem-branch string, not a month, so the key pairs the
        // shifted month number with the day pillar.
        String jxKey = String.format("%s-%s", idx, formattedCMonth);
        String jsyqStr = "";
        String xsyjStr = "";
        JX jx = jxData.get(jxKey);
        if (jx != null) {
            jsyqStr = jx.getJsyq();
            xsyjStr = jx.getXsyj();
        }
        hl.setJsyq(jsyqStr);
        hl.setXsyj(xsyjStr);

        // 五行
        String wxStr = HuangLiData.mWxMap.get(formattedCMonth);
        wxStr = wxStr == null ? "" : wxStr;
        hl.setWx(wxStr);
        // 冲煞信息
        String cs = cxInfoOfDateTime(calendar, -2);
        hl.setCs(cs);
        // 值神
        hl.setZhishen(zhiShenOfMonth(m_pre % 12, allZhi));
        // 建除
        String jianchu = jianChuOfDate(calendar);
        hl.setJianchu(jianchu);
        // 28星宿
        String stars28 = stars28OfDate(calendar);
        hl.setStars28(stars28);
        // 胎神
        String taishen = taiShenOfMonthDiZhi(getStemsBranchMonthAsString(calendar), getStemsBranchDayAsString(calendar));
        hl.setTaishen(taishen);
        return hl;
    }

    // 胎神占方
    private static String taiShenOfMonthDiZhi(String monthNumber, String monthOfDay) {
        // The month branch text is first turned into a numeric code, then combined with the day
        // pillar as a fetusData key.
        int code = codeForMonthDizhi(monthNumber);
        return taiShenWithCode(code, monthOfDay);
    }

    private static String taiShenWithCode(int monthCode, String monthOfDay) {
        // Key looks like "<code>-<day pillar>"; an absent key gives "暂无".
        String key = monthCode + "-" + monthOfDay;
        String res = fetusData.get(key);
        if (res == null) {
            return "暂无";
        }
        return res;
    }

    private static int codeForMonthDizhi(String monthNumber) {
        // 通过月份地支获得code值
        Integer number = HuangLiData.zhiCode.get(monthNumber);
        // Auto-unboxing a missing key's null throws NullPointerException, so monthNumber must be a
        // key of HuangLiData.zhiCode.
        return number;
    }

    /**
     * 获得某日期所在干支月的月支文字
     * @param c 某日期公历
     * @return 月支，没有带上天干。
     */
    public static String getStemsBranchMonthAsString(Calendar c) {
        // Only the branch half of the month pillar is returned.
        int monthValue = HuangLiUtils.getStemsBranchMonth(c);
        return formatBranchMonthString(monthValue);
    }

    /**
     * 获得月支字符串
     * @param monthNumber 月干支序号
     * @return 月支，没有带上天干
     */
    private static String formatBranchMonthString(int monthNumber) {
        if (monthNumber < 0) {
            return "";
        }
        // Branch alone is index % 12; for example index 13 gives Zhi[1].
        return HuangLiData.Zhi[monthNumber%12];
    }

    /**
     * 计算干支历月，返回格式： 丁卯
     * @param c 某日期（公历）
     * @return 包括天干 地支，形如： 乙丑
     */
    public static String getTianGanMonth(Calendar c) {
        int monthNumber = HuangLiUtils.getStemsBranchMonth(c);
        if (monthNumber < 0) {
            return "";
        }
        // Stem is index % 10 and branch is index % 12; for example index 13 gives Gan[3] + Zhi[1].
        return HuangLiData.Gan[monthNumber % 10] + HuangLiData.Zhi[monthNumber % 12];
    }

    /**
     * 计算二十八星宿：按公历累计天数（闰年3月起加1日），加上 ((年-1)/4 - 13) 与 23，
     * 和被28除，余数即星宿序数。
     */
    private static String stars28OfDate(Calendar c) {
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);

        // Counts days with 365-day years; leap days are added afterwards through (y-1)/4 and the
        // add flag.
        int totalDays = 365 * (y -1);

        for (int i = 0; i < m; i++) {
            // Passes isLeap false, so February is always 28 here; the leap day is applied
            // separately.
            totalDays += dayCountOfMonth(i, false);
        }
        totalDays += d;
        boolean add = false;
        if (isLeapYear(y)) {
            int tm = m + 1;
            // 闰年3月起加1日
            if (tm > 3 || (tm == 3 && d >= 1)) {
                add = true;
            }
        }
        y = y - 1;
        // y / 4 is integer division, so floor has no effect. Trace for 2001-01-01: totalDays =
        // 730000 + 1 = 730001. Then 2000/4 - 13 + 23 = 510 is added, giving 730511. 730511 % 28 =
        // 19, so star28Arr[19] is returned.
        totalDays += Double.valueOf(Math.floor((y / 4) - 13 + (add ? 1 : 0))).intValue() + 23;
        int liuju = totalDays % 28;

        return HuangLiData.star28Arr[liuju];
    }

    private static boolean isLeapYear(int y) {
        // Gregorian rule: 1900 is not leap, 2000 is.
        return ((y % 4 == 0) && (y % 100 != 0)) || (y % 400 == 0);
    }

    /**
     * m is 0-based; clear() zeroes the time so differentDays compares dates only.
     */
    static Calendar getCalendar(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    /**
     * 计算某日的建除十二神
     *
     * @param c
     * @return
     */
    private static String jianChuOfDate(Calendar c) {

        Calendar bc = HuangLiUtils.getCalendar(1901, 0, 1);

        // twentyFourTermdaysOf always returns two elements, so the branch below always runs.
        int[] tts = HuangLiUtils.twentyFourTermdaysOf(c); // a[0]：节气序号，a[1]：是否是节气日
        int jq_index = 0;
        int jq_index_day = 0;
        int index = -1;
        if (tts.length == 2) {
            jq_index = tts[0];
            jq_index_day = tts[tts.length - 1];
            int tm = jq_index % 2;

            double mt = 0;
            if (tm == 0) {
                // Both branches compute the same value: jq_index % 2 + jq_index / 2.
                mt = tm + (jq_index / 2);
            } else {
                mt = tm + (jq_index / 2);
            }
            // An even term index on its exact day moves on by one.
            if (jq_index_day > 0 && tm == 0) {
                // 正好是节气日，到下个节气
                mt += 1;
            }
            // Whole days since 1901-01-01, counted by calendar date.
            double time = differentDays(bc, c);
            // Java's % on a double keeps the dividend's sign, so a negative (time + 5 - mt) gives
            // a negative remainder. Example: time 100 and mt 50 give 55 % 12 = 7.
            index = Double.valueOf(Math.ceil((time + 5 - mt) % 12)).intValue();
        }
        // Rotates the raw value by two: 7 becomes 5, 2 becomes 0, 0 becomes 10 and 1 becomes 11.
        index = (index >= 2) ? index - 2 : index + 10;
        return HuangLiData.jianchuArray[index];
    }

    public static int toIntExact(long longValue) {
        // Narrows to int and throws when the cast changes the value, for example at 2^31.
        int result = (int) longValue;
        if (result != longValue) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    private static String zhiShenOfMonth(int m, int zhi) {
        int startZhi = 0;
        // Months m and m+6 share a starting branch: 8, 10, 0, 2, 4, 6 for m = 0..5. Any other m
        // keeps the start at 0.
        switch (m) {
            case 0:
            case 6:
                startZhi = 8;
                break;
            case 1:
            case 7:
                startZhi = 10;
                break;
            case 2:
            case 8:
                startZhi = 0;
                break;
            case 3:
            case 9:
                startZhi = 2;
                break;
            case 4:
            case 10:
                startZhi = 4;
                break;
            case 5:
            case 11:
                startZhi = 6;
                break;
            default:
                break;
        }

        // Distance from the start branch, wrapped into 0–11. With m=0 (start 8) and zhi 3, the tag
        // is -5+12 = 7.
        int tag = zhi - startZhi;
        if (tag < 0) {
            tag += 12;
        }
        return HuangLiData.shiershenArr[tag];
    }

    /**
     * 计算冲煞信息
     * @param solar
     * @param hour
     * @return
     */
    static String cxInfoOfDateTime(Calendar solar, int hour ) {
        // chongIndexOfDateTime applied twice returns the original branch for 0–11, so the first
        // animal is the date's own.
        int siS = branchIndexOfSolar(solar, hour);
        int chongS = chongIndexOfDateTime(siS); // 对冲生肖索引
        int shaSDirection = shaDirectionOfDateTime(siS);
        int chongChongS = chongIndexOfDateTime(chongS);
        try {
            // The text has the form "<animal>日冲<animal>#煞<direction>", with 正 removed from the
            // direction name. A -1 index from any helper throws here, and the catch returns "".
            String date = HuangLiData.ANIMAL[chongChongS] + "日冲" + HuangLiData.ANIMAL[chongS] + "#" + "煞" + HuangLiData.CompassNames[shaSDirection].replace("正", "");
            return date;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算日或时辰对应的地支索引（生肖）
     * @param solar
     * @param hour -2 表示全天
     * @return
     */
    private static int branchIndexOfSolar(Calendar solar, int hour) {
        if (hour == -2) {
            // 全天
            return getBranchDay(solar);
        }
        // For an hour, the branch is the hour pillar index % 12, which equals the hour index tmi
        // for 0–11.
        return getStemBranchHour(solar, hour) % 12;
    }

    /**
     * 计算某日某时辰的干支序号
     * @param c 公历日期
     * @param tmi 时辰序号
     * @return 时辰干支序号0~59
     *
     */
    private static int getStemBranchHour(Calendar c, int tmi) {
        // Reducing the day stem modulo 5 is enough because the day stems s and s+5 start their
        // hours from the same stem.
        int fromD_Dong = differentDays(BASE_STEMS_DATE, c);
        int stemIndex = (fromD_Dong + 9) % 10;
        if (stemIndex > 4) {
            stemIndex -= 5;
        }
        int params = 5;
        // Hour stem = (2·stem + tmi) % 10 and branch = tmi; (6·stem − 5·branch) mod 60 gives the
        // 0–59 index. Example: stemIndex 1 and tmi 3 give stem 5; (30 − 15 + 60) % 60 = 15, and 15
        // % 10 = 5, 15 % 12 = 3.
        int ci = ((stemIndex * 2 + tmi) % 10 * 6 - tmi * params + 60) % 60;
        return ci;
    }

    // 日支序号
    private static int getBranchDay(Calendar c) {
        int fromD_Dong = differentDays(BASE_STEMS_DATE, c);
        int ci;
        // The base date itself and earlier results from differentDays give branch 0.
        if (fromD_Dong > 0) {
            ci = fromD_Dong + 3;
            // One day after the base gives (1+3) % 12 = 4.
            ci = Double.valueOf(Math.floor(ci % 12)).intValue();
        } else {
            ci = 0;
        }
        return ci;
    }

    /**
     * 计算农历干支月值
     * @param c
     * @return 0~59
     */
    static int getStemsBranchMonth(Calendar c) {
        int y = c.get(Calendar.YEAR);
        // DAY_OF_YEAR is shifted to 0-based to match TermTable. Years outside the table give terms
        // = -1.
        int terms = findPreTerm(y, c.get(Calendar.DAY_OF_YEAR) - 1);
        // (terms + 2) / 2 is integer division, so ceil is a no-op.
        double mt = Double.valueOf(Math.ceil((terms + 2) / 2));
        mt = 12 * (y - BASE_STEMS_YEAR) + mt - 2;
        mt = Double.valueOf(Math.floor(mt)).intValue() + 2;
        // Stem mt % 10 and branch mt % 12 are combined as 6·stem − 5·branch. Trace for 1900 with
        // terms 0: 1, then 12+1−2 = 11, then +2 = 13. 13 % 10 * 6 − 13 % 12 * 5 + 60 = 73, and
        // (73+60) % 60 = 13.
        Double double1 = mt % 10 * 6 - mt % 12 * 5 + 60;
        int ci = (double1.intValue() + 60) % 60;
        return ci;
    }

    static int findPreTerm(int year, int jd) {
        int i = year - MIN;
        // Row 0 is the year MIN; years before it or past the last row give -1.
        if (i >= 0 && i < HuangLiData.TermTable.length / 24) {
            // Offset of the year's 24 entries in the flat table.
            return findPreTerm1(HuangLiData.TermTable, jd, i * 24);
        } else {
            return -1;
        }
    }
    /**
     * Returns the index of the term equal to jd, or else the last term before jd. With a = [5, 20,
     * …], jd 3 gives -1, jd 10 gives 0 and jd 20 gives 1.
     */
    static int findPreTerm1(int[] t, int jd, int ofs) {
        int[] a = new int[24];
        int c = -1;
        for (int i = ofs; i <= ofs + 23; i++) {
            a[i - ofs] = t[i];
        }
        int i;
        for (i = 0; i < a.length; i++) {
            if (jd == a[i]) {// 正好是节气日
                c = i;
                break;
            }
            if (jd < a[i]) {// 在该节气之前
                c = i - 1;
                break;
            }
        }
        // Only reached without a break, when jd lies past every entry; then the last term, 23, is
        // returned.
        if (i == a.length && c == -1) {
            c = i - 1;
        }
        return c;
    }

    /**
     * 返回某日期的日柱干支（如 戊申）
     * @param c 某日期公历
     * @return 干支字符串
     */
    public static String getStemsBranchDayAsString(Calendar c) {
        int dayValue = HuangLiUtils.getStemsBranchDay(c);
        return formatStemsBranchString(dayValue);
    }

    /**
     * 内部辅助方法，干支序号转换成干支字符串
     *
     * @param bcd 0~59
     * @return
     */
    static String formatStemsBranchString(int bcd) {
        // -1 from getStemsBranchDay means no pillar and maps to "".
        if (bcd < 0) {
            return "";
        }
        return HuangLiData.Gan[bcd % 10] + HuangLiData.Zhi[bcd % 12];
    }
    /**
     * 内部辅助方法，干支序号转换成干支字符串，干和支之间以 &lt;br/&gt; 分隔
     *
     * @param bcd 0~59
     * @return
     */
    static String formatStemsBranchString2(int bcd) {
        // Same mapping as formatStemsBranchString, with "<br/>" between stem and branch.
        if (bcd < 0) {
            return "";
        }
        return HuangLiData.Gan[bcd % 10] + "<br/>" + HuangLiData.Zhi[bcd % 12];
    }

    /**
     * 返回日柱干支字符串，干和支之间以 &lt;br/&gt; 分隔
     * @param c 公历日期
     * @return
     */
    public static String getStemsBranchDayAsString2(Calendar c) {
        int dayValue = HuangLiUtils.getStemsBranchDay(c);
        return formatStemsBranchString2(dayValue);
    }

    /**
     * 返回时辰干支字符串，干和支之间以 &lt;br/&gt; 分隔
     * @param c 公历
     * @param tmi
     * @return
     */
    public static String getStemsBranchHourAsString2(Calendar c, int tmi) {
        return formatStemsBranchString2(getStemBranchHour(c, tmi));
    }

    /**
     * 获取干支纪日
     *
     * @param c, 日历
     * @return 干支数字
     */
    public static int getStemsBranchDay(Calendar c) {
        // Day count from BASE_STEMS_DATE drives both stem and branch.
        int fromD_Dong = differentDays(BASE_STEMS_DATE, c);// 日历里计算起点
        int ci;// 返回的干支
        // The base date and earlier dates return -1; callers check for it or turn it into "".
        if (fromD_Dong > 0) {
            int g = (fromD_Dong + 9) % 10;
            // 以地支起始+3
            int d = fromD_Dong + 3;
            int z = d % 12;
            int params = 5;// 参数，决定干支运行的规则
            // Example one day after base: g = 0 and z = 4 give (0 − 20 + 60) % 60 = 40, and 40 %
            // 10 = 0, 40 % 12 = 4. floor has no effect on this integer value.
            double gt = Math.floor(g * 6 - (z * params) + 60) % 60;
            ci = (int) gt;
        } else {
            ci = -1;
        }
        return ci;
    }

    static String[] getYJSqlFields(Calendar c) {
        // The "-1" defaults stay only if twentyFourTermdaysOf ever returned another length.
        String[] flds = {"-1", "-1"};
        int[] tm = HuangLiUtils.twentyFourTermdaysOf(c);
        if (tm.length == 2) {

            int jq_index = tm[0];

            int jq_index_day = tm[1];
            int tm_mod = jq_index % 2;

            double mt = 0;
            if (tm_mod == 0) {
                // Both branches compute the same value: tm_mod + jq_index / 2.
                mt = tm_mod + (jq_index / 2);
            } else {
                mt = tm_mod + (jq_index / 2);
            }
            if (jq_index_day > 0 && tm_mod == 0) {
                // 正好是节气日，到下个节气
                mt += 1;
            }
            int abi = (int) mt;
            // abi is already an int, so this floor is a no-op.
            abi = Double.valueOf(Math.floor(abi)).intValue();

            Calendar bc1 = Calendar.getInstance();
            bc1.clear();
            bc1.set(1901, 0, 1);
            int lunarCalenderDay = differentDays(bc1, c);
            // Days since 1901-01-01 plus 15, modulo 60: 100 days gives "55".
            flds[0] = "" + ((lunarCalenderDay + 15) % 60);

            int begin = 0;
            begin = lunarCalenderDay + 5 - abi;
            // Same raw value as in jianChuOfDate, made non-negative with abs and without the
            // rotation by two. With 100 days and abi 50, (105 − 50) % 12 gives "7".
            flds[1] = "" + Double.valueOf(Math.floor(Math.abs(begin % 12))).intValue();

            return flds;
        }
        return flds;
    }

    /**
     * 获取两个时间之间的整时天数
     *
     * @param a, 时间
     * @param b
     */
    static int getIntervalDays(Calendar a, Calendar b) {
        // Counts whole 24-hour periods between the instants, signed; toIntExact throws if the
        // count overflows int.
        long temp = ChronoUnit.DAYS.between(a.toInstant(), b.toInstant());
        return HuangLiUtils.toIntExact(temp);
    }
    /**
     * 获取两个时间之间的整时天数
     *
     * @param a, 时间
     * @param b
     */
    static int getIntervalDays2(Calendar a, Calendar b) {
        long[] mss = new long[]{a.getTimeInMillis(), b.getTimeInMillis()};
        // The millisecond division is long division, so floor does nothing; the result is unsigned
        // whole days.
        int days = Double.valueOf(Math.floor(Math.abs(mss[0] - mss[1]) / (24 * 60 * 60 * 1000))).intValue();
        return days;
    }

    /**
     * Compares dates only through YEAR and DAY_OF_YEAR. When year1 > year2 the loop adds no years.
     * Example from 1899-02-04 (day 35) to 1900-01-01 (day 1): 365 + (1 − 35) = 331.
     */
    public static int differentDays(Calendar c1, Calendar c2) {
        int day1 = c1.get(Calendar.DAY_OF_YEAR);
        int day2 = c2.get(Calendar.DAY_OF_YEAR);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        if (year1 != year2) //不同年份
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            // The absolute value makes the order of the arguments irrelevant for the returned
            // count.
            return Math.abs(timeDistance + (day2 - day1)) ;
        } else    //同一年
        {
            // Prints to standard output on every same-year call.
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return Math.abs(day2 - day1);
        }
    }

    /**
     * 查找某日期所在的节气
     * @param c 输入某目标年月日
     * @return 返回一个含两个值的数组，第一个表示节气序号，第二个表示是否是节气日
     */
    static int[] twentyFourTermdaysOf(Calendar c) {
        // The year row is relative to 1900 and not bounds-checked, so TermTable must hold a row
        // for the year.
        int y = c.get(Calendar.YEAR) - 1900;
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR) - 1;// 从0起
        int ci;
        int isDay = 0;
        for (ci = 0; ci < 24; ci++) {
            int solar = HuangLiData.TermTable[y * 24 + ci];
            // The scan stops at the first term after the date (ci = that next term) or on the term
            // day itself (isDay = 1).
            if (solar > dayOfYear) {
                break;
            } else if (solar == dayOfYear) {
                isDay = 1;
                break;
            }
        }
        // A date after the last term of the year resets ci to 0.
        if (ci >= 24) {
            ci = 0;
        }
        // The first element is y·24 + ci − 24; for 1901 (y = 1) it equals ci, and for 1900 it is
        // negative.
        return new int[]{y * 24 + ci - 24, isDay};
    }

    public static ShenWei getShenWei(String key) {
        // Returns null for an unknown key.
        return HuangLiUtils.shenWei.get(key);
    }

    public static String getHuangLiDetail(String key) {
        // Null map, missing key and empty value all return "".
        if (HuangLiUtils.detailData != null) {
            String result = HuangLiUtils.detailData.get(key);
            if (result != null && !"".equals(result)) {
                return result;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static YJ getShiChenYJ(String key) {
        return HuangLiUtils.shiChenYJ.get(key);
    }

    public static ShiChenInfo getShiChenInfo(String key) {
        return HuangLiUtils.shichenInfos.get(key);
    }
    /**
     * Format templates filled by getChongSha; the third takes the same direction twice.
     */
    private static String tip_1 = "本日地支为%s";
    private static String tip_2 = "本日对属%s的人不太有利";
    private static String tip_3 = "本日煞神方位在%s方，向%s方行事要小心";

    public static String getChongSha(String source) {
        String result = "";
        try {
            // Takes the source apart character by character; the branch picks the positions based
            // on how many pieces the split yields.
            String[] arr = source.split("");
            if (arr.length > 6) {
                result = String.format(tip_1, shuToTiangan(arr[1]) + arr[1]) + "\n" + String.format(tip_2, arr[4]) + "\n"
                        + String.format(tip_3, arr[6], arr[6]) + "\n";
            } else {
                result = String.format(tip_1, shuToTiangan(source.substring(0, 1)) + source.substring(0, 1)) + "\n"
                        + String.format(tip_2, source.substring(3, 4)) + "\n"
                        + String.format(tip_3, source.substring(5, 6), source.substring(5, 6)) + "\n";
            }
            // trim removes the trailing newline. A null or too-short source throws inside the try
            // and returns "".
            return result.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String shuToTiangan(String animal) {
        // Linear search; the match position is used as an index into Zhi, so ANIMAL and Zhi must
        // share order. No match gives "".
        for (int c = 0; c < HuangLiData.ANIMAL.length; c++) {
            if (animal.equals(HuangLiData.ANIMAL[c])) {
                return HuangLiData.Zhi[c];
            }
        }
        return "";
    }

    public static boolean isYi(Calendar calendar, String item) {
        String[] ss = HuangLiUtils.getYJSqlFields(calendar);
        String key = String.format("%s-%s", ss[1], ss[0]);
        YJ yj = HuangLiUtils.yjData.get(key);
        // Matches with contains on the whole Yi text, so an item that is a substring of a longer
        // entry also counts.
        return (null != yj && null != yj.getY() && !"".equals(yj.getY()) && yj.getY().contains(item));
    }

    public static boolean isJi(Calendar calendar, String item) {
        String[] ss = HuangLiUtils.getYJSqlFields(calendar);
        String key = String.format("%s-%s", ss[1], ss[0]);
        YJ yj = HuangLiUtils.yjData.get(key);
        return (null != yj && null != yj.getJ() && !"".equals(yj.getJ()) && yj.getJ().contains(item));
    }

    public static YJ getYJ(Calendar calendar) {
        try {
            String[] ss = HuangLiUtils.getYJSqlFields(calendar);
            String key = String.format("%s-%s", ss[1], ss[0]);
            return HuangLiUtils.yjData.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回与给定地支相冲的地支序数
     * @param index
     * @return
     */
    private static int chongIndexOfDateTime(int index) {
        int x = -1;
        // For 0–11 the result is (index + 6) % 12; any other input gives -1.
        switch (index) {
            case 0:
                x = 6;
                break;
            case 1:
                x = 7;
                break;
            case 2:
                x = 8;
                break;
            case 3:
                x = 9;
                break;
            case 4:
                x = 10;
                break;
            case 5:
                x = 11;
                break;
            case 6:
                x = 0;
                break;
            case 7:
                x = 1;
                break;
            case 8:
                x = 2;
                break;
            case 9:
                x = 3;
                break;
            case 10:
                x = 4;
                break;
            case 11:
                x = 5;
                break;

            default:
                x = -1;
                break;
        }
        return x;
    }

    /**
     *
     * @param m 月份index 0~11
     * @param isLeap
     * @return
     */
    private static int dayCountOfMonth(int m, boolean isLeap) {
        int d = 0;
        // m is 0-based; isLeap affects only February; out-of-range m returns 0.
        switch (m + 1) {
            case 1:
                d = 31;
                break;
            case 2:
                d = isLeap ? 29 : 28;
                break;
            case 3:
                d = 31;
                break;
            case 4:
                d = 30;
                break;
            case 5:
                d = 31;
                break;
            case 6:
                d = 30;
                break;
            case 7:
            case 8:
                d = 31;
                break;
            case 9:
                d = 30;
                break;
            case 10:
                d = 31;
                break;
            case 11:
                d = 30;
                break;
            case 12:
                d = 31;
                break;

            default:
                break;
        }
        return d;
    }

    private static int shaDirectionOfDateTime(int s) {
        int cd = -1;
        // Groups branches by s % 4: 0 gives South, 1 East, 2 North, 3 West; anything else gives
        // -1.
        switch (s) {
            case 0:
            case 4:
            case 8:
                cd = CompassSouth;
                break;
            case 1:
            case 5:
            case 9:
                cd = CompassEast;
                break;
            case 2:
            case 6:
            case 10:
                cd = CompassNorth;
                break;
            case 3:
            case 7:
            case 11:
                cd = CompassWest;
                break;
            default:
                cd = -1;
                break;
        }
        return cd;
    }
}
