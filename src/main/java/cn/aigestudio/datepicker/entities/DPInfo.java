/*
 * Plain data for one cell of the month grid, filled only by DPCManager.dayInfo. The fields are
 * public and nothing is checked.
 */
package cn.aigestudio.datepicker.entities;

import java.util.List;

/**
 * 月历表中的一格。dataList 按优先级从高到低排列，首项为格中显示的节日、节气或农历日。
 */
public class DPInfo {
    public int year;
    /**
     * 1 to 12 for the cell's own date, which may be in the previous or next month.
     */
    public int month;
    public String strG;//公历日
    public boolean isToday;
    public boolean isWeekend;
    public boolean isHoliday;//法定休息日
    public boolean isDeferred;//调休上班日
    public boolean isCurrentMonthDay;
    public List<FestivalData.FestivalDataInterior> dataList;

    @Override
    public String toString() {
        return "DPInfo{" + year + "-" + month + "-" + strG + ", today=" + isToday + ", current=" + isCurrentMonthDay
                + ", holiday=" + isHoliday + ", deferred=" + isDeferred + ", data=" + dataList + '}';
    }
}
