/*
 * Schedules and cancels reminder broadcasts through the system AlarmManager. Each start method
 * builds an Intent with the shared action and extra keys and wraps it in a broadcast PendingIntent
 * whose request code comes from getRequestCode. The trigger time follows the remind type: type 0
 * fires at the given time, types 1, 7, 30 and 365 use a repeat interval from getIntervalMillis,
 * and types -1, -3 and -7 fire at 08:00 some days before. Cancelling rebuilds a PendingIntent from
 * the same event id and type, so scheduling and cancelling must compute the same request code.
 */
package com.zendera.rili.Manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;

import org.joda.time.DateTime;
import org.litepal.LitePal;

public class JxAlarmManager {
    /**
     * This action is set on every scheduled broadcast and on the intent rebuilt for cancelling,
     * and the ALARM_* keys below name the extras put on that intent.
     */
    public static final String ALARM_ACTION = "com.zendera.action.alarm";
    public static final String ALARM_ACTION_CLICK = "com.zendera.action.alarm.click";
    public static final String ALARM_FLAG = "flag";
    public static final String ALARM_DESC = "desc";
    public static final String ALARM_TYPE = "type";
    public static final String ALARM_REPEATTYPE = "repeattype";
    public static final String ALARM_ID = "id";
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
     */
    private static JxAlarmManager manager = new JxAlarmManager();

    private JxAlarmManager() {
    }

    public static JxAlarmManager getInstance() {
        return manager;
    }

    /**
     * Schedules from the stored RemindEntity and copies its repeat type and flag into the extras;
     * if no entity has that id, nothing is scheduled. event_id must parse as an int, and nothing
     * here catches the NumberFormatException, so a bad id reaches the caller.
     */
    public void startAlarm(String title, String event_id, int reMindDate, long millis, boolean isRepeat) {
        AlarmManager am = null;
        am = (AlarmManager) ZendeRaApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        RemindEntity entity = LitePal.find(RemindEntity.class, Integer.parseInt(event_id));
        CustomLog.e("当前闹钟开始时间=1= " + millis);

        if(entity != null) {
            Intent intent = new Intent(ALARM_ACTION);
            intent.putExtra(ALARM_ID, event_id);
            intent.putExtra(ALARM_TYPE, reMindDate);
            intent.putExtra(ALARM_DESC, title);
            intent.putExtra(ALARM_REPEATTYPE, entity.repeatType);
            intent.putExtra(ALARM_FLAG, entity.getFlag());
            intent.setPackage(ZendeRaApplication.getInstance().getPackageName());
            PendingIntent pendingIntent;

            // For negative types this is an absolute time, 08:00 some days before millis; for the
            // positive types it is a length of time; for any other type it is 0.
            long restMillis = getIntervalMillis(reMindDate, millis);

            // With FLAG_UPDATE_CURRENT and the same request code, the existing PendingIntent is
            // reused with its extras replaced, and setting an alarm with an equal PendingIntent
            // replaces the earlier alarm, so scheduling the same event and type again overwrites
            // instead of adding.
            pendingIntent = PendingIntent.getBroadcast(ZendeRaApplication.getInstance(),
                    getRequestCode(Integer.parseInt(event_id), reMindDate),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if(reMindDate == 0) {
                CustomLog.e("当前闹钟开始时间=1= " + millis);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A window length of 0 asks for delivery at exactly that time, whereas plain
                    // set() on KitKat and later may be batched and delayed.
                    am.setWindow(AlarmManager.RTC_WAKEUP, millis, 0, pendingIntent);
                }else
                    am.set(AlarmManager.RTC_WAKEUP, millis,pendingIntent);
            }else {
                CustomLog.e("当前闹钟开始时间=1= " + (millis + (isRepeat ? restMillis : 0)));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Negative types fire at the absolute time from getIntervalMillis. Other types
                    // fire one interval after millis when isRepeat is set, and at millis
                    // otherwise; for example, type 7 with millis on Monday 09:00 and isRepeat
                    // fires the next Monday 09:00. Only one alarm is set, so each later occurrence
                    // needs another call.
                    am.setWindow(AlarmManager.RTC_WAKEUP, reMindDate < 0 ? restMillis : millis + (isRepeat ? restMillis : 0), 0, pendingIntent);
                }else {
                    CustomLog.e("当前闹钟开始时间=1= " + millis);
                    // Before KitKat the system repeats the alarm itself, first at millis and then
                    // every restMillis.
                    am.setRepeating(AlarmManager.RTC_WAKEUP, millis, restMillis, pendingIntent);
                }
            }
        }

    }

    /**
     * Schedules a one-shot alarm that fires at millis for type 0, and otherwise at the value
     * getIntervalMillis returns, which for types -1, -3 and -7 is 08:00 that many days before
     * millis. Any exception, including one from a bad event_id, is caught and dropped without a
     * report.
     */
    public void startAdvanceAlarm(String title, String event_id, int reMindDate, long millis) {
        try {
            AlarmManager am = null;
            am = (AlarmManager) ZendeRaApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            RemindEntity entity = LitePal.find(RemindEntity.class, Integer.parseInt(event_id));

            if (entity != null) {
                Intent intent = new Intent(ALARM_ACTION);
                intent.putExtra(ALARM_ID, event_id);
                intent.putExtra(ALARM_TYPE, reMindDate);
                intent.putExtra(ALARM_DESC, title);
                intent.putExtra(ALARM_REPEATTYPE, entity.repeatType);
                intent.putExtra(ALARM_FLAG, entity.getFlag());
                intent.setPackage(ZendeRaApplication.getInstance().getPackageName());
                PendingIntent pendingIntent;
                long restMillis = getIntervalMillis(reMindDate, millis);
                CustomLog.e("当前闹钟开始时间== " + restMillis);
                // This is the same code that cancleSysAlarm rebuilds for this event and type.
                int requestCode = getRequestCode(Integer.parseInt(event_id), reMindDate);
                CustomLog.e("当前闹钟开始时间===" + restMillis + " ,,,," + millis);
                pendingIntent = PendingIntent.getBroadcast(ZendeRaApplication.getInstance(),
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                if (reMindDate == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        am.setWindow(AlarmManager.RTC_WAKEUP, millis, 0, pendingIntent);
                    } else
                        am.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        am.setWindow(AlarmManager.RTC_WAKEUP, restMillis, 0, pendingIntent);
                    } else {
                        am.set(AlarmManager.RTC_WAKEUP, restMillis, pendingIntent);
                    }
                }
            }
        }catch (Exception e){}
    }

    /**
     * 开启下一个闹钟
     * @param title
     * @param event_id
     * @param reMindDate -3提前三天7提前七天可选
     * @param millis
     * @param isRepeat
     * @param isBegin
     */
    public void startAlarm(String title, String event_id, int reMindDate, long millis, boolean isRepeat,boolean isBegin) {
        // Unlike the entity-based overload, this one looks nothing up, fixes the flag extra at 1,
        // puts no repeat type and swallows every exception.
        try {
            AlarmManager am = null;
            am = (AlarmManager) ZendeRaApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ALARM_ACTION);
            intent.putExtra(ALARM_ID, event_id);
            intent.putExtra(ALARM_TYPE, reMindDate);
            intent.putExtra(ALARM_DESC, title);
            intent.putExtra(ALARM_FLAG, 1);
            intent.setPackage(ZendeRaApplication.getInstance().getPackageName());
            PendingIntent pendingIntent;
            long restMillis = getIntervalMillis(reMindDate, millis);
            pendingIntent = PendingIntent.getBroadcast(ZendeRaApplication.getInstance(),
                    getRequestCode(Integer.parseInt(event_id), reMindDate),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if(reMindDate == 0) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setWindow(AlarmManager.RTC_WAKEUP, millis, 0, pendingIntent);
                }else
                    am.set(AlarmManager.RTC_WAKEUP, millis,pendingIntent);

            }else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With isRepeat the first trigger is one interval after millis, and without
                    // it, millis itself.
                    am.setWindow(AlarmManager.RTC_WAKEUP, millis + (isRepeat ? restMillis : 0), 0, pendingIntent);
                } else
                    am.setRepeating(AlarmManager.RTC_WAKEUP, millis, restMillis, pendingIntent);
            }
        }catch (Exception e){}
    }

    /**
     * Returns two kinds of value depending on the type. For -1, -3 and -7 it gives an epoch time
     * at 08:00:00 that many days before beginMillis, keeping its millisecond field. For 1 and 7 it
     * gives a fixed day or week in milliseconds, and for 30 and 365 the exact length of the
     * calendar month or year that starts at beginMillis. Any other type gives 0.
     */
    public long getIntervalMillis(int remindType,long beginMillis) {

        long millis = 0;
        switch (remindType) {
            case -1://前一天提醒
                DateTime dateTime = DateTimeUtils.createDateTime(beginMillis);
                CustomLog.e("闹钟开始时间="+dateTime.getMillis());
                // The days are subtracted first and the time fields replaced after, so a begin of
                // 15 March 10:30 gives 14 March 08:00:00 whatever the begin hour.
                dateTime = dateTime.minusDays(1).withHourOfDay(8).withMinuteOfHour(0).withSecondOfMinute(0);
                CustomLog.e("闹钟开始时间=="+dateTime.getMillis());
                millis = dateTime.getMillis();
                break;//早上八点
            case -3://前三天
                DateTime dateTime1 = DateTimeUtils.createDateTime(beginMillis);
                dateTime1 = dateTime1.minusDays(3).withHourOfDay(8).withMinuteOfHour(0).withSecondOfMinute(0);
                millis = dateTime1.getMillis();
                break;
            case -7://前七天
                DateTime dateTime2 = DateTimeUtils.createDateTime(beginMillis);
                dateTime2 = dateTime2.minusDays(7).withHourOfDay(8).withMinuteOfHour(0).withSecondOfMinute(0);
                millis = dateTime2.getMillis();
                break;
            case 1:
                // 86,400,000 ms, a fixed length that doesn't follow daylight-saving shifts; type 7
                // likewise gives 604,800,000 ms.
                millis = DateUtils.DAY_IN_MILLIS;
                break;
            case 7:
                millis = DateUtils.WEEK_IN_MILLIS;
                break;
            case 30:
                DateTime month = DateTimeUtils.createDateTime(beginMillis);
                // plusMonths clamps to the last valid day, so 31 January gives 28 or 29 February
                // and an interval of 28 or 29 days, while 15 January gives 31 days.
                month = month.plusMonths(1);
                millis = month.getMillis() - beginMillis;
                break;
            case 365:
                DateTime year = DateTimeUtils.createDateTime(beginMillis);
                // From 1 March the interval is 365 or 366 days, depending on whether the next
                // February has a 29th, and from 29 February plusYears lands on 28 February.
                year = year.plusYears(1);
                millis = year.getMillis() - beginMillis;
                break;
        }

        return millis;
    }

    /**
     * Same as cancleSysAlarm, so it also cancels after the entity is deleted.
     */
    public void cancleAlarm(int eventId, int remindDate, String title) {
        cancleSysAlarm(eventId, remindDate, title);
    }

    /**
     * Cancels without an entity lookup, so it still cancels after the entity is deleted.
     */
    public void cancleSysAlarm(int eventId, int remindDate, String title) {
        // PendingIntent matching compares the action, package and request code but not the extras,
        // so these extras need not equal the ones used when scheduling.
        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra(ALARM_ID, eventId);
        intent.putExtra(ALARM_TYPE, remindDate);
        intent.putExtra(ALARM_DESC, title);
        intent.setPackage(ZendeRaApplication.getInstance().getPackageName());
        PendingIntent pendingIntent;
        // Both branches pass the same arguments, so the request code from getRequestCode is what
        // ties this cancel to the alarm set for that event and type.
        if (remindDate >= 0) {
            pendingIntent = PendingIntent.getBroadcast(ZendeRaApplication.getInstance(),
                    getRequestCode(eventId, remindDate),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {//提前闹钟
            pendingIntent = PendingIntent.getBroadcast(ZendeRaApplication.getInstance(),
                    getRequestCode(eventId, remindDate),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager am = (AlarmManager) ZendeRaApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Must give the same value when scheduling and cancelling. Types run from -7 to 365, so every
     * event and type gets its own code: eventId 5 gives 5000 for type 0, 5007 for type 7 and 4997
     * for type -3.
     */
    public int getRequestCode(int eventId,int remindDate) {
        // Once eventId is above 2,147,483, the product leaves the int range and wraps.
        return eventId * 1000 + remindDate;
    }
}
