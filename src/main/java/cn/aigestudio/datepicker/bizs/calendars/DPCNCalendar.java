/*
 * Finds the solar term of a Gregorian date by looking up its day of year in HuangLiData.TermTable,
 * which has one row of 24 entries per year. isSolarTerm only tests whether that name is non-empty.
 */
package cn.aigestudio.datepicker.bizs.calendars;

import cn.aigestudio.datepicker.utils.HuangLiData;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 中国历：按 HuangLiData.TermTable 查某日是否交节气。
 */
public class DPCNCalendar {
    private static final String[] TERM_NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满",
            "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    /**
     * @param month 1~12
     * @return 该日交的节气名；不交节气或年份不在表内时为 ""
     */
    public String getSolarTerm(int year, int month, int day) {
        int row = year - 1900;
        // The row count is TermTable.length / 24 = 201, so only 1900 to 2100 are covered.
        if (row < 0 || row >= HuangLiData.TermTable.length / 24) {
            return "";
        }
        // 0-based to match the table. For example, January 6 gives 5.
        int dayOfYear = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_YEAR) - 1;
        for (int n = 0; n < 24; n++) {
            if (HuangLiData.TermTable[row * 24 + n] == dayOfYear) {
                return TERM_NAMES[n];
            }
        }
        return "";
    }

    public boolean isSolarTerm(int year, int month, int day) {
        return !"".equals(getSolarTerm(year, month, day));
    }
}
