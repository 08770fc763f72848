/*
 * Shows a screen of upcoming reminders built from two sources: the locally stored reminders from
 * RemindUtils.getAllRemind and the system calendar events cached in
 * CalendarSysManager.mSysEventList. Each repeating entry is moved to its next occurrence, and the
 * list is sorted by start time. A second list of past entries comes from a LitePal query of
 * reminders that started before today, plus past calendar events, each moved back to its latest
 * past occurrence; it is reached through a list footer. initView builds the upcoming list, the
 * adapter and the footer, and doBusiness then fills the history list and the footer link. Both
 * lists are rebuilt on onResume and on RemindAddEvent or RemindDelectEvent from EventBus, and
 * isEvent lets one onResume skip the rebuild that an event has just done.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.adapter.RemindAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.RemindUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.litepal.LitePal;

/**
 * 所有提醒
 */
public class RemindActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Each annotated view field stays null until InijectUtils.inject runs in initView, so nothing
     * may touch these fields before that call.
     */
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.all_events_list_view)
    private ListView mLv_remind_list;

    @FindViewById(R.id.all_events_empty_view)
    private View mEmpty_view;

    @FindViewById(R.id.title_add)
    private ImageView mIv_add;

    @FindViewById(R.id.event_empty_data_add_view)
    private Button mBtn_add_remind;

    /**
     * Upcoming entries as last built by getListData and handed to the adapter. Click and
     * long-click positions index into this list, and a position equal to its size is the footer
     * row.
     */
    private List<RemindEntity> mList;
    /**
     * Past entries from getHistoryList, passed as they are to RemindHistoryActivity when the
     * footer link is tapped.
     */
    private List<RemindEntity> mHistoryList;
    private RemindAdapter mRemindAdapter;
    /**
     * Footer row added below the list. It holds the link to the history screen, and
     * mTv_history_remind is the only view of it used here.
     */
    private View mFooterView;
    private TextView mTv_history_remind;
    private Handler mHandler = new Handler();

    /**
     * Opens this screen with no extras; initParms reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // Injection must come first, because every line below dereferences a field filled through
        // @FindViewById.
        InijectUtils.inject(this);
        mIv_add.setVisibility(View.VISIBLE);
        mIv_back.setOnClickListener(this);
        mIv_add.setOnClickListener(this);
        mBtn_add_remind.setOnClickListener(this);
        // getListData never returns null, so mList is always a list here, possibly an empty one.
        mList = getListData();
        mRemindAdapter = new RemindAdapter(this, mList, false);
        mLv_remind_list.setAdapter(mRemindAdapter);
        mLv_remind_list.setOnItemClickListener(this);
        mLv_remind_list.setOnItemLongClickListener(this);
        // The empty view shows when nothing is upcoming. doBusiness hides it again when there is
        // history.
        if (mList != null && mList.size() == 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
        } else {
            mEmpty_view.setVisibility(View.GONE);
        }
        // The footer is inflated without a parent and added after the adapter. As a ListView
        // footer it takes the position just past the last adapter item, which onItemClick checks
        // for.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_all_reminds_list_view_footer, null, false);
        mTv_history_remind = (TextView) mFooterView.findViewById(R.id.event_show_history_view);
        mTv_history_remind.setOnClickListener(this);
        mLv_remind_list.addFooterView(mFooterView);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Needs initView to have run first, because mTv_history_remind is created there. Any
        // history hides the empty view even when no upcoming entries exist, and the footer link
        // stays visible.
        mHistoryList = getHistoryList();
        if (mHistoryList != null && mHistoryList.size() > 0) {
            mTv_history_remind.setVisibility(View.VISIBLE);
            mEmpty_view.setVisibility(View.GONE);
        } else {
            mTv_history_remind.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Both the title add icon and the empty-view button open the add screen. The history link
        // passes the history list as it stood at the last rebuild.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_add:
            case R.id.event_empty_data_add_view:
                RemindAddActivity.startActivity(this);
                break;
            case R.id.event_show_history_view:
                RemindHistoryActivity.startActivity(this,mHistoryList);
                break;
        }
    }

    /**
     * Builds the upcoming list. Each local reminder is kept, moved forward to its next occurrence,
     * or dropped, depending on flag and repeatType. Each cached calendar event is then turned into
     * a new RemindEntity in the same way, and the result is sorted by start time. Start times of
     * local entities are overwritten in memory. The returned list is never null: a failing entry
     * is only skipped, and a failure outside the loops returns what was gathered so far.
     */
    public List<RemindEntity> getListData() {
        // dt is read once, and its year, month and day drive the today checks below. The midnight
        // comparisons call DateTime.now() again.
        DateTime dt = DateTime.now();//当前系统时间

        List<RemindEntity> allList = RemindUtils.getAllRemind();
        List<RemindEntity> tempList = new ArrayList<>();
        try {
            int systemYear = dt.getYear();//当前系统年份
            int systemMonth = dt.getMonthOfYear();//当前系统月份
            int systemDay = dt.getDayOfMonth();//当前天
            // If getAllRemind returned null, this loop throws inside the outer try, and the method
            // returns an empty list.
            for (RemindEntity remind : allList) {
                // Each reminder has its own try, so an entry whose start time cannot be handled is
                // logged and skipped while the rest are still processed.
                try {
                DateTime remindTime = DateTimeUtils.createDateTime(remind.getStartTime());
                int remindTimeYear = remindTime.getYear();
                int remindTimeMonth = remindTime.getMonthOfYear();
                int remindDay = remindTime.getDayOfMonth();
                // With flag 1, repeatType chooses the rule: the branches treat 0 as one-off, 1 as
                // daily, 7 as weekly, 30 as monthly and 365 as yearly. A repeatType outside these
                // five adds nothing, because the switch has no default.
                if (remind.getFlag() == 1) {
                    switch (remind.repeatType) {
                        case 0:
                            // A one-off is kept only if its date is today or later. Both ends are
                            // set to midnight, so only the whole-day gap counts. A start at 09:00
                            // yesterday gives -1 and is dropped; one at 08:00 today gives 0 and is
                            // kept even after that time has passed.
                            if (new Duration(DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), DateTimeUtils.createDateTime(remind.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)).getStandardDays() >= 0) {
                                tempList.add(remind);
                            }
                            break;
                        case 1:
                            // A daily reminder dated today keeps its time even if that time has
                            // already passed today. One later than now is kept unchanged.
                            if (remindTimeYear == systemYear && remindTimeMonth == systemMonth && remindDay == systemDay) {
                                tempList.add(remind);
                            } else if (remindTime.isAfter(dt)) {
                                tempList.add(remind);
                            } else {
                                // A daily reminder from an earlier day is moved to
                                // today with the same hour, minute, second and millisecond.
                                remind.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                tempList.add(remind);
                            }
                            break;
                        case 7:
                            // A start dated today, or a later day, keeps the entry unchanged. A
                            // past day rolls forward in whole weeks.
                            if (remindTimeYear == systemYear && remindTimeMonth == systemMonth && remindDay == systemDay) {
                                tempList.add(remind);
                            } else {
                                // Both ends are midnight, so getStandardDays is the signed
                                // whole-day gap from today to the start date, negative when the
                                // start is in the past.
                                Duration day = new Duration(DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), DateTimeUtils.createDateTime(remind.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0));
                                if (day.getStandardDays() > 0) {
                                    tempList.add(remind);
                                } else {
                                    CustomLog.e("想跟多少天=" + day.getStandardDays());
                                    DateTime dta = DateTime.now();
                                    // The past start moves forward by the whole weeks in the day
                                    // gap. If that lands on today's day of month it is used;
                                    // otherwise one more week is added. With the start on the 1st
                                    // and today the 10th, the gap is -9 and 9/7 is 1, giving the
                                    // 8th; that is not the 10th, so the 15th is used. A start on
                                    // the 3rd gives the 10th, which is today. Only hour and minute
                                    // are passed on.
                                    DateTime newTime = DateTimeUtils.createDateTime(remindTimeYear, remindTimeMonth, remindDay, remindTime.getHourOfDay(), remindTime.getMinuteOfHour()).plusWeeks((int) (Math.abs(day.getStandardDays()) / 7));
                                    // Only the day of month is compared here, not the month or
                                    // year.
                                    if (systemDay != newTime.getDayOfMonth()) {
                                        remind.setStartTime(DateTimeUtils.createDateTime(newTime.getYear(), newTime.getMonthOfYear(), newTime.getDayOfMonth(), newTime.getHourOfDay(), newTime.getMinuteOfHour()).plusWeeks(1).getMillis());
                                    } else {
                                        remind.setStartTime(DateTimeUtils.createDateTime(newTime.getYear(), newTime.getMonthOfYear(), newTime.getDayOfMonth(), newTime.getHourOfDay(), newTime.getMinuteOfHour()).getMillis());
                                    }
                                    tempList.add(remind);
                                }

                            }
                            break;
                        case 30:
                            // As with weekly, a start dated today or later keeps the entry, and a
                            // past date moves forward in whole months.
                            if (remindTimeYear == systemYear && remindTimeMonth == systemMonth && remindDay == systemDay) {
                                tempList.add(remind);
                            } else {
                                // Signed whole-day gap between the two midnights, as in the weekly
                                // branch.
                                Duration day = new Duration(DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), DateTimeUtils.createDateTime(remind.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0));
                                if (day.getStandardDays() > 0) {
                                    tempList.add(remind);
                                } else {
                                    // A past monthly reminder in the current month takes this year
                                    // and keeps its day, one month on when that day is before today.
                                    // A start on the 3rd, with today the 10th, moves to the 3rd of next month.
                                    if (remindTimeMonth == systemMonth) {
                                        remind.setStartTime(remindTime.plusYears(systemYear - remindTimeYear).plusMonths(remindDay < systemDay ? 1 : 0).getMillis());
                                        tempList.add(remind);
                                    } else {
                                        if (remindDay < systemDay) {
                                            // In another month, the start moves by the month gap
                                            // counted across years, plus one when its day is
                                            // before today. A start on the 5th two months ago,
                                            // with today the 12th, moves 0*12 + 2 + 1 = 3 months,
                                            // to the 5th of next month. Joda's plusMonths clamps
                                            // to the last day of a shorter month.
                                            remind.setStartTime(remindTime.plusMonths((systemYear - remindTimeYear) * 12 + systemMonth - remindTimeMonth + 1).getMillis());
                                        } else {
                                            remind.setStartTime(remindTime.plusMonths((systemYear - remindTimeYear) * 12 + systemMonth - remindTimeMonth).getMillis());
                                        }

                                        tempList.add(remind);
                                    }
                                }
                            }
                            break;
                        case 365:
                            // Same shape as the monthly branch, but a past date moves forward in
                            // whole years.
                            if (remindTimeYear == systemYear && remindTimeMonth == systemMonth && remindDay == systemDay) {
                                tempList.add(remind);
                            } else {
                                Duration day = new Duration(DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), DateTimeUtils.createDateTime(remind.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0));
                                if (day.getStandardDays() > 0) {
                                    tempList.add(remind);
                                } else {

                                    if (remindTimeMonth == systemMonth) {
                                        remind.setStartTime(remindTime.plusYears(systemYear - remindTimeYear).getMillis());
                                        tempList.add(remind);

                                    } else {
                                        // A later month lands in this year. An earlier month is
                                        // moved into next year, keeping its month and day.
                                        if (remindTimeMonth > systemMonth) {
                                            remind.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                            tempList.add(remind);
                                        } else {
                                            // plusYears keeps the time of day, and Joda turns a
                                            // leap day moved into a common year into the last day
                                            // of that month.
                                            remind.setStartTime(remindTime.plusYears(systemYear - remindTimeYear + 1).getMillis());
                                            tempList.add(remind);
                                        }

                                    }

                                }
                            }
                            break;
                    }
                } else {
                    // A date of today or later is kept as stored. Only past dates are moved by the
                    // yearly rule below.
                    if (remindTimeYear == systemYear && remindTimeMonth == systemMonth && remindDay == systemDay) {
                        tempList.add(remind);
                    } else {
                        Duration day = new Duration(DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), DateTimeUtils.createDateTime(remind.getStartTime()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0));
                        if (day.getStandardDays() > 0) {
                            tempList.add(remind);
                        } else {
                            // When flag is not 1, the reminder repeats yearly on its month and
                            // day, whatever repeatType holds. In the current month, an earlier day
                            // goes to next year and a day on or after today goes to this year.
                            if (remindTimeMonth == systemMonth) {
                                if (remindDay < systemDay) {
                                    // The year comes from dt.plusYears(1) and everything else from
                                    // the stored start. With today the 10th, a start on the 3rd of
                                    // this month becomes the 3rd of this month next year.
                                    remind.setStartTime(DateTimeUtils.createDateTime(dt.plusYears(1).getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                } else {
                                    remind.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                }
                                tempList.add(remind);
                            } else {

                                // With today in month 5, a start in month 8 gets this year, while
                                // one in month 2 gets next year; both keep their day and time.
                                if (remindTimeMonth > systemMonth) {
                                    remind.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                    tempList.add(remind);
                                } else {
                                    remind.setStartTime(DateTimeUtils.createDateTime(dt.plusYears(1).getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour(), remindTime.getSecondOfMinute(), remindTime.getMillisOfSecond()).getMillis());
                                    tempList.add(remind);
                                }

                            }
                        }

                    }
                }

                } catch (Exception e) {
                    CustomLog.e("skip remind=" + e);
                }
            }

            // The calendar events are a static list shared with CalendarSysManager.
            // onItemLongClick also removes from it, so a deleted event is not rebuilt here.
            List<CalendarEvent> sysCalendarList = CalendarSysManager.mSysEventList;

            if (sysCalendarList != null && sysCalendarList.size() > 0) {
                DateTime nowTime = DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//系统时间
                for (int i = 0; i < sysCalendarList.size(); i++) {
                    CalendarEvent event = sysCalendarList.get(i);
                    RemindEntity back = null;
                    if (event != null) {
                        try {
                        // Each event becomes a new RemindEntity with flag 1 and isSysRemind set,
                        // carrying calendar_id in sysRemind_Id for a later delete. event.type is
                        // stored as type and also picks the rule below.
                        back = new RemindEntity();
                        // dtstart is parsed as a long. A non-numeric value skips this event.
                        DateTime sysTime = DateTimeUtils.createDateTime(Long.parseLong(event.dtstart)).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//系统日历提醒时间
                        DateTime sysTimeAll = DateTimeUtils.createDateTime(Long.parseLong(event.dtstart));//系统日历提醒时间
                        int sysTimeYear = sysTime.getYear();
                        int sysTimeMonth = sysTime.getMonthOfYear();
                        int sysTimeDay = sysTime.getDayOfMonth();
                        back.setFlag(1);
                        back.setLunar(false);
                        back.sysRemind_Id = event.calendar_id;
                        back.isSysRemind = true;
                        back.setName(event.title);//提醒名称
                        back.setType(event.type);
                        // event.type must parse as an integer. Otherwise this event is skipped.
                        switch (Integer.valueOf(event.type)) {
                            // The codes match the local repeat types. A one-off event is kept if
                            // its date is today or later, checked field by field on year, then
                            // month, then day, rather than by Duration.
                            case 0:
                                int nowYear = nowTime.getYear();
                                int nowMonth = nowTime.getMonthOfYear();
                                int nowDay = nowTime.getDayOfMonth();
                                if (sysTimeYear > nowYear || sysTimeYear == nowYear && sysTimeMonth > nowMonth || sysTimeYear == nowYear && sysTimeMonth == nowMonth && sysTimeDay >= nowDay) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                break;
                            case 1:
                                // Same as a local daily reminder: a date of today, or a time later
                                // than now, keeps the event's own time. Anything earlier is moved
                                // to today at the event's time of day.
                                if (sysTimeYear == systemYear && sysTimeMonth == systemMonth && sysTimeDay == systemDay) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                else if (sysTimeAll.isAfter(dt)) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                else {
                                    back.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), sysTimeAll.getHourOfDay(), sysTimeAll.getMinuteOfHour(), sysTimeAll.getSecondOfMinute(), sysTimeAll.getMillisOfSecond()).getMillis());
                                    tempList.add(back);
                                }
                                break;
                            case 7:
                                if (sysTimeYear == systemYear && sysTimeMonth == systemMonth && sysTimeDay == systemDay) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                else {
                                    // nowTime and sysTime are both at midnight, so this counts
                                    // whole days from today to the event's date. The weekly roll
                                    // that follows matches the local one, including the extra week
                                    // when the day of month differs from today.
                                    Duration day = new Duration(nowTime, sysTime);
                                    if (day.getStandardDays() > 0) {
                                        back.setStartTime(sysTimeAll.getMillis());
                                        tempList.add(back);
                                    }

                                    else {
                                        CustomLog.e("想跟多少天=" + day.getStandardDays());
                                        DateTime newTime = DateTimeUtils.createDateTime(sysTimeYear, sysTimeMonth, sysTimeDay, sysTimeAll.getHourOfDay(), sysTimeAll.getMinuteOfHour()).plusWeeks((int) (Math.abs(day.getStandardDays()) / 7));
                                        if (systemDay != newTime.getDayOfMonth()) {
                                            back.setStartTime(DateTimeUtils.createDateTime(newTime.getYear(), newTime.getMonthOfYear(), newTime.getDayOfMonth(), newTime.getHourOfDay(), newTime.getMinuteOfHour()).plusWeeks(1).getMillis());
                                        } else {
                                            back.setStartTime(DateTimeUtils.createDateTime(newTime.getYear(), newTime.getMonthOfYear(), newTime.getDayOfMonth(), newTime.getHourOfDay(), newTime.getMinuteOfHour()).getMillis());
                                        }
                                        tempList.add(back);
                                    }

                                }
                                break;
                            case 30:
                                if (sysTimeYear == systemYear && sysTimeMonth == systemMonth && sysTimeDay == systemDay) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                else {
                                    // Signed whole-day gap between today's midnight and the
                                    // event's midnight; a positive gap keeps the event's own time.
                                    Duration day = new Duration(nowTime, sysTime);
                                    if (day.getStandardDays() > 0) {
                                        back.setStartTime(sysTimeAll.getMillis());
                                        tempList.add(back);
                                    }

                                    else {
                                        if (sysTimeMonth == systemMonth) {
                                            // A past monthly event in the current month takes this
                                            // year, one month on when its day is before today.
                                            back.setStartTime(sysTimeAll.plusMonths((systemYear - sysTimeYear) * 12 + (sysTimeDay < systemDay ? 1 : 0)).getMillis());
                                            tempList.add(back);
                                        }

                                        else {
                                            // In another month, the event moves by the month gap
                                            // across years, plus one when its day is before today.
                                            // Joda clamps the day in shorter months.
                                            if (sysTimeDay < systemDay) {
                                                back.setStartTime(sysTimeAll.plusMonths((systemYear - sysTimeYear) * 12 + systemMonth - sysTimeMonth + 1).getMillis());
                                            } else {
                                                back.setStartTime(sysTimeAll.plusMonths((systemYear - sysTimeYear) * 12 + systemMonth - sysTimeMonth).getMillis());
                                            }
                                            tempList.add(back);
                                        }
                                    }
                                }
                                break;
                            case 365:
                                if (sysTimeYear == systemYear && sysTimeMonth == systemMonth && sysTimeDay == systemDay) {
                                    back.setStartTime(sysTimeAll.getMillis());
                                    tempList.add(back);
                                }

                                else {
                                    Duration day = new Duration(nowTime, sysTime);

                                    if (day.getStandardDays() > 0) {
                                        back.setStartTime(sysTimeAll.getMillis());
                                        tempList.add(back);
                                    }

                                    else {
                                        if (sysTimeMonth == systemMonth) {
                                            back.setStartTime(sysTimeAll.plusYears(systemYear - sysTimeYear).getMillis());
                                            tempList.add(back);

                                        }

                                        else {
                                            // A later month is put in this year. An earlier month
                                            // moves a year past the year gap, into next year,
                                            // keeping month, day and time.
                                            if (sysTimeMonth > systemMonth) {
                                                back.setStartTime(DateTimeUtils.createDateTime(dt.getYear(), sysTimeAll.getMonthOfYear(), sysTimeAll.getDayOfMonth(), sysTimeAll.getHourOfDay(), sysTimeAll.getMinuteOfHour(), sysTimeAll.getSecondOfMinute(), sysTimeAll.getMillisOfSecond()).getMillis());
                                                tempList.add(back);
                                            } else {
                                                back.setStartTime(sysTimeAll.plusYears(systemYear - sysTimeYear + 1).getMillis());
                                                tempList.add(back);
                                            }

                                        }
                                    }
                                }
                                break;
                        }
                        } catch (Exception e) {
                            // A non-numeric dtstart or type, or any other failure, skips only this
                            // event.
                            CustomLog.e("skip sys remind=" + e);
                        }
                    }
                }
            }

            /**
             * 排序
             */

            Collections.sort(tempList, new Comparator<RemindEntity>() {
                @Override
                public int compare(RemindEntity d1, RemindEntity d2) {
                    // Sorts ascending by start time. Returning only the sign keeps the long
                    // difference from being narrowed to an int. Collections.sort is stable, so on
                    // equal times local reminders, added first, stay ahead of calendar events.
                    long larger = d1.getStartTime() - d2.getStartTime();
                    if (larger > 0) {
                        return 1;
                    } else if (larger < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {

        }
        // Also reached after the empty catch, so a failure midway returns the entries gathered
        // until then, unsorted if the sort never ran.
        return tempList;
    }

    /**
     * Builds the history list. Reminders that started before today are moved back to their latest
     * past occurrence, then past calendar events are added at their own times, and all are sorted
     * ascending by start time. Like getListData, it never returns null and skips entries that
     * fail.
     */
    public List<RemindEntity> getHistoryList() {
        // The cutoff zeroes only hour and minute, so it is today's midnight plus the current
        // second and millisecond. Rows whose localDelete is neither 0 nor null are excluded. The
        // DESC order is replaced by the ascending sort at the end.
        List<RemindEntity> dz = LitePal.where("startTime < ?  and (localDelete = 0 or localDelete IS NULL) ", DateTime.now().withHourOfDay(0).withMinuteOfHour(0).getMillis() + "").order("startTime DESC").find(RemindEntity.class);
        List<RemindEntity> tempList = new ArrayList<>();
        try {
            for (RemindEntity remind : dz) {
                try {
                DateTime remindTime = DateTimeUtils.createDateTime(remind.getStartTime());
                // systemTime is read once per entry. The monthly branch and the yearly branch for
                // other flags call DateTime.now() again for their day and month checks.
                DateTime systemTime = DateTime.now();
                // As in getListData, flag 1 uses repeatType and every other flag uses a yearly
                // rule. An unknown repeatType adds nothing.
                if (remind.getFlag() == 1) {
                    switch (remind.repeatType) {
                        case 0:
                            // One-off entries keep their own date. Daily entries show as
                            // yesterday at the reminder's hour and minute.
                            remind.setStartTime(remindTime.getMillis());
                            tempList.add(remind);
                            break;
                        case 1:
                            remind.setStartTime(DateTimeUtils.createDateTime(systemTime.getYear(), systemTime.getMonthOfYear(), systemTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour()).minusDays(1).getMillis());
                            tempList.add(remind);
                            break;
                        case 7:
                            // Weekly history uses the latest weekly occurrence before today.
                            int days = Days.daysBetween(remindTime.toLocalDate(), systemTime.toLocalDate()).getDays();
                            remind.setStartTime(remindTime.plusWeeks((days - 1) / 7).getMillis());
                            tempList.add(remind);

                            break;
                        case 30:
                            // The reminder's day is placed in this month. If that day is still
                            // ahead of today, it goes back one month; otherwise it stays, today
                            // included. A start on the 20th with today the 12th gives the 20th of
                            // last month.
                            DateTime nextDateTime = DateTimeUtils.createDateTime(systemTime.getYear(), systemTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour());
                            if (nextDateTime.getDayOfMonth() > DateTime.now().getDayOfMonth()) {
                                remind.setStartTime(nextDateTime.minusMonths(1).getMillis());
                            } else {
                                remind.setStartTime(nextDateTime.getMillis());
                            }
                            tempList.add(remind);
                            break;
                        case 365:
                            DateTime dateTime2 = DateTimeUtils.createDateTime(systemTime.getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour());
                            // Yearly history uses this year's month and day, moved back one year
                            // unless that day is before today.
                            remind.setStartTime((dateTime2.toLocalDate().isBefore(systemTime.toLocalDate()) ? dateTime2 : dateTime2.minusYears(1)).getMillis());
                            tempList.add(remind);
                            break;
                    }
                } else {

                    // Entries without flag 1 are yearly. This year's copy is used when its month
                    // is earlier than now, or when it is the same month with an earlier day. A
                    // later month, or the same month on or after today, uses last year's copy.
                    // With today the 10th, the 3rd of this month stays in this year and the 15th
                    // goes to last year.
                    DateTime nextDateTime = DateTimeUtils.createDateTime(systemTime.getYear(), remindTime.getMonthOfYear(), remindTime.getDayOfMonth(), remindTime.getHourOfDay(), remindTime.getMinuteOfHour());

                    if (nextDateTime.getMonthOfYear() < DateTime.now().getMonthOfYear()) {
                        remind.setStartTime(nextDateTime.getMillis());

                    } else if (nextDateTime.getMonthOfYear() == DateTime.now().getMonthOfYear()) {
                        if (nextDateTime.getDayOfMonth() >= DateTime.now().getDayOfMonth()) {
                            remind.setStartTime(nextDateTime.minusYears(1).getMillis());
                        } else {
                            remind.setStartTime(nextDateTime.getMillis());
                        }
                    } else {
                        remind.setStartTime(nextDateTime.minusYears(1).getMillis());
                    }
                    tempList.add(remind);

                }

                } catch (Exception e) {
                    CustomLog.e("skip history remind=" + e);
                }
            }
            // Calendar events are built the same way as in getListData but never rolled. Only
            // those dated before today are added, at their own start time, whatever their type.
            List<CalendarEvent> sysCalendarList = CalendarSysManager.mSysEventList;
            if (sysCalendarList != null && sysCalendarList.size() > 0) {
                DateTime nowTime = DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//系统时间
                for (int i = 0; i < sysCalendarList.size(); i++) {
                    CalendarEvent event = sysCalendarList.get(i);
                    RemindEntity back = null;
                    if (event != null) {
                        try {
                        back = new RemindEntity();
                        DateTime sysTime = DateTimeUtils.createDateTime(Long.parseLong(event.dtstart)).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);//系统日历提醒时间
                        DateTime sysTimeAll = DateTimeUtils.createDateTime(Long.parseLong(event.dtstart));//系统日历提醒时间
                        int sysTimeYear = sysTime.getYear();
                        int sysTimeMonth = sysTime.getMonthOfYear();
                        int sysTimeDay = sysTime.getDayOfMonth();
                        back.setFlag(1);
                        back.setLunar(false);
                        back.sysRemind_Id = event.calendar_id;
                        back.isSysRemind = true;
                        back.setName(event.title);//提醒名称
                        back.setType(event.type);
                        // Dates are compared field by field against today's midnight: an earlier
                        // year; or the same year and an earlier month; or the same month and an
                        // earlier day.
                        if (sysTimeYear < nowTime.getYear() || sysTimeYear == nowTime.getYear() && sysTimeMonth < nowTime.getMonthOfYear() || sysTimeYear == nowTime.getYear() && sysTimeMonth == nowTime.getMonthOfYear() && sysTimeDay < nowTime.getDayOfMonth()) {
                            back.setStartTime(sysTimeAll.getMillis());
                            tempList.add(back);
                        }
                        } catch (Exception e) {
                            CustomLog.e("skip history sys remind=" + e);
                        }
                    }
                }
            }

            Collections.sort(tempList, new Comparator<RemindEntity>() {
                @Override
                public int compare(RemindEntity d1, RemindEntity d2) {
                    // Same ascending, stable sort as in getListData, so mHistoryList holds the
                    // oldest entry first.
                    long larger = d1.getStartTime() - d2.getStartTime();
                    if (larger > 0) {
                        return 1;
                    } else if (larger < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {

        }
        return tempList;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_all_reminds;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to mList.size() is the footer row and is ignored here. mList must be
        // the list the adapter was last given, or positions will not match.
        if (position < mList.size()) {
            RemindEntity remindEntity = mList.get(position);
            if (remindEntity != null) {
                // Local reminders are reloaded from LitePal by getAlarmId, so details show the
                // stored row rather than the in-list copy, whose start time getListData may have
                // moved. Calendar events have no row and pass the built entity.
                if (!remindEntity.isSysRemind) {
                    RemindEntity remind = LitePal.find(RemindEntity.class, remindEntity.getAlarmId());
                    EventDetailActivity.startActivityToActivity(this, remind.convertRemindTempEntity());
                } else {
                    EventDetailActivity.startActivityToActivity(this, remindEntity.convertRemindTempEntity());
                }
            }
        }
    }

    /**
     * Set by both EventBus handlers and cleared by onResume, which then skips one rebuild because
     * the handler has just done it.
     */
    private boolean isEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, not per resume, so add and delete events posted
        // while another screen is in front still reach this one and refresh its lists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindAddEvent event) {
        // Rebuilds both lists. On an add, the empty view is only hidden, never shown.
        isEvent = true;
        if (event != null) {
            mList = getListData();
            mRemindAdapter.setData(mList);
            if (mList != null && mList.size() > 0) {
                mEmpty_view.setVisibility(View.GONE);
            }

            mHistoryList = getHistoryList();

            // getHistoryList never returns null, so the else runs only when history exists. The
            // empty view is then hidden, as in doBusiness.
            if (mHistoryList != null && mHistoryList.size() == 0) {
                mTv_history_remind.setVisibility(View.GONE);
            } else {
                mTv_history_remind.setVisibility(View.VISIBLE);
                mEmpty_view.setVisibility(View.GONE);
            }
        }


    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindDelectEvent event) {
        // Unlike the add handler, this one can show the empty view, but existing history hides it
        // again below.
        isEvent = true;
        if (event != null) {
            mList = getListData();
            mRemindAdapter.setData(mList);
            if (mList != null && mList.size() > 0) {
                mEmpty_view.setVisibility(View.GONE);
            } else {
                mEmpty_view.setVisibility(View.VISIBLE);
            }
            mHistoryList = getHistoryList();

            if (mHistoryList != null && mHistoryList.size() == 0) {
                mTv_history_remind.setVisibility(View.GONE);
            } else {
                mTv_history_remind.setVisibility(View.VISIBLE);
                mEmpty_view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After an EventBus refresh, the flag is cleared and this resume does nothing. Otherwise
        // both lists are rebuilt, which picks up a changed day or calendar cache, since the rolled
        // dates depend on the current time.
        if (isEvent) {
            isEvent = false;
            return;
        } else {
            // mRemindAdapter is null until initView has run, and the rebuild is skipped in that
            // case.
            if (mRemindAdapter != null) {
                mList = getListData();
                if (mList != null){
                    mRemindAdapter.setData(mList);
                }
                // The empty state here follows the adapter's count after setData.
                if (mRemindAdapter.getCount() == 0) {
                    mEmpty_view.setVisibility(View.VISIBLE);
                } else {
                    mEmpty_view.setVisibility(View.GONE);
                }

                mHistoryList = getHistoryList();

                if (mHistoryList != null && mHistoryList.size() == 0) {
                    mTv_history_remind.setVisibility(View.GONE);
                } else {
                    mTv_history_remind.setVisibility(View.VISIBLE);
                    mEmpty_view.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // The delete runs inside the listener given to the dialog, and position is read from mList
        // only then. A long press on the footer gives a position past the end, and the empty catch
        // swallows the resulting exception, so nothing happens.
        DialogManager.getInstance().getDelectDialog(this, ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RemindEntity remind = mList.get(position);
                    if (remind.isSysRemind) {

                        // For calendar events: when CustomUtils.getRom() matches the ROM name
                        // checked here, a toast is shown and nothing is deleted. Otherwise the
                        // calendar row is deleted by sysRemind_Id, which must parse as a long.
                        if ("samsung".equals(CustomUtils.getRom())) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！").show();
                        } else {
                            // Only after the calendar delete succeeds are the notification
                            // refreshed, the alarm cancelled, and the entry dropped from mList and
                            // from the shared mSysEventList, so the next getListData does not
                            // rebuild it.
                            if (CalendarSysManager.getInstance().deleteCalender(Long.parseLong(remind.sysRemind_Id))) {
                                if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                                    ZendeRaApplication.getInstance().getForegroundService().showNotification();
                                }
                                JxAlarmManager.getInstance().cancleSysAlarm(remind.getAlarmId(), remind.repeatType, remind.getName());
                                mList.remove(remind);
                                // Only the first event with a matching calendar_id is removed. The
                                // break right after remove keeps the loop from reading shifted
                                // indexes.
                                for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++) {
                                    CalendarEvent event = CalendarSysManager.mSysEventList.get(i);
                                    CustomLog.e("当前calendar_id =" + event.calendar_id + "==" + remind.getAlarmId());
                                    if (event.calendar_id.equals(remind.sysRemind_Id)) {
                                        CalendarSysManager.mSysEventList.remove(i);
                                        CustomLog.e("当前calendar_id 1=" + event.calendar_id + "==" + remind.getAlarmId());
                                        break;
                                    }
                                }
                                mRemindAdapter.notifyDataSetChanged();
                                if (mRemindAdapter.getCount() == 0) {
                                    mEmpty_view.setVisibility(View.VISIBLE);
                                } else {
                                    mEmpty_view.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        // For local reminders, RemindDelectEvent is posted from the main thread
                        // after the delete, so the handler rebuilds the lists and sets isEvent.
                        // The local variable remind still holds the entity, so its type and alarm
                        // id stay usable below.
                        RemindUtils.deleteRemind(remind);
                        Toasty.normal(RemindActivity.this, "已删除").show();
                        EventBus.getDefault().post(new RemindDelectEvent());
                        // type is an underscore-separated list of integers, and one alarm is
                        // cancelled per part. A part that is not an integer throws, the exception
                        // is swallowed, and the remaining cancellations and the notification
                        // refresh are skipped.
                        String[] Array = remind.getType().split("[_]");
                        for (int i = 0; i < Array.length; i++) {
                            JxAlarmManager.getInstance().cancleAlarm(remind.getAlarmId(), Integer.parseInt(Array[i]), remind.getName());
                        }
                        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                            ZendeRaApplication.getInstance().getForegroundService().showNotification();
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
