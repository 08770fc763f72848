/*
 * Loads stored reminders and turns them into three lists of upcoming dated entries for a view: day
 * schedules, birthdays and anniversaries. getRemindDayThing reads every RemindEntity row not
 * marked as locally deleted and routes each by its flag. Repeating rows (daily, weekly, monthly,
 * yearly) are projected onto a few next occurrences relative to the current date, each a
 * RemindTempEntity copied from the row. When a view is attached, the birthday and anniversary
 * lists are sorted and delivered first. System calendar instances for the coming year are then
 * added to the day list, which is sorted and delivered last. The view given to the constructor is
 * the only state kept between calls.
 */
package com.zendera.rili.ui.presenter;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.calendarEvent.InstancesEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.ui.viewinterface.RemindAllnterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.RunMonthManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.litepal.LitePal;

public class RemindAllPresenter {
    /**
     * View that receives the three lists; it may be null, in which case getRemindDayThing builds
     * the lists but delivers nothing and skips the system calendar query.
     */
    private RemindAllnterface mView;

    /**
     * Keeps the view for later delivery; null is accepted here and checked only when results are
     * delivered.
     */
    public RemindAllPresenter(RemindAllnterface iView) {
        mView = iView;
    }

    /**
     * Returns whatever RunMonthManager.mRunHashMap holds for the given year, passed through as a
     * boxed Integer with no check or unboxing here.
     */
    public Integer getRunMonth(int year) {
        return RunMonthManager.mRunHashMap.get(year);
    }


    /**
     * Builds and delivers all lists in one synchronous pass; projections compare against the clock
     * as read during the call, so results depend on when it runs. If the database query returns
     * null, nothing is delivered at all.
     */
    public void getRemindDayThing() {
        CustomLog.e("当前删除了该提醒4！！！！！");
        Calendar curCal = Calendar.getInstance();
        int year = curCal.get(Calendar.YEAR);
        int month = curCal.get(Calendar.MONTH) + 1;
        int day = curCal.get(Calendar.DATE);
        CalendarUtils.solar2Lunar(year, month, day);
        // curCal becomes today's date with hour, minute and second set to zero; it is the
        // reference for the birthday and anniversary day differences and later the start of the
        // system calendar query window.
        curCal.set(year, month - 1, day, 0, 0, 0);
        List<RemindEntity> tmpList;
        // Rows flagged as locally deleted are excluded, and a NULL localDelete counts as not
        // deleted. Rows arrive in ascending startTime order, but every list is re-sorted later
        // because projection changes the times.
        tmpList = LitePal.where(" localDelete = 0 or localDelete IS NULL ").order("startTime").find(RemindEntity.class);

        final List<RemindTempEntity> dayList = new ArrayList<RemindTempEntity>();
        final List<RemindTempEntity> birthdayList = new ArrayList<RemindTempEntity>();
        final List<RemindTempEntity> memoriseList = new ArrayList<RemindTempEntity>();

        if (tmpList != null) {
            for (RemindEntity entity : tmpList) {
                // A null element in the query result is skipped rather than failing the whole
                // load.
                if (entity == null)
                    continue;
                // dateTime and tempCal are reset for each row; several branches build the
                // projected moment in dateTime before copying it into remindTime or startTime.
                DateTime dateTime=null;
                Calendar tempCal = null;
                // Flag 1 rows go to dayList, 2 to birthdayList and 3 to memoriseList; a row with
                // any other flag matches no case and is dropped.
                switch (entity.getFlag()) {
                    case 1://日程
                        // now is read once per row and is the reference moment for the schedule
                        // branches; remindTime starts as the stored start time in the default time
                        // zone and is replaced by the projected occurrence.
                        DateTime now = DateTime.now();
                        DateTime remindTime = DateTime.now().withMillis(entity.getStartTime());
                        int remindYear = remindTime.getYear();
                        int nowYear = now.getYear();
                        if (entity.repeatType == 1) {//每天提醒
                            // oldDay is the whole-day gap from today's midnight to the start day's
                            // midnight, negative when the start day has passed.
                            Duration days = new Duration(now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), remindTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0));
                            long oldDay=days.getStandardDays();
                            int index=0;
                            // Started today or earlier: four entries from today at the stored
                            // clock time. One to six days ahead: two entries, the start day and
                            // the next. Seven or more ahead: only the stored start. For example, a
                            // start 3 days ahead gives oldDay 3 and entries on days 3 and 4.
                            if (oldDay<=0){
                                //起始日已到，从今天起排
                                index=4;
                                remindTime=now.withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                            }else if (oldDay<7){
                                //一周内的未来日程
                                index=2;
                            }else {
                                index=1;
                            }
                            // Each copy takes the row's fields; i = 0 keeps remindTime and each
                            // later copy adds i days, so index 4 yields today through three days
                            // ahead.
                            for (int i = 0; i < index; i++) {
                                // The constructor gets the stored start time, but setStartTime
                                // below overwrites it with the projected one.
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setName(entity.getName());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                if (i==0){
                                    mRemindTempEntity.setStartTime(remindTime.getMillis());
                                }else {
                                    mRemindTempEntity.setStartTime(remindTime.plusDays(i).getMillis());
                                }
                                dayList.add(mRemindTempEntity);
                            }
                        } else if (entity.repeatType == 7) {//每周提醒
                            // Joda weekdays run 1 (Monday) to 7 (Sunday). Below, a start a week or
                            // more ahead is kept as the single entry;
                            // otherwise it is moved onto the coming matching weekday.
                            int nowDayOfWeek=now.getDayOfWeek();
                            int temDayOfWeek=remindTime.getDayOfWeek();
                            // aheadDays is the same midnight-to-midnight gap as in the daily
                            // branch; in every weekday case a start seven or more days ahead is
                            // left as one entry at its stored time.
                            long aheadDays=new Duration(now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), remindTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)).getStandardDays();
                            int index=0;
                            // Same weekday and less than a week ahead, which includes any start in
                            // the past: two entries, today at the stored clock time and a week
                            // later.
                            if (nowDayOfWeek==temDayOfWeek){
                                //当天
                                if (aheadDays>=7){
                                    index=1;
                                }else {
                                    index=2;
                                    remindTime=now.withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                }
                            }else if (nowDayOfWeek>temDayOfWeek){
                                //未来另一周下的一星期
                                if (aheadDays>=7){
                                    index=1;
                                }else {
                                    index=2;
                                    // Today's weekday is past the stored one, so the next match is
                                    // 7 minus the difference away; for example, today Friday (5)
                                    // and stored Tuesday (2) gives 7 - 3 = 4 days ahead.
                                    remindTime=now.plusDays(7-(nowDayOfWeek-temDayOfWeek)).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                }
                            }else if (nowDayOfWeek<temDayOfWeek){
                                //未来本周
                                if (aheadDays>=7){
                                    index=1;
                                }else {
                                    index=2;
                                    // The stored weekday is later this week, so the date moves
                                    // forward by the difference; for example, Monday (1) to
                                    // Thursday (4) is 3 days.
                                    remindTime=now.plusDays(temDayOfWeek-nowDayOfWeek).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                }
                            }else {
                                index=1;
                                remindTime=null;
                            }
                            for (int i = 0; i < index; i++) {
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setName(entity.getName());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                // Copies are spaced a week apart, i * 7 days from remindTime.
                                mRemindTempEntity.setStartTime(remindTime.plusDays(i*7).getMillis());
                                dayList.add(mRemindTempEntity);
                            }
                        } else if (entity.repeatType == 30) {//每月提醒
                            // remindDay and nowMonth hold days of the month, not months.
                            int remindDay =remindTime.getDayOfMonth();
                            int nowMonth = now.getDayOfMonth();
                            int overDay = 7;
                            int index=0;
                            if (remindDay!=nowMonth) {
                                // The day has already passed this month, so the next occurrence is
                                // next month, or two months ahead when next month is too short.
                                // For example, stored 29th and today 30 January in a common year:
                                // February's maximum is 28, so now.plusMonths(2) is 30 March and
                                // withDayOfMonth(29) gives 29 March. A start in a later year keeps
                                // its stored time. Either way there is one entry.
                                if (nowMonth>remindDay){
                                    if (remindYear <= nowYear) {
                                        DateTime nowDataTime = now.plusMonths(1);
                                        // plusMonths clamps to the target month's last day, so
                                        // nowDataTime is a valid date whose dayOfMonth maximum is
                                        // that month's length.
                                        if (remindDay > nowDataTime.dayOfMonth().getMaximumValue()) {
                                            dateTime = now.plusMonths(2).withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                        } else {
                                            dateTime = nowDataTime.withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                        }
                                        remindTime=dateTime;
                                    }
                                    index=1;
                                }else if (nowMonth<remindDay){
                                    // A start in a later year is left as the single stored entry.
                                    if (remindYear>nowYear){
                                        //起始日期在未来年份
                                        index=1;
                                    }else {
                                        // When DataUtils.getMothonDays reports this month too
                                        // short for the stored day, next month on that day is used
                                        // as one entry; for example, stored 31st and today 5 April
                                        // moves 5 May to 31 May.
                                        if (remindDay > DataUtils.getMothonDays(nowYear, now.getMonthOfYear())) {//本月无此日
                                            dateTime = now.plusMonths(1).withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                            remindTime=dateTime;
                                            index=1;
                                        } else {
                                            // tempNowMothor is the number of days until the stored
                                            // day this month; up to overDay (7, inclusive) two
                                            // entries are made, this month and next, otherwise
                                            // one.
                                            int tempNowMothor = remindDay - nowMonth;
                                            dateTime = now.withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());//正常月
                                            remindTime=dateTime;
                                            if (tempNowMothor <= overDay) {
                                                index=2;
                                            }else {
                                                index=1;
                                            }
                                        }
                                    }
                                }else {
                                    remindTime=dateTime;
                                    index=1;
                                }
                            }else {
                                // The stored day is today: unless the start is in a later year,
                                // there are two entries, today at the stored clock time and a
                                // month later.
                                if (remindYear>nowYear){
                                    //起始日期在未来年份
                                    index=1;
                                }else {
                                    index=2;
                                    dateTime=now.withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                    remindTime=dateTime;
                                }
                            }
                            for (int i = 0; i < index; i++) {
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                mRemindTempEntity.setName(entity.getName());
                                // Copies are a month apart; plusMonths clamps, so a 31st followed
                                // by a 30-day month lands on the 30th.
                                mRemindTempEntity.setStartTime(remindTime.plusMonths(i).getMillis());
                                dayList.add(mRemindTempEntity);
                            }
                        } else if (entity.repeatType == 365) {//每年提醒
                            // remindDay holds the stored day of the month; remindMonth holds
                            // the month.
                            int remindDay = remindTime.getDayOfMonth();
                            int nowDay = now.getDayOfMonth();
                            int remindMonth =remindTime.getMonthOfYear();
                            int nowMonthOfYear = now.getMonthOfYear();
                            int overDay = 7;
                            int index=0;
                            // With a start year not later than now, the occurrence is projected
                            // into this year or next; a start in a later year keeps its stored
                            // time as one entry.
                            if (remindYear<=nowYear){
                                //起始年份不晚于今年
                                if (remindMonth>nowMonthOfYear){
                                    // For a later month this year, one entry on that month and
                                    // day. When getMothonDays reports the month too short for the
                                    // day in nowYear, the date comes from
                                    // RemindUtils.nextYearHaving given now, month and day, with
                                    // the stored clock time applied.
                                    if (remindDay > DataUtils.getMothonDays(nowYear, remindMonth)) {//该月无此日
                                        remindTime = RemindUtils.nextYearHaving(now, remindMonth, remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                    }else {
                                        remindTime = now.withMonthOfYear(remindTime.getMonthOfYear()).withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                    }
                                    index=1;
                                }else if (remindMonth==nowMonthOfYear){
                                    //这个月内
                                    if (remindDay>nowDay){
                                        //本月稍后
                                        if (remindDay <= DataUtils.getMothonDays(nowYear, remindMonth)) {
                                            // Fewer than overDay (7, exclusive here) days ahead
                                            // gives two entries, this year and next; for example,
                                            // today the 10th and stored the 16th gives 6 < 7 and
                                            // two entries, while the 17th gives one.
                                            if (remindDay - nowDay < overDay) {
                                                index=2;
                                            }else {
                                                index=1;
                                            }
                                            remindTime=now.withDayOfMonth(remindTime.getDayOfMonth()).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());//正常月
                                        } else {
                                            remindTime = RemindUtils.nextYearHaving(now, remindMonth, remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                            index=1;
                                        }
                                    }else if (remindDay==nowDay) {
                                        //今天
                                        remindTime=now.withDayOfMonth(remindTime.getDayOfMonth()).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                        index=2;
                                    }else {
                                        //本月已过
                                        index=1;
                                        // The day passed earlier this month, so the single entry
                                        // is the same month and day next year.
                                        remindTime=now.withDayOfMonth(remindTime.getDayOfMonth()).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond()).plusYears(1);
                                    }
                                }else {
                                    //今年已过
                                    if (remindDay > DataUtils.getMothonDays(nowYear + 1, remindMonth)) {//该月无此日
                                        remindTime = RemindUtils.nextYearHaving(now, remindMonth, remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                    }else {
                                        remindTime = now.plusYears(1).withMonthOfYear(remindTime.getMonthOfYear()).withDayOfMonth(remindDay).withHourOfDay(remindTime.getHourOfDay()).withMinuteOfHour(remindTime.getMinuteOfHour()).withSecondOfMinute(remindTime.getSecondOfMinute()).withMillisOfSecond(remindTime.getMillisOfSecond());
                                    }
                                    index=1;
                                }
                            }else {
                                //起始日期在未来年份
                                index=1;
                            }
                            for (int i = 0; i < index; i++) {
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setName(entity.getName());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                // Copies are a year apart from remindTime.
                                mRemindTempEntity.setStartTime(remindTime.plusYears(i).getMillis());
                                dayList.add(mRemindTempEntity);
                            }
                        } else if (remindTime.getMillis() - now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).getMillis() >= 0) {
                            dayList.add(entity.convertRemindTempEntity());
                        }
                        break;
                    case 2://生日
                        tempCal = Calendar.getInstance();
                        tempCal.setTimeInMillis(entity.getStartTime());
                        // diffDays is CalendarUtils.solarDiff between today's start and the stored
                        // start, and its sign alone picks the branch below.
                        long diffDays = CalendarUtils.solarDiff(curCal, tempCal, Calendar.DATE);
                        int holidayCount = 1;
                        // Negative: the stored date is used unchanged, with a second entry a year
                        // later when its magnitude is under 7. Zero: two entries from the current
                        // moment rather than the stored clock time, now and a year later.
                        if (diffDays < 0) {
                            holidayCount = (Math.abs(diffDays) < 7) ? 2 : 1;
                            dateTime = DateTime.now().withMillis(tempCal.getTimeInMillis());
                        } else if (diffDays == 0) {
                            holidayCount = 2;
                            dateTime = DateTime.now();
                        } else {
                            if (diffDays > 0) {
                                // Positive: the stored moment is moved into the current year
                                // (withYear turns 29 February into 28 February in a common year).
                                // If solarDiff with the arguments reversed is then negative, it
                                // moves one more year. holidayCount stays 1 here.
                                dateTime = DateTime.now().withMillis(tempCal.getTimeInMillis()).withYear(curCal.get(Calendar.YEAR));
                                tempCal.setTimeInMillis(dateTime.getMillis());
                                diffDays = CalendarUtils.solarDiff(tempCal, curCal, Calendar.DATE);
                                if (diffDays < 0) {
                                    dateTime = dateTime.plusYears(1);
                                }
                            }
                        }
                        // Each copy is i years after dateTime.
                        for (int i = 0; i < holidayCount; i++) {
                            RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                            mRemindTempEntity.setType(entity.getType());
                            mRemindTempEntity.setAlarmId(entity.getAlarmId());
                            mRemindTempEntity.setDesc(entity.getDesc());
                            mRemindTempEntity.setFlag(entity.getFlag());
                            mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                            mRemindTempEntity.setLunar(entity.isLunar());
                            mRemindTempEntity.setRepeatType(entity.repeatType);
                            mRemindTempEntity.setName(entity.getName());
                            mRemindTempEntity.setServerId(entity.getServerId());
                            mRemindTempEntity.setStartTime(dateTime.plusYears(i).getMillis());
                            birthdayList.add(mRemindTempEntity);
                        }
                        break;
                    case 3://纪念日
                        tempCal = Calendar.getInstance();
                        tempCal.setTimeInMillis(entity.getStartTime());
                        // Anniversaries use the same diffDays as birthdays and then branch on
                        // repeatType; every entry goes to memoriseList.
                        diffDays = CalendarUtils.solarDiff(curCal, tempCal, Calendar.DATE);
                        // Yearly anniversaries follow the birthday rules exactly, with secondCount
                        // in place of holidayCount.
                        if (entity.repeatType == 365) {//纪念日_每年提醒
                            int secondCount = 1;
                            if (diffDays < 0) {
                                secondCount = (Math.abs(diffDays) < 7) ? 2 : 1;
                                dateTime = DateTime.now().withMillis(tempCal.getTimeInMillis());
                            } else if (diffDays == 0) {
                                secondCount = 2;
                                dateTime = DateTime.now();
                            } else {
                                if (diffDays > 0) {
                                    dateTime = DateTime.now().withMillis(tempCal.getTimeInMillis()).withYear(curCal.get(Calendar.YEAR));
                                    tempCal.setTimeInMillis(dateTime.getMillis());
                                    diffDays = CalendarUtils.solarDiff(tempCal, curCal, Calendar.DATE);
                                    if (diffDays < 0) {
                                        dateTime = dateTime.plusYears(1);
                                    }
                                }
                            }
                            for (int i = 0; i < secondCount; i++) {
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setName(entity.getName());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                mRemindTempEntity.setStartTime(dateTime.plusYears(i).getMillis());
                                memoriseList.add(mRemindTempEntity);
                            }
                        } else if (entity.repeatType == 30) {//纪念日_每月提醒
                            // Monthly anniversaries mirror the monthly schedule branch, but the
                            // days of month come from tempCal and curCal, and the near-term window
                            // is startDay - curDay <= 7.
                            DateTime nowTime = DateTime.now();
                            DateTime startTime = nowTime.withMillis(entity.getStartTime());
                            int startYear = startTime.getYear();
                            int curYear = nowTime.getYear();
                            int startDay = tempCal.get(Calendar.DAY_OF_MONTH);
                            int curDay = curCal.get(Calendar.DAY_OF_MONTH);
                            int index=0;
                            if (startDay != curDay) {
                                if (curDay > startDay) {
                                    if (startYear <= curYear) {
                                        // The day has passed this month: next month on startDay,
                                        // or two months ahead when next month is shorter than
                                        // startDay; a start in a later year keeps its stored time.
                                        DateTime nextMonth = nowTime.plusMonths(1);
                                        if (startDay > nextMonth.dayOfMonth().getMaximumValue()) {
                                            dateTime = nowTime.plusMonths(2).withDayOfMonth(startDay).withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour()).withSecondOfMinute(startTime.getSecondOfMinute()).withMillisOfSecond(startTime.getMillisOfSecond());
                                        } else {
                                            dateTime = nextMonth.withDayOfMonth(startDay).withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour()).withSecondOfMinute(startTime.getSecondOfMinute()).withMillisOfSecond(startTime.getMillisOfSecond());
                                        }
                                        startTime = dateTime;
                                    }
                                    index=1;
                                } else if (curDay < startDay) {
                                    if (startYear > curYear) {
                                        //起始日期在未来年份
                                        index=1;
                                    } else if (startDay > DataUtils.getMothonDays(curYear, nowTime.getMonthOfYear())) {//本月无此日
                                        dateTime = nowTime.plusMonths(1).withDayOfMonth(startDay).withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour()).withSecondOfMinute(startTime.getSecondOfMinute()).withMillisOfSecond(startTime.getMillisOfSecond());
                                        startTime = dateTime;
                                        index=1;
                                    } else {
                                        dateTime = nowTime.withDayOfMonth(startDay).withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour()).withSecondOfMinute(startTime.getSecondOfMinute()).withMillisOfSecond(startTime.getMillisOfSecond());//正常月
                                        startTime = dateTime;
                                        // Within 7 days, inclusive, two entries are made, this
                                        // month and next; for example, today the 3rd and a start
                                        // on the 10th gives 7 and two entries.
                                        if (startDay - curDay <= 7) {
                                            index=2;
                                        } else {
                                            index=1;
                                        }
                                    }
                                } else {
                                    startTime = dateTime;
                                    index=1;
                                }
                            } else if (startYear > curYear) {
                                //起始日期在未来年份
                                index=1;
                            } else {
                                // Same day of month and not a later year: two entries, today at
                                // the stored clock time and a month later.
                                dateTime = nowTime.withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour()).withSecondOfMinute(startTime.getSecondOfMinute()).withMillisOfSecond(startTime.getMillisOfSecond());
                                startTime = dateTime;
                                index=2;
                            }
                            for (int i = 0; i < index; i++) {
                                RemindTempEntity mRemindTempEntity = new RemindTempEntity(entity.getStartTime());
                                mRemindTempEntity.setType(entity.getType());
                                mRemindTempEntity.setAlarmId(entity.getAlarmId());
                                mRemindTempEntity.setDesc(entity.getDesc());
                                mRemindTempEntity.setFlag(entity.getFlag());
                                mRemindTempEntity.setHasAlarm(entity.isHasAlarm());
                                mRemindTempEntity.setLunar(entity.isLunar());
                                mRemindTempEntity.setRepeatType(entity.repeatType);
                                mRemindTempEntity.setName(entity.getName());
                                mRemindTempEntity.setServerId(entity.getServerId());
                                mRemindTempEntity.setStartTime(startTime.plusMonths(i).getMillis());
                                memoriseList.add(mRemindTempEntity);
                            }
                        } else if (diffDays <= 0) {
                            memoriseList.add(entity.convertRemindTempEntity());
                        }
                        break;
                }
            }
            // Without a view, nothing is sorted or delivered and the system calendar is not read.
            if (mView != null) {
                // The birthday and anniversary lists are final here and go out first; only dayList
                // still grows with system entries.
                Collections.sort(birthdayList, RemindTempEntity.BY_START_TIME);
                mView.onLoadRemindBirthdayThing(birthdayList);
                Collections.sort(memoriseList, RemindTempEntity.BY_START_TIME);
                mView.onLoadRemindMemoriseThing(memoriseList);
                //获取系统日程
                long entryStartDate = curCal.getTimeInMillis();
                curCal.set(Calendar.YEAR, curCal.get(Calendar.YEAR) + 1);
                long entryEndDate = curCal.getTimeInMillis();
                // Asks for system calendar instances between the two millisecond values; a null
                // result skips this step and dayList is still delivered.
                List<InstancesEntity> sysRemindList = CalendarSysManager.getInstance().queryInstances(entryStartDate, entryEndDate);
                if (sysRemindList != null) {
                    for (InstancesEntity instancesEntity : sysRemindList) {
                        // Only instances whose day difference from entryStartDate is zero or
                        // positive are kept.
                        long diff = CalendarUtils.solarDiff(instancesEntity.startTime, entryStartDate, Calendar.DATE);
                        if (diff >= 0) {
                            // System entries carry isSysRemind and the event id as a string in
                            // sysRemind_Id, with flag 1, type "0", an alarm, and a repeat type
                            // from Tools.getSystemRemindType on the rule; alarm id, description
                            // and server id stay unset.
                            RemindTempEntity mRemindTempEntity = new RemindTempEntity(instancesEntity.startTime);
                            mRemindTempEntity.setFlag(1);
                            mRemindTempEntity.setType("0");
                            mRemindTempEntity.setHasAlarm(true);
                            mRemindTempEntity.setRepeatType(Tools.getSystemRemindType(instancesEntity.rrule));
                            mRemindTempEntity.setLunar(false);
                            mRemindTempEntity.sysRemind_Id = instancesEntity.event_id + "";
                            mRemindTempEntity.isSysRemind = true;
                            mRemindTempEntity.setName(instancesEntity.title);
                            mRemindTempEntity.setStartTime(instancesEntity.startTime);
                            dayList.add(mRemindTempEntity);
                        }
                    }
                }
                // dayList is sorted whether or not the system query returns a list, since the
                // order entries were built in is not start-time order once repeating items are
                // expanded.
                Collections.sort(dayList, RemindTempEntity.BY_START_TIME);
                mView.onLoadRemindDayThing(dayList);
            }
        }
    }
}
