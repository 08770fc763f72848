/*
 * Builds the data behind a reminders screen and hands it to the RemindViewInterface given at
 * construction. getHolidayList walks forward one day at a time from today and collects holiday
 * entries that pass two preference filters. It stops after the first day whose lookup returns
 * three or more entries, or after 365 days, and then calls onLoadHoliday. getRemindDayThing reads
 * every stored RemindEntity whose localDelete column is 0 or NULL and turns each one into zero or
 * more dated RemindTempEntity occurrences near today, chosen by its flag and repeatType. The view
 * receives three lists in a fixed order: flag 2 items, then flag 3 items, then flag 1 items merged
 * with system calendar instances for the coming year.
 */
package com.zendera.rili.ui.presenter;

import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.FestivalUtils;

import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.calendarEvent.InstancesEntity;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.RemindViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.RemindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.litepal.LitePal;

/**
 * Holds no state besides the view reference, so each call recomputes its lists from the clock, the
 * preferences and the database. Results leave only through the view callbacks, never as return
 * values.
 */
public class RemindPresenter {
    /**
     * May be null. Every delivery checks it first, so a presenter built with null still computes
     * its lists but reports nothing. In getRemindDayThing a null view also skips the system
     * calendar query.
     */
    private RemindViewInterface mView;

    public RemindPresenter(RemindViewInterface v) {
        mView = v;
    }

    /**
     * Scans today and up to 364 following days, with one FestivalUtils.getHotHoliday lookup per
     * day, and adds a HotHolidayEntity for every entry that survives the preference filters. The
     * scan stops right after the first day whose raw lookup returns three or more entries, counted
     * before filtering, so that day's kept entries are the last ones added. If today already
     * returns three, the list holds only today's kept entries. An IOException abandons the scan
     * and the view receives nothing.
     */
    public void getHolidayList() {
        // start_day is advanced in place for each later day, and the year, month and day fields
        // are re-read from it so every entity carries the date it was found on.
        DateTime start_day = DateTime.now();
        int mYear = start_day.getYear();
        int mMonth = start_day.getMonthOfYear();
        int mDay = start_day.getDayOfMonth();
        List<HotHolidayEntity> holidayEntityList = new ArrayList<>();
        // Both preferences are read once before the loop, so a change made while the scan runs is
        // not seen until the next call.
        boolean isShowFoli = SharePreferenceUtils.getInstance().IsShowFoli();
        boolean isShowforeign = SharePreferenceUtils.getInstance().IsShowForeign();


        try {
            // Index 0 handles today without moving the date, and every later index first adds one
            // day, so the loop covers 365 consecutive dates starting today.
            for (int i = 0; i < 365; i++) {

                if (i == 0) {
                    // The lookup can return null or an empty list for a day with nothing on it.
                    // Both skip the adding loop and the stop check.
                    List<FestivalData.FestivalDataInterior> festivalData = FestivalUtils.getHotHoliday(mYear, mMonth, mDay, true);
                    if (festivalData != null && festivalData.size() > 0) {
                        for (FestivalData.FestivalDataInterior festivalDataInterior : festivalData) {
                            HotHolidayEntity holidayEntity = new HotHolidayEntity();
                            // Entries whose getP() is "14" are dropped unless the IsShowFoli
                            // preference is on, and the HotHolidayEntity built just above is then
                            // discarded unused.
                            if (festivalDataInterior.getP().equals("14") && !isShowFoli) { //过滤佛历
                                continue;
                            }
                            // Entries whose getP() is "19" are dropped in the same way unless the
                            // IsShowForeign preference is on.
                            if (festivalDataInterior.getP().equals("19") && !isShowforeign) { //过滤外国节日
                                continue;
                            }
                            holidayEntity.year = mYear;
                            holidayEntity.month = mMonth;
                            holidayEntity.day = mDay;
                            holidayEntity.title = festivalDataInterior.getK();
                            holidayEntityList.add(holidayEntity);
                        }
                    }
                    // The threshold uses the unfiltered size. For example, three entries on one
                    // day, all with getP() "19" while foreign display is off, add nothing for that
                    // day but still end the scan.
                    if (festivalData != null && festivalData.size() >= 3) {
                        break;
                    }
                } else if (i > 0) {
                    // Advancing before reading keeps index i mapped to today plus i days. plusDays
                    // rolls over month and year ends, for example 31 December plus one day gives 1
                    // January of the next year.
                    start_day = start_day.plusDays(1);
                    mYear = start_day.getYear();
                    mMonth = start_day.getMonthOfYear();
                    mDay = start_day.getDayOfMonth();
                    List<FestivalData.FestivalDataInterior> festivalData = FestivalUtils.getHotHoliday(mYear, mMonth, mDay, true);
                    if (festivalData != null && festivalData.size() > 0) {
                        for (FestivalData.FestivalDataInterior festivalDataInterior : festivalData) {
                            HotHolidayEntity holidayEntity = new HotHolidayEntity();
                            if (festivalDataInterior.getP().equals("14") && !isShowFoli) { //过滤佛历
                                continue;
                            }
                            if (festivalDataInterior.getP().equals("19") && !isShowforeign) { //过滤外国节日
                                continue;
                            }
                            holidayEntity.year = mYear;
                            holidayEntity.month = mMonth;
                            holidayEntity.day = mDay;
                            holidayEntity.title = festivalDataInterior.getK();
                            holidayEntityList.add(holidayEntity);
                        }
                    }
                    // Same stop rule as for today, applied to the day just examined, so the break
                    // always happens after that day's entries have been added.
                    if (festivalData != null && festivalData.size() >= 3) {
                        break;
                    }
                }
            }
            // Delivery happens once, after the loop finishes or breaks. The list can be empty if
            // no scanned day produced a kept entry.
            if (mView != null) {
                mView.onLoadHoliday(holidayEntityList);
            }

        } catch (IOException e) {
            // The exception is only printed. The view gets no onLoadHoliday call for this attempt.
            e.printStackTrace();
        }
    }

    /**
     * Turns stored reminders into concrete occurrences for display. Flag 1 items go to the list
     * given to onLoadRemindDayThing, flag 2 items to onLoadRemindBirthdayThing, and flag 3 items
     * to onLoadRemindMemoriseThing; any other flag is skipped. A repeating item yields one
     * occurrence, two when it falls today or shortly ahead, or four for a daily item already
     * started. Expanded occurrences copy type, alarm id, description, flag, alarm state, lunar
     * flag, repeat type, name and server id, and change only the start time. Nothing is delivered
     * when the query returns null or the view is null.
     */
    public void getRemindDayThing() {
        Calendar today = Calendar.getInstance();
        // Midnight of today's date is the reference for the flag 2 and 3 day differences and later
        // the start of the system calendar window. MONTH is read and written back in Calendar's
        // own zero-based form, so no conversion is needed.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        // Ordering by startTime only affects the processing order, because every list is re-sorted
        // with BY_START_TIME before it is delivered.
        List<RemindEntity> list = LitePal.where(" localDelete = 0 or localDelete IS NULL ").order("startTime").find(RemindEntity.class);
        Calendar calendar;
        List<RemindTempEntity> remindDayThingList = new ArrayList<>();
        List<RemindTempEntity> remindBirThingList = new ArrayList<>();
        List<RemindTempEntity> remindMemoriseThingList = new ArrayList<>();
        if (list != null) {
            // Shared across iterations by the flag 2 and 3 yearly branches. Each of those branches
            // assigns it on every sign of the day difference before use, so no value carries over
            // from a previous entity.
            DateTime dateTime = null;
            for (RemindEntity entity : list) {
                if (entity != null) {
                    switch (entity.getFlag()) {
                        case 1: {
                            // remindTime is the stored start placed in now's zone through
                            // withMillis. startYear and currentYear gate the monthly and yearly
                            // branches: a start in a later calendar year is always shown once at
                            // its stored time.
                            DateTime now = DateTime.now();
                            DateTime remindTime = now.withMillis(entity.getStartTime());
                            int startYear = remindTime.getYear();
                            int currentYear = now.getYear();
                            if (entity.repeatType == 1) { //每天都重复的
                                // days counts whole days from today's midnight to the start date's
                                // midnight. It is positive when the start lies ahead, zero for
                                // today and negative in the past; for example, a start three days
                                // from now gives 3.
                                long days = new Duration(now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), remindTime.withHourOfDay(0)
                                        .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)).getStandardDays();
                                int showCount = 1;
                                // A start today or earlier is re-anchored to today at the stored
                                // hour, minute, second and millisecond and produces four daily
                                // occurrences. A start one to six days ahead keeps its stored time
                                // and yields two, and seven or more days ahead yields one.
                                if (days <= 0) {
                                    showCount = 4;
                                    remindTime = now.withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour())
                                            .withSecondOfMinute(remindTime.getSecondOfMinute())
                                            .withMillisOfSecond(remindTime.getMillisOfSecond());
                                } else {
                                    if (days < 7) {
                                        showCount = 2;
                                    }
                                }
                                // Occurrence i is remindTime plus i days. For example, anchored at
                                // today 08:00 with showCount 4, the entries fall today, tomorrow
                                // and the two days after, all at 08:00.
                                for (int i = 0; i < showCount; i++) {
                                    // The constructor receives the stored start, but setStartTime
                                    // below overwrites it with the computed occurrence. The same
                                    // holds for every expansion loop in this method.
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    if (i == 0) {
                                        tempEntity.setStartTime(remindTime.getMillis());
                                    } else {
                                        tempEntity.setStartTime(remindTime.plusDays(i).getMillis());
                                    }
                                    remindDayThingList.add(tempEntity);
                                }
                            }  else if (entity.repeatType == 7) {// 周重复
                                //1.得到当前是周几
                                int remindDay = remindTime.getDayOfWeek();
                                // Joda numbers days of the week from 1 for Monday to 7 for Sunday,
                                // for both the stored start and today.
                                int currentDay = now.getDayOfWeek();
                                int showCount = 1;
                                // aheadDays is computed like days in the daily branch. Only
                                // whether it reaches 7 matters here; every smaller value,
                                // including past starts, moves the time to the nearest matching
                                // weekday.
                                long aheadDays = new Duration(now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), remindTime.withHourOfDay(0)
                                        .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)).getStandardDays();
                                if (currentDay == remindDay) {//如果是当前是周几和提醒日期是一致的
                                    // Only a start a week or more ahead keeps the stored time with
                                    // a single entry. Any other start is moved to the upcoming
                                    // weekday.
                                    if (aheadDays >= 7) {
                                        showCount = 1;
                                    } else {
                                        // Same weekday as today: the first occurrence is today at
                                        // the stored time, and the second is the same time one
                                        // week later.
                                        remindTime = now.withHourOfDay(remindTime.getHourOfDay())
                                                .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        //开始的如果是在今年
                                        showCount = 2;
                                    }
                                } else if (currentDay > remindDay) {//当前的时间大于选择
                                    if (aheadDays >= 7) {
                                        showCount = 1;
                                    } else {
                                        // Today's weekday is later than the reminder's, so the
                                        // next one lies 7 minus the gap days ahead. For example,
                                        // today Friday (5) and reminder Tuesday (2) give 7 - 3 = 4
                                        // days to next Tuesday.
                                        int plusDay = 7 - (currentDay - remindDay);
                                        remindTime = now.plusDays(plusDay)
                                                .withHourOfDay(remindTime.getHourOfDay())
                                                .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        //开始的如果是在今年
                                        showCount = 2;
                                    }
                                } else if (currentDay < remindDay) { //今天是2号，提醒10号
                                    if (aheadDays >= 7) {
                                        showCount = 1;
                                    } else {
                                        // The reminder's weekday is still to come this week. For
                                        // example, today Tuesday (2) and reminder Friday (5) give
                                        // 3 days ahead, which for a start within the week is the
                                        // stored date itself.
                                        int plusDay = remindDay - currentDay;
                                        remindTime = now.plusDays(plusDay)
                                                .withHourOfDay(remindTime.getHourOfDay())
                                                .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        //开始的如果是在今年
                                        showCount = 2;
                                    }
                                }
                                // Occurrences are seven days apart, so two entries cover this
                                // week's instance and next week's.
                                for (int i = 0; i < showCount; i++) {
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    tempEntity.setStartTime(remindTime.plusDays(i * 7).getMillis());
                                    remindDayThingList.add(tempEntity);
                                }
                            } else if (entity.repeatType == 30) {//月重复
                                // Only the day of month of the stored start matters here. Its
                                // month and year are replaced by ones near today unless the start
                                // lies in a later year.
                                int remindDay = remindTime.getDayOfMonth();
                                int currentDay = now.getDayOfMonth();
                                int showCount = 1;
                                if (remindDay != currentDay) {
                                    if (currentDay > remindDay) {//当前的日期是17号，记得是5号
                                        if (startYear > currentYear) {
                                            showCount = 1;
                                        } else {
                                            // The day has already passed this month, so next month
                                            // is tried. The length check passes currentYear with
                                            // next month's number, which still gives the right
                                            // length in December because January always has 31
                                            // days.
                                            DateTime nextDatTime = now.plusMonths(1);
                                            //计算下个月时候是否有那天
                                            int nextMonthValue = DataUtils.getMothonDays(currentYear, nextDatTime.getMonthOfYear());
                                            if (remindDay > nextMonthValue) {//下个月没有那天
                                                // When next month is too short, the occurrence jumps
                                                // two months and stays single. For example, today 31
                                                // January and a reminder on the 30th: February is
                                                // too short, 31 January plus two months is 31 March,
                                                // and setting the 30th gives 30 March.
                                                remindTime = now.plusMonths(2).withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                            } else {//下个月有那天
                                                // Otherwise the occurrence is the same day next
                                                // month at the stored time, still a single entry.
                                                remindTime = nextDatTime.withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                            }
                                        }
                                    } else if (currentDay < remindDay) {//当前的日期是17号，记得是22号
                                        if (startYear > currentYear) {
                                            showCount = 1;
                                        } else {
                                            // The day is still ahead this month. If this month
                                            // lacks it, the occurrence moves to next month: today
                                            // 10 February with a reminder on the 30th gives 30
                                            // March. A month that follows February or a 30-day
                                            // month always has 31 days, so withDayOfMonth gets a
                                            // valid day.
                                            int currYearMonth = DataUtils.getMothonDays(currentYear, now.getMonthOfYear());
                                            if (remindDay > currYearMonth) {//本月没有提醒的日期
                                                remindTime = now.plusMonths(1).withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                                //开始的如果是在今年
                                                showCount = 1;
                                            } else {//当前月有提醒的日期
                                                remindTime = now.withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                                // Two occurrences, this month and next, appear when
                                                // the day is at most seven days away. Today the 17th
                                                // and a reminder on the 22nd give 5, so both are
                                                // shown; a gap of 8 or more shows only this month's.
                                                int subValue = remindDay - currentDay;
                                                if (subValue <= 7) {//当前离提醒的时间在提醒之内
                                                    showCount = 2;
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    // The reminder day is today: today at the stored time, plus
                                    // the same day next month.
                                    if (startYear > currentYear) {
                                        showCount = 1;
                                    } else {
                                        remindTime = now.withHourOfDay(remindTime.getHourOfDay())
                                                .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        //开始的如果是在今年
                                        showCount = 2;
                                    }
                                }
                                for (int i = 0; i < showCount; i++) {
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    // Occurrences step by whole months. plusMonths clamps to the
                                    // month end, so a second occurrence from 31 January falls on
                                    // the last day of February.
                                    tempEntity.setStartTime(remindTime.plusMonths(i).getMillis());
                                    remindDayThingList.add(tempEntity);
                                }
                            }
                            else if (entity.repeatType == 365) {//年重复 -- 生日
                                // Places the stored month and day at their next date on or after
                                // today, with the stored time of day, unless the start lies in a
                                // later year.
                                int remindDay = remindTime.getDayOfMonth();
                                int currentDay = now.getDayOfMonth();
                                int remindMonth = remindTime.getMonthOfYear();
                                int currentMonth = now.getMonthOfYear();
                                int showCount = 1;
                                if (startYear > currentYear) {
                                    showCount = 1;
                                } else {
                                    if (remindMonth > currentMonth) {//当前月份是6月份，提醒是7月份
                                        // Reminder month is later this year. If that month lacks
                                        // the day in currentYear, the date comes from
                                        // RemindUtils.nextYearHaving; otherwise this year's date
                                        // is used. Either way there is one occurrence.
                                        int currMonthCanCount = DataUtils.getMothonDays(currentYear, remindMonth);
                                        if(remindDay > currMonthCanCount) {//当年当月都没有那天
                                            remindTime = RemindUtils.nextYearHaving(now, remindTime.getMonthOfYear(), remindDay)
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        } else {
                                            // Month is set before day so the intermediate value
                                            // stays valid. For example, today 31 January and a
                                            // reminder on 15 April: withMonthOfYear(4) clamps to
                                            // 30 April, then withDayOfMonth gives the 15th.
                                            remindTime = now.withMonthOfYear(remindTime.getMonthOfYear())
                                                    .withDayOfMonth(remindDay)
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        }
                                        showCount = 1;
                                    } else if (remindMonth == currentMonth){// 当前月提醒，所以要判断 日
                                        // Later this month: a day the month lacks goes to
                                        // nextYearHaving with one occurrence. Otherwise this
                                        // year's date is used, with a second occurrence one year
                                        // later when fewer than seven days remain; for example,
                                        // today the 10th and a reminder on the 15th gives two.
                                        if (remindDay > currentDay) { //下半个月
                                            int remindDayCount = DataUtils.getMothonDays(currentYear, remindMonth);
                                            if(remindDay > remindDayCount) {//这个月没有那天
                                                remindTime = RemindUtils.nextYearHaving(now, remindTime.getMonthOfYear(), remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                                showCount = 1;
                                            } else {
                                                if ((remindDay - currentDay) < 7) {//当前日期离提醒日期不足7天
                                                    showCount = 2;
                                                }
                                                remindTime = now.withDayOfMonth(remindTime.getDayOfMonth())
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                            }
                                        } else if (remindDay == currentDay) {//生日当天
                                            // The date is today: today at the stored time, plus
                                            // the same date next year.
                                            showCount = 2;
                                            remindTime = now.withDayOfMonth(remindTime.getDayOfMonth())
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        } else {
                                            // The day already passed this month, so this year's
                                            // date is moved one year ahead and shown once.
                                            remindTime = now.withDayOfMonth(remindTime.getDayOfMonth())
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond()).plusYears(1);
                                        }
                                    } else {
                                        // Reminder month has already passed this year, so the day
                                        // is checked against that month in currentYear + 1. For a
                                        // 29 February start that check depends on whether next
                                        // year is a leap year; a missing day goes to
                                        // nextYearHaving.
                                        int remindDayCount = DataUtils.getMothonDays(currentYear + 1, remindMonth);
                                        if(remindDay > remindDayCount) {//这个月没有那天
                                            remindTime = RemindUtils.nextYearHaving(now, remindTime.getMonthOfYear(), remindDay)
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        } else {
                                            // Year is moved first, then month, then day, so
                                            // today's date may be clamped along the way, but the
                                            // final day is in range by the check above.
                                            remindTime = now.plusYears(1).withMonthOfYear(remindTime.getMonthOfYear())
                                                    .withDayOfMonth(remindTime.getDayOfMonth())
                                                    .withHourOfDay(remindTime.getHourOfDay())
                                                    .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                    .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                    .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        }
                                        showCount = 1;
                                    }
                                }

                                for (int i = 0; i < showCount; i++) {
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    // Two occurrences, when requested, are exactly one calendar
                                    // year apart.
                                    tempEntity.setStartTime(remindTime.plusYears(i).getMillis());
                                    remindDayThingList.add(tempEntity);
                                }
                            } else {//单次展示
                                // Items with any other repeatType show once, and only when the
                                // start is at or after the beginning of today with hour, minute
                                // and second zeroed. A start earlier today still qualifies; one on
                                // any past day is dropped.
                                if ((remindTime.getMillis() - now.withHourOfDay(0)
                                        .withMinuteOfHour(0).withSecondOfMinute(0).getMillis()) >= 0) {
                                    remindDayThingList.add(entity.convertRemindTempEntity());
                                }
                            }
                            // Ends flag 1 handling so the flag 2 branch is never reached for this
                            // entity.
                            break;
                        }
                        // 生日
                        case 2: {
                            // Flag 2 items always follow the yearly pattern, whatever their
                            // repeatType, and all go to the list given to
                            // onLoadRemindBirthdayThing.
                            calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(entity.getStartTime());
                            // day is the CalendarUtils.solarDiff result in days between today's
                            // midnight and the stored start. The branches below depend only on its
                            // sign.
                            long day = CalendarUtils.solarDiff(today, calendar, Calendar.DAY_OF_MONTH);
                            int showCount = 1;
                            // A negative difference keeps the stored start as is, with a second
                            // occurrence a year later when the magnitude is under 7. For example,
                            // -3 gives two occurrences and -10 gives one.
                            if (day < 0) {
                                long tempDay = Math.abs(day);
                                if (tempDay < 7) {//相差不足7天显示两次
                                    showCount = 2;
                                }
                                dateTime = DateTime.now().withMillis(calendar.getTimeInMillis());
                            } else if (day == 0) {
                                // A zero difference builds occurrences from the current moment,
                                // not the stored time of day: one at now and one a year later.
                                showCount = 2;
                                dateTime = DateTime.now();
                            } else if (day > 0) {
                                // A positive difference moves the stored date into the current
                                // year; Joda's withYear clamps 29 February to 28 February in a
                                // non-leap year. calendar is overwritten with that date, and if
                                // the second solarDiff, taken with its arguments reversed, is
                                // negative, the date goes one more year ahead.
                                dateTime = DateTime.now().withMillis(calendar.getTimeInMillis()).withYear(today.get(Calendar.YEAR));
                                calendar.setTimeInMillis(dateTime.getMillis());
                                long tempDay = CalendarUtils.solarDiff(calendar, today, Calendar.DAY_OF_MONTH);
                                if (tempDay < 0) {
                                    dateTime = dateTime.plusYears(1);
                                }
                            }
                            for (int i = 0; i < showCount; i++) {
                                RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                tempEntity.setType(entity.getType());
                                tempEntity.setAlarmId(entity.getAlarmId());
                                tempEntity.setDesc(entity.getDesc());
                                tempEntity.setFlag(entity.getFlag());
                                tempEntity.setHasAlarm(entity.isHasAlarm());
                                tempEntity.setLunar(entity.isLunar());
                                tempEntity.setRepeatType(entity.repeatType);
                                tempEntity.setName(entity.getName());
                                tempEntity.setServerId(entity.getServerId());
                                tempEntity.setStartTime(dateTime.plusYears(i).getMillis());
                                remindBirThingList.add(tempEntity);
                            }
                            // Without this break control would fall into the flag 3 case and add
                            // the same entity to the memorial list too.
                            break;
                        }
                        //纪念日
                        case 3: {
                            // Flag 3 uses the same day difference as flag 2 but picks the
                            // expansion by repeatType: yearly as for flag 2, monthly as in the
                            // flag 1 repeatType 30 branch, and otherwise a single entry.
                            calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(entity.getStartTime());
                            long day = CalendarUtils.solarDiff(today, calendar, Calendar.DAY_OF_MONTH);
                            // Matches the flag 2 computation step for step, except that results go
                            // to the list given to onLoadRemindMemoriseThing.
                            if (entity.repeatType == 365) {
                                int showCount = 1;
                                if (day < 0) {
                                    long tempDay = Math.abs(day);
                                    if (tempDay < 7) {//相差不足7天显示两次
                                        showCount = 2;
                                    }
                                    dateTime = DateTime.now().withMillis(calendar.getTimeInMillis());
                                } else if (day == 0) {
                                    showCount = 2;
                                    dateTime = DateTime.now();
                                } else if (day > 0) {
                                    dateTime = DateTime.now().withMillis(calendar.getTimeInMillis()).withYear(today.get(Calendar.YEAR));
                                    calendar.setTimeInMillis(dateTime.getMillis());
                                    long tempDay = CalendarUtils.solarDiff(calendar, today, Calendar.DAY_OF_MONTH);
                                    if (tempDay < 0) {
                                        dateTime = dateTime.plusYears(1);
                                    }
                                }
                                for (int i = 0; i < showCount; i++) {
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    tempEntity.setStartTime(dateTime.plusYears(i).getMillis());
                                    remindMemoriseThingList.add(tempEntity);
                                }
                            } else if (entity.repeatType == 30) {//纪念日月重复
                                DateTime now = DateTime.now();
                                DateTime remindTime = now.withMillis(entity.getStartTime());
                                int startYear = remindTime.getYear();
                                int currentYear = now.getYear();
                                // Day of month is read from the java.util.Calendar copies of the
                                // start and of today. The month arithmetic below mirrors the flag
                                // 1 monthly branch.
                                int remindDay = calendar.get(Calendar.DAY_OF_MONTH);
                                int currentDay = today.get(Calendar.DAY_OF_MONTH);
                                int showCount = 1;
                                if (currentDay != remindDay) {
                                    if (currentDay > remindDay) {//当前的日期是17号，记得是5号
                                        if (startYear > currentYear) {
                                            showCount = 1;
                                        } else {
                                            DateTime nextDatTime = now.plusMonths(1);
                                            //计算下个月时候是否有那天
                                            int nextMonthValue = DataUtils.getMothonDays(currentYear, nextDatTime.getMonthOfYear());
                                            if (remindDay > nextMonthValue) {//下个月没有那天
                                                // Same two-month jump as in the flag 1 monthly
                                                // branch when next month is too short for the day.
                                                remindTime = now.plusMonths(2).withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                            } else {//下个月有那天
                                                remindTime = nextDatTime.withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                            }
                                            // Set to 1 explicitly, which matches the implicit
                                            // single occurrence in the flag 1 version.
                                            showCount = 1;
                                        }
                                    } else if (currentDay < remindDay) {//当前的日期是17号，记得是22号
                                        if (startYear > currentYear) {
                                            showCount = 1;
                                        } else {
                                            int currYearMonth = DataUtils.getMothonDays(currentYear, now.getMonthOfYear());
                                            if (remindDay > currYearMonth) {//本月没有提醒的日期
                                                remindTime = now.plusMonths(1).withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                                //开始的如果是在今年
                                                showCount = 1;
                                            } else {//当前月有提醒的日期
                                                remindTime = now.withDayOfMonth(remindDay)
                                                        .withHourOfDay(remindTime.getHourOfDay())
                                                        .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                        .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                        .withMillisOfSecond(remindTime.getMillisOfSecond());
                                                int subValue = remindDay - currentDay;
                                                // Same rule as for flag 1: a gap of at most seven
                                                // days adds next month's occurrence.
                                                if (subValue <= 7) {//当前离提醒的时间在提醒之内
                                                    showCount = 2;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (startYear > currentYear) {
                                        showCount = 1;
                                    } else {
                                        // The day is today: today at the stored time plus next
                                        // month's occurrence.
                                        remindTime = now.withHourOfDay(remindTime.getHourOfDay())
                                                .withMinuteOfHour(remindTime.getMinuteOfHour())
                                                .withSecondOfMinute(remindTime.getSecondOfMinute())
                                                .withMillisOfSecond(remindTime.getMillisOfSecond());
                                        //开始的如果是在今年
                                        showCount = 2;
                                    }
                                }
                                for (int i = 0; i < showCount; i++) {
                                    RemindTempEntity tempEntity = new RemindTempEntity(entity.getStartTime());
                                    tempEntity.setType(entity.getType());
                                    tempEntity.setAlarmId(entity.getAlarmId());
                                    tempEntity.setDesc(entity.getDesc());
                                    tempEntity.setFlag(entity.getFlag());
                                    tempEntity.setHasAlarm(entity.isHasAlarm());
                                    tempEntity.setLunar(entity.isLunar());
                                    tempEntity.setRepeatType(entity.repeatType);
                                    tempEntity.setName(entity.getName());
                                    tempEntity.setServerId(entity.getServerId());
                                    // Occurrences step by whole months, with the same month-end
                                    // clamping as in the flag 1 branch.
                                    tempEntity.setStartTime(remindTime.plusMonths(i).getMillis());
                                    remindMemoriseThingList.add(tempEntity);
                                }

                            } else {
                                // Any other repeatType logs the difference and adds the item once,
                                // unchanged, only when the difference is zero or negative.
                                CustomLog.e("当前纪念日 == " + day);
                                if(day <= 0) {
                                    remindMemoriseThingList.add(entity.convertRemindTempEntity());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // All deliveries and the system calendar query happen only with a view. The flag 2 and
            // flag 3 lists are final here, while the flag 1 list still waits for system events.
            if (mView != null) {
                // Sorting is needed because expansion rewrites start times, so the database order
                // no longer matches occurrence order.
                Collections.sort(remindBirThingList, RemindTempEntity.BY_START_TIME);
                mView.onLoadRemindBirthdayThing(remindBirThingList);

                Collections.sort(remindMemoriseThingList, RemindTempEntity.BY_START_TIME);
                mView.onLoadRemindMemoriseThing(remindMemoriseThingList);
                //加载系统提醒
                {
                    // The query window runs from today's midnight to the same moment one year
                    // later. Because today is mutated here, this step must stay after every other
                    // use of today.
                    long startTime = today.getTimeInMillis();
                    today.set(Calendar.YEAR, today.get(Calendar.YEAR) + 1);
                    long endTime = today.getTimeInMillis();
                    // A null result from queryInstances adds no system events and still leads to
                    // the sort and delivery below.
                    List<InstancesEntity> instances = CalendarSysManager.getInstance().queryInstances(startTime, endTime);
                    if (instances != null) {
                        for (InstancesEntity instancesEntity : instances) {
                            // sub is a day difference between the instance start and the window
                            // start; instances where it is negative are skipped.
                            long sub = CalendarUtils.solarDiff(instancesEntity.startTime, startTime, Calendar.DAY_OF_MONTH);

                            if (sub >= 0) {
                                RemindTempEntity tempEntity = new RemindTempEntity(instancesEntity.startTime);
                                // System events are marked flag 1 and type "0", not lunar and with
                                // an alarm. They carry the event id as a string in sysRemind_Id,
                                // and isSysRemind set to true marks them as system items.
                                tempEntity.setFlag(1);
                                tempEntity.setType("0");
                                tempEntity.setRepeatType(tempEntity.repeatType);
                                tempEntity.setLunar(false);
                                tempEntity.setHasAlarm(true);
                                tempEntity.sysRemind_Id = "" + instancesEntity.event_id;
                                tempEntity.isSysRemind = true;
                                tempEntity.setName(instancesEntity.title);
                                tempEntity.setStartTime(instancesEntity.startTime);
                                remindDayThingList.add(tempEntity);
                            }
                        }
                    }
                    // Sorting runs whether or not the system query returns a list, so the day
                    // list is always delivered in chronological order.
                    Collections.sort(remindDayThingList, RemindTempEntity.BY_START_TIME);
                }
                // Delivered last, after the flag 2 and flag 3 lists, and only once its system
                // events are merged and sorted.
                mView.onLoadRemindDayThing(remindDayThingList);

            }
        }
    }
}
