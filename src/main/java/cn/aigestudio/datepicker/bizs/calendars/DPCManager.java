/*
 * Builds and caches 6×7 month grids for the date picker. obtainDPInfo moves a Calendar from the
 * first shown day and asks dayInfo for each cell. dayInfo combines the rest/work table, the lunar
 * date from CalendarUtils, festivals from FestivalUtils, solar terms from DPCNCalendar and folk
 * periods from DataUtils into a list sorted by priority. The rest/work map is shared state: when
 * workRest() returns a different map object, every cached grid is dropped. Both the cache and
 * mWorkRest are used only inside the synchronized obtainDPInfo.
 */
package cn.aigestudio.datepicker.bizs.calendars;

import android.content.Context;
import android.util.Log;

import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.FestivalUtils;

import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.loader.LegalCalendarLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历表：每月 6 行 7 列，每格带公历日、农历日、节日、节气与休班标记。
 */
public class DPCManager {
    private static DPCManager sInstance;
    private Context mContext;
    private final DPCNCalendar mCalendar = new DPCNCalendar();
    private final Map<String, DPInfo[][]> mCache = new HashMap<>();
    /**
     * The map the cached grids were built from. It is compared by identity, not by content.
     */
    private Map<String, String> mWorkRest;

    public static synchronized DPCManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DPCManager();
        }
        // Each call replaces the stored context with the latest caller's application context. A
        // null context throws here.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public DPInfo[][] obtainDPInfo(int year, int month, int weekStart) {
        // Uses the cache and turns off the Buddhist, folk and foreign items.
        return obtainDPInfo(false, year, month, false, weekStart, false, false);
    }

    /**
     * @param month     1~12
     * @param weekStart 首列的星期，Calendar.SUNDAY 或 Calendar.MONDAY
     * @param refresh   true 时丢弃已算好的表（休班数据换新时也会丢弃）
     * @return 6×7 的表，表头表尾补上月、下月的日子（isCurrentMonthDay 为 false）
     */
    public synchronized DPInfo[][] obtainDPInfo(boolean refresh, int year, int month, boolean showFo, int weekStart,
                                                boolean showShujiu, boolean showForeign) {
        Map<String, String> workRest = workRest();
        // A new map object clears the cache even if its contents are equal. The single shared
        // empty map returned when no data exists keeps the cache.
        if (refresh || workRest != mWorkRest) {
            mCache.clear();
            mWorkRest = workRest;
        }
        Calendar today = Calendar.getInstance();
        // Today's year and day of year are in the key so that a grid built yesterday, with
        // yesterday's isToday, is not reused. For 2024, month 3, flags off, Monday start, on day
        // 60 the key is "2024-3-false2falsefalse-202460".
        String key = year + "-" + month + "-" + showFo + weekStart + showShujiu + showForeign
                + "-" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR);
        DPInfo[][] table = mCache.get(key);
        if (table != null) {
            return table;
        }
        try {
            // The result is unused. Exceptions are logged and the grid is still built.
            FestivalUtils.getInstance(mContext);
        } catch (Exception e) {
            Log.e("DPCManager", "festival data: " + e);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Steps back to the first column's weekday. With a Monday start (2) and the 1st on a
        // Wednesday (4), (4-2+7)%7 = 2 days back. With the 1st on a Sunday (1), it is 6 days back.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        table = new DPInfo[6][7];
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                table[row][col] = dayInfo(c, month, today, showFo, showShujiu, showForeign);
                c.add(Calendar.DATE, 1);
            }
        }
        mCache.put(key, table);
        return table;
    }

    /**
     * @param month 1~12
     * @return 该日的节气名，没有为 ""
     */
    public String getSolartermName(int year, int month, int day) {
        return mCalendar.getSolarTerm(year, month, day);
    }

    private DPInfo dayInfo(Calendar c, int month, Calendar today, boolean showFo, boolean showShujiu, boolean showForeign) {
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        DPInfo info = new DPInfo();
        info.year = y;
        info.month = m;
        info.strG = String.valueOf(d);
        info.isCurrentMonthDay = m == month;
        // Compares Julian day numbers of the year, month and day fields, so the time of day does
        // not matter.
        info.isToday = CalendarUtils.solarDiff(c, today, Calendar.DATE) == 0;
        int week = c.get(Calendar.DAY_OF_WEEK);
        info.isWeekend = week == Calendar.SATURDAY || week == Calendar.SUNDAY;
        // Keys are zero-padded yyyy-MM-dd with Locale.US so the digits are ASCII. A date not in
        // the map sets neither flag.
        String rest = mWorkRest.get(String.format(Locale.US, "%d-%02d-%02d", y, m, d));
        info.isHoliday = "休".equals(rest);
        info.isDeferred = "班".equals(rest);

        CalendarUtils lunar = CalendarUtils.solar2Lunar(c);
        List<FestivalData.FestivalDataInterior> list = new ArrayList<>();
        for (FestivalData.FestivalDataInterior p : FestivalUtils.getJieriList(lunar.getYear(), lunar.getMonth(),
                lunar.getDate(), y, m, d, lunar.isLeapMonth())) {
            // 14 为佛历，19 为外国节日，按开关显示
            int priority = Integer.parseInt(p.getP());
            if ((showFo || priority != 14) && (showForeign || priority != 19)) {
                list.add(p);
            }
        }
        String term = mCalendar.getSolarTerm(y, m, d);
        if (!"".equals(term)) {
            // Solar terms rank at 17, above folk periods (11) and the lunar day (0).
            FestivalData.FestivalDataInterior item = item(term, 17);
            item.setIsSolarTerms(true);
            item.setIsFestival(true);
            list.add(item);
        }
        if (showShujiu) {
            // Each helper gives an empty string on days outside its period, and those are skipped
            // below.
            String[] folk = {DataUtils.getShuJiu(y, m, d), DataUtils.getSanFu(y, m, d),
                    DataUtils.isRuMei(y, m, d) ? "入梅" : "", DataUtils.isChuMei(y, m, d) ? "出梅" : ""};
            for (String s : folk) {
                if (!"".equals(s)) {
                    FestivalData.FestivalDataInterior folkItem = item(s, 11);
                    folkItem.setIsShujiu(true);
                    list.add(folkItem);
                }
            }
        }
        // The first lunar day shows the month name instead of 初一, with a leap prefix. For example,
        // leap month 4 becomes "闰四月".
        String lunarName = lunar.getDate() == 1
                ? (lunar.isLeapMonth() ? "闰" : "") + lunar.getMonthName(lunar.getMonth()) + "月"
                : lunar.getDayName(lunar.getDate());
        FestivalData.FestivalDataInterior lunarItem = item(lunarName, 0);
        lunarItem.setIsL(true);
        list.add(lunarItem);
        // Sorts in descending priority. The sort is stable, so equal priorities keep their
        // insertion order: festivals, then term, then folk items, then the lunar day.
        Collections.sort(list, new Comparator<FestivalData.FestivalDataInterior>() {
            @Override
            public int compare(FestivalData.FestivalDataInterior a, FestivalData.FestivalDataInterior b) {
                return Integer.parseInt(b.getP()) - Integer.parseInt(a.getP());
            }
        });
        info.dataList = list;
        return info;
    }

    /**
     * The same name fills setV, setL and setK. The priority is stored as text because the
     * comparator parses it back.
     */
    private static FestivalData.FestivalDataInterior item(String name, int priority) {
        FestivalData.FestivalDataInterior item = new FestivalData.FestivalDataInterior();
        item.setV(name);
        item.setL(name);
        item.setK(name);
        item.setP(String.valueOf(priority));
        item.setY("1900");
        return item;
    }

    /**
     * 法定休班表（日期 yyyy-MM-dd → 休 或 班），取自 LegalCalendarLoader：存下的法定日历，没有时用内置的 work_reset_json。
     */
    private static Map<String, String> workRest() {
        BaseEntity<HashMap<String, String>> entity = LegalCalendarLoader.getWorkAndRestEntity();
        // A null entity or null data gives an empty map, so every lookup returns null.
        return entity == null || entity.getData() == null ? Collections.<String, String>emptyMap() : entity.getData();
    }
}
