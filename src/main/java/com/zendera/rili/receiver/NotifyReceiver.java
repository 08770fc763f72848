/*
 * Dispatches app broadcasts by action: opening a push target, refreshing the foreground-service
 * notification on date or time changes, tracking lock state to open or close the charging screen,
 * firing and re-arming reminder alarms, and opening reminder or weather targets on click. The lock
 * branches write ZendeRaApplication.isLockScreen and read PowerConnectionReceiver's static
 * isPowerConnect and mPerConnectShowCount, which together limit the charging screen to one
 * automatic launch until charging stops.
 */
package com.zendera.rili.receiver;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.ui.ScreenBatteryActivity;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.utils.CustomLog;

import org.joda.time.DateTime;
import org.litepal.LitePal;

public class NotifyReceiver extends BroadcastReceiver {
    


    @Override
    public void onReceive(Context context, Intent intent) {
        CustomLog.e("NotifyReceiver" + intent.getAction());
        // Every branch checks for a non-null action first, so a broadcast without one is only
        // logged.
        if (intent.getAction() != null && intent.getAction().equals("com.zendera.rili.switch_action")) {
            NotifyEntity notifyEntity = (NotifyEntity) intent.getSerializableExtra("push");
            CustomLog.e("NotifyReceiver" + notifyEntity);
            if (notifyEntity != null) {
                Intent startintent;
                // If the main activity is already running, the push goes straight to it; otherwise
                // SplashActivity receives it under the same "push" extra. FLAG_ACTIVITY_NEW_TASK
                // is needed because a receiver context is not an activity.
                if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                    CustomLog.e("NotifyReceiver MainActivity" + notifyEntity.toString());
                    startintent = new Intent(context, ZendeRaApplication.getInstance().mainActivityClass());
                    startintent.putExtra("push", notifyEntity);
                    startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    CustomLog.e("NotifyReceiver SplashActivity" + notifyEntity.toString());
                    startintent = new Intent(context, SplashActivity.class);
                    startintent.putExtra("push", notifyEntity);
                    startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(startintent);
            }
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            // The refresh happens only while the foreground service exists; with a null service
            // the change is ignored.
            if(ZendeRaApplication.getInstance().getForegroundService() != null){
                ZendeRaApplication.getInstance().getForegroundService().showNotification();
            }


        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            if(ZendeRaApplication.getInstance().getForegroundService() != null){
                ZendeRaApplication.getInstance().getForegroundService().showNotification();
            }

        } else if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_USER_PRESENT))) {//解锁
            // Unlocking clears the lock flag and closes any open ScreenBatteryActivity.
            ZendeRaApplication.isLockScreen = false;
            Activity activity = ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName());
            if (activity != null) {
                activity.finish();
            }
        } else if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))) { //锁屏
            ZendeRaApplication.isLockScreen = true;
            // The charging screen opens on screen-off only when power is connected, none is open
            // and the count is still 0; setting the count to 1 blocks further launches until
            // PowerConnectionReceiver resets it when charging stops.
            if (PowerConnectionReceiver.isPowerConnect && ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName()) == null && PowerConnectionReceiver.mPerConnectShowCount == 0) {
                PowerConnectionReceiver.mPerConnectShowCount = 1;
                ScreenBatteryActivity.startActivity(ZendeRaApplication.getInstance(), null);
            }
        } else if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_SCREEN_ON))) { //看屏


            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Screen-on does not mean unlocked, so the keyguard state picks the branch: locked
            // repeats the screen-off handling, unlocked repeats the unlock handling.
            boolean flag = km.inKeyguardRestrictedInputMode();
            if (flag) {
                ZendeRaApplication.isLockScreen = true;
                if (PowerConnectionReceiver.isPowerConnect && ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName()) == null && PowerConnectionReceiver.mPerConnectShowCount == 0) {
                    PowerConnectionReceiver.mPerConnectShowCount = 1;
                    ScreenBatteryActivity.startActivity(ZendeRaApplication.getInstance(), null);
                }
            } else {
                ZendeRaApplication.isLockScreen = false;
                Activity activity = ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName());
                if (activity != null) {
                    activity.finish();
                }
            }


        } else if (intent.getAction() != null && "com.zendera.action.alarm".equals(intent.getAction())) {
            try {
                // Missing extras default to type 0, flag -1 and repeattype 0; type 0 makes the
                // base time below equal to now.
                int eventType = intent.getIntExtra("type", 0);
                String content = intent.getStringExtra("desc");
                String id = intent.getStringExtra("id");
                int flag = intent.getIntExtra("flag",-1);
                int repeatType = intent.getIntExtra("repeattype",0);
                CustomLog.e("当前闹钟开始时间=1= ");
                // A repeating alarm re-arms itself before showing the notification. The next time
                // is the event's own time (type -N fires N days before it) plus the interval, so
                // next year's 提前1天 alarm again fires one day before. A repeatType of 0 fires once.
                if (repeatType > 0) {
                    // For example, type -1 fired at time T gives a base of T plus 86,400,000 ms,
                    // and the next alarm is that base plus the interval JxAlarmManager returns for
                    // the repeat type.
                    long currentTime = System.currentTimeMillis() - eventType * android.text.format.DateUtils.DAY_IN_MILLIS;

                    long interval = JxAlarmManager.getInstance().getIntervalMillis(repeatType, currentTime);
                    JxAlarmManager.getInstance().startAlarm(content, id, eventType, currentTime + interval, true);

                }



                CustomLog.e("NotifyReceiver SplashActivity" + eventType+","+content+id);
                android.app.NotificationManager serviceManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id doubles as the notification id, so it must parse as an int, and a later
                // alarm with the same id replaces the shown notification. A parse failure or any
                // other exception is caught and logged; re-arming ran first, so the next alarm is
                // still set.
                serviceManager.notify(Integer.parseInt(id), NotificationManager.getRemindNotify(context, eventType, content, id,flag));
            } catch (Exception e) {
                CustomLog.e("NotifyReceiver = " + e.getMessage());
            }


        } else if (intent.getAction() != null && "com.zendera.action.alarm.click".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            int flag = intent.getIntExtra("flag",-1);
            String content = intent.getStringExtra("desc");

            // The id must parse as a long. A missing database row is replaced by a system reminder
            // built from the intent's desc and flag and timed now, so the detail screen always
            // gets an entity.
            RemindEntity remindEntity = LitePal.find(RemindEntity.class, Long.parseLong(id));
            if (remindEntity == null) {
                remindEntity = new RemindEntity();
                remindEntity.setStartTime(DateTime.now().getMillis());
                remindEntity.setDesc(content == null || "".equals(content) ? "" : content);
                remindEntity.setType("0");
                remindEntity.setFlag(flag);
                remindEntity.setLunar(false);
                remindEntity.setName("");
                remindEntity.isSysRemind = true;
            }

            // An open main activity is used as the launch source; otherwise the detail screen
            // starts from the application context.
            if (ZendeRaApplication.getInstance().getActivity(ZendeRaApplication.getInstance().getmainActivityName()) != null)
                EventDetailActivity.startActivityToActivity(ZendeRaApplication.getInstance().getActivity(ZendeRaApplication.getInstance().getmainActivityName()), remindEntity.convertRemindTempEntity());
            else
                EventDetailActivity.startActivity(ZendeRaApplication.getInstance(), remindEntity.convertRemindTempEntity());

        } else if (intent.getAction() != null && "com.zendera.action.weather.click".equals(intent.getAction())){
            // The weather target is a NotifyEntity of type 11 and always goes to the main activity
            // class, unlike the switch branch, which falls back to SplashActivity.
            NotifyEntity obj = new NotifyEntity();
            obj.setUrl("jixiangrili://jump?type=11");
            obj.setType(11);
            Intent startintent = new Intent();
            startintent.setClass(context,ZendeRaApplication.getInstance().mainActivityClass());
            startintent.putExtra("push",obj);
            startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startintent);
        }
    }
}
