/*
 * Finds the calendar cell for a given day by scanning the month grid that DPCManager builds for a
 * year, month and first day of the week.
 */
package com.zendera.rili.Manager;

import android.util.Log;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.DPInfo;

import com.zendera.rili.ZendeRaApplication;

public class WeekCalendarManager {
    /**
     * The grid can hold days from the next and previous months, so a cell matches only when it
     * belongs to the current month and its strG text equals the day. For example, day 5 matches a
     * cell with strG "5". With a null or empty grid it returns null.
     */
    public static DPInfo getTimeDpInfo(int year,int month,int day,int firstDayOfWeek){
        DPInfo[][] dateTable = DPCManager.getInstance(ZendeRaApplication.getInstance()).obtainDPInfo(year, month, firstDayOfWeek);
        DPInfo tmpDPInfo = null;
        if (dateTable != null) {
            for (int row = 0; row < dateTable.length; row++) {
                for (int column = 0; column < dateTable[row].length; column++) {
                    DPInfo dpInfo = dateTable[row][column];
                    // 未找到时返回最后遍历到的日期
                    tmpDPInfo = dpInfo;
                    // Day 31 in a 30-day month never matches.
                    if(dpInfo.isCurrentMonthDay && dpInfo.strG.equals(String.valueOf(day))){
                        Log.e("getTimeDpInfo",day+"");
                        Log.e("getTimeDpInfo",dpInfo.toString());
                        return tmpDPInfo;
                    }
                }
            }
        }
        return tmpDPInfo;
    }
}
