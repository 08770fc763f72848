/*
 * Builds and posts the app's Android notifications: a resident calendar bar that users cannot
 * clear, plus reminder notifications, weather pop-ups and the launcher badge count. The bar shows
 * today's solar and lunar date, the day's suitable and unsuitable activities, and local weather.
 * Every resident builder uses the notification_resident layout, and each one posts under id 9090
 * and channel "9090", so a new post replaces the bar already shown. The builders stop early when
 * the "notify" config is 0. Alarm checks run on a pool thread, and their results are applied
 * through a main-looper Handler. The badge count is kept in shared preferences under
 * "notifacation_num" and is changed only inside a lock on this class.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.LunarCalendar;
import cn.aigestudio.datepicker.views.AlermData;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;
import com.velnodor.badge.MobBadge;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Static helper with no instance state. Its simple name clashes with the platform class, so the
 * system notification service is always written with its fully qualified name
 * android.app.NotificationManager.
 */
public class NotificationManager {

    /**
     * Broadcast action put on the PendingIntent of both weatherNotify overloads, so a tap on a
     * weather pop-up is delivered to whatever receiver listens for this string.
     */
    public static final String CLICK_WEATHER_EVENT = "com.zendera.action.weather.click";

    /**
     * Builds a minimal platform Notification with fixed title and content text and the logo as
     * both icons. The cast at the large-icon line requires the logo drawable to be a
     * BitmapDrawable; any other drawable type throws ClassCastException to the caller.
     */
    private static Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(ZendeRaApplication.getInstance());
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.mipmap.zendera_logo);
        builder.setLargeIcon(((BitmapDrawable) ZendeRaApplication.getInstance().getDrawable(R.mipmap.zendera_logo)).getBitmap());
        builder.setContentText("thisiscontent");
        builder.setContentTitle("this is title");
        return builder.build();
    }
    /**
     * Posts under id 9090, the same id the resident bar uses, so whatever bar is showing is
     * replaced. The builders return null when they are disabled or fail, so a null notification is
     * skipped. Any exception from the system service is swallowed, so callers never see a failure
     * from this method.
     */
    private static void sendWeatherNotifyInternal(Notification notify, Context context) {
        try {
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notify != null) {
                notificationManager.notify(9090, notify);
            }
        }catch (Exception e){
        }
    }
    /**
     * Posts the bar at once with the guide text "日历详情". It then checks for alarms off the calling
     * thread, and if today has one it builds a second notification with "今日提醒" on the main thread
     * and posts it over the first. Nothing happens when the global notice-bar switch is off.
     */
    public static void sendWeatherNotify(final Context context, final WeatherNowEntity info) {
        if(GlobalConfigManager.getInstance().isDisplayNoticebar()){
            Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and isHasAlerm compares against 1-based alarm months,
            // hence the +1. The date is captured here, so the background check uses the day of the
            // call even if midnight passes before it runs.
            final int month = c.get(Calendar.MONTH) + 1;
            final int day = c.get(Calendar.DAY_OF_MONTH);
            sendWeatherNotifyInternal(getWeatherNotify(context, info, "日历详情"), context);
            // The handler is bound to the main looper, so the second build and post run on the UI
            // thread whatever thread called this method.
            final Handler handler = new Handler(Looper.getMainLooper());
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // isHasAlerm walks the month's alarm list and queries system reminders, so it
                    // runs on the pool thread, not the caller's.
                    final boolean isHasAlerm = isHasAlerm(year, month, day);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isHasAlerm) {
                                sendWeatherNotifyInternal(getWeatherNotify(context, info, "今日提醒"), context);
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * 获取通知对象
     *
     * @param context Context
     * @param info    WeatherNowEntity
     */
    public static Notification getWeatherNotify(Context context, WeatherNowEntity info, String window_tip) {
        // The whole build is inside one try. Any runtime failure, such as info being non-null
        // while info.weather is null, ends in a null return, which sendWeatherNotifyInternal then
        // skips.
        try {
            // A stored "notify" config of 0 turns the bar off; null is returned so nothing gets
            // posted.
            if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) return null;
            Calendar c = Calendar.getInstance();
            String Jists = "";//今日宜
            String Jitabu = "";//今日忌
            try {
                // Only IOException is caught here. On that failure the yi and ji texts stay empty
                // and later show as "无". A null result would throw at toString and land in the
                // outer catch instead, returning null.
                HuangLi huangLi = HuangLiUtils.querySAByDay(c);
                CustomLog.e("通知栏", huangLi.toString());
                Jists = huangLi.getYi();
                Jitabu = huangLi.getJi();
            } catch (IOException e) {
                CustomLog.e("通知栏", e.getMessage());
                e.printStackTrace();
            }
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH) + 1;
            final int day = c.get(Calendar.DAY_OF_MONTH);
            //阳历
            String solarInfo = month + "月" + day + "日";
            CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(c);
            // In a leap lunar month the "闰" prefix comes first, then the lunar month name, "月",
            // and the lunar day name.
            String lunarInfo = (calendarUtils.isLeapMonth() ? "闰" : "")+calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate());
            // 通常在点击消息栏进入时使用PendingIntent
            Intent intent = new Intent(context, ZendeRaApplication.getInstance().mainActivityClass());
            intent.putExtra("fromnotify", "true");
            // The request code is the current time cast to int, so successive builds normally get
            // distinct PendingIntents. The "fromnotify" extra goes along with the launch of the
            // main activity class.
            PendingIntent mainI = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);
            // 通知栏显示一个布局的设置
            RemoteViews mRemoteViews = new RemoteViews((context).getPackageName(), R.layout.notification_resident);
            mRemoteViews.setTextViewText(R.id.resident_notification_solar_time, solarInfo);
            mRemoteViews.setTextViewText(R.id.resident_notification_lunar_time, lunarInfo);
            // A null or empty yi or ji text is shown as "无", so these two views never show blank
            // text in this builder.
            mRemoteViews.setTextViewText(R.id.resident_notification_yi_view, Jists == null || "".equals(Jists) ? "无" : Jists);
            mRemoteViews.setTextViewText(R.id.resident_notification_ji_view, Jitabu == null || "".equals(Jitabu) ? "无" : Jitabu);
            // The close button's broadcast uses action "action" and request code 1 with
            // FLAG_UPDATE_CURRENT, so every resident build shares and refreshes this one
            // PendingIntent.
            PendingIntent p1 = PendingIntent.getBroadcast(context, 1, new Intent("action") , PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.resident_notification_close_view, p1);
            // With a null info, the weather detail and icon views keep whatever the layout
            // defines.
            if (info != null) {
                String city;
                if (info.city != null) {
                    city = info.city.location;
                } else {
                    city = "";
                }
                // The detail text is written only when a non-empty city location exists, but the
                // icon below is still set from info.weather.
                if (city == null || "".equals(city)) {
                } else {
                    // For location "X", tmp_min 3 and tmp_max 12, the text reads "X 3~12℃".
                    mRemoteViews.setTextViewText(R.id.resident_notification_weather_detail, info.city.location + " " + info.weather.tmp_min
                            + "~" + info.weather.tmp_max + "℃");
                }
                // The notify-specific icon mapping is used here. The weather pop-ups use
                // Constant.getWeatherIconRes instead.
                mRemoteViews.setImageViewResource(R.id.resident_notification_weather_image,Constant.getNotifyWeatherIconRes(info.weather.cond_code));
            }
            // sendWeatherNotify passes either "日历详情" or "今日提醒" as window_tip.
            mRemoteViews.setTextViewText(R.id.resident_notification_guide_view, window_tip);
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ZendeRaApplication.getInstance());
            // Vibration, sound and lights are zeroed so that repeated posts under the same id stay
            // silent. setOngoing, together with the flag set after build, keeps the bar in place.
            mBuilder.setSmallIcon(R.mipmap.zendera_logo)
                    .setOngoing(true)
                    .setContentIntent(mainI)
                    .setVibrate(null)
                    .setVibrate(new long[]{0l})
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .setWhen(System.currentTimeMillis());
            //兼容8.0的Notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later need a channel. The "9090" channel is registered at low
                // importance, which gives no sound, and calling createNotificationChannel again
                // with the same id on each build is allowed by the platform.
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(9090), "吉祥日历", android.app.NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(String.valueOf(9090));
                // The custom content view goes through the builder only on Android 8.0 and later.
                // On every version, contentView is also assigned directly after build.
                mBuilder.setCustomContentView(mRemoteViews);
            }
            Notification notification = mBuilder.build();
            notification.contentView = mRemoteViews;
            // This is a plain assignment, not a bitwise or, so FLAG_NO_CLEAR becomes the only flag
            // in the field after this line.
            notification.flags = Notification.FLAG_NO_CLEAR;
            notification.contentIntent = mainI;
            return notification;
        } catch (Exception e) {

        }
        // Reached only when the try block threw, so callers must handle null.
        return null;
    }

    /**
     * 获取通知对象
     *
     * @param context Context
     * @param info    WeatherNowForecastEntity
     */
    public static Notification getWeatherNotify(Context context, WeatherNowForecastEntity info) {
        // Builds the same bar as the three-argument overload. The difference is that the guide
        // text is settled by its own background alarm check rather than being passed in by the
        // caller.
        try {
            // The same "notify" config guard applies: a value of 0 returns null before any work is
            // done.
            if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) return null;
            Calendar c = Calendar.getInstance();
            String Jists = "";//今日宜
            String Jitabu = "";//今日忌
            try {
                // An IOException leaves yi and ji empty, shown as "无"; a null result ends in the
                // outer catch with a null return.
                HuangLi huangLi = HuangLiUtils.querySAByDay(c);
                CustomLog.e("通知栏", huangLi.toString());
                Jists = huangLi.getYi();
                Jitabu = huangLi.getJi();
            } catch (IOException e) {
                CustomLog.e("通知栏", e.getMessage());
                e.printStackTrace();
            }
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH) + 1;
            final int day = c.get(Calendar.DAY_OF_MONTH);
            //阳历
            String solarInfo = month + "月" + day + "日";
            CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(c);
            String lunarInfo = (calendarUtils.isLeapMonth() ? "闰" : "")+calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate());
            // 通常在点击消息栏进入时使用PendingIntent
            Intent intent = new Intent(context, ZendeRaApplication.getInstance().mainActivityClass());
            intent.putExtra("fromnotify", "true");
            // A time-based request code, as in the other overload, so each build normally gets its
            // own activity PendingIntent.
            PendingIntent mainI = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);
            // 通知栏显示一个布局的设置
            final RemoteViews mRemoteViews = new RemoteViews((context).getPackageName(), R.layout.notification_resident);
            mRemoteViews.setTextViewText(R.id.resident_notification_solar_time, solarInfo);
            mRemoteViews.setTextViewText(R.id.resident_notification_lunar_time, lunarInfo);
            // Empty or null yi or ji text is replaced by "无" here as well.
            mRemoteViews.setTextViewText(R.id.resident_notification_yi_view, Jists == null || "".equals(Jists) ? "无" : Jists);
            mRemoteViews.setTextViewText(R.id.resident_notification_ji_view, Jitabu == null || "".equals(Jitabu) ? "无" : Jitabu);
            // This is the same shared close PendingIntent as in the other builders: request code
            // 1, action "action", FLAG_UPDATE_CURRENT.
            PendingIntent p1 = PendingIntent.getBroadcast(context, 1, new Intent("action") , PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.resident_notification_close_view, p1);
            if (info != null) {
                String city;
                if (info.city != null) {
                    city = info.city.location;
                } else {
                    city = "";
                }
                // With a null or empty location, the detail view keeps its layout text, but the
                // icon is still taken from info.weather.
                if (city == null || "".equals(city)) {
                } else {
                    mRemoteViews.setTextViewText(R.id.resident_notification_weather_detail, info.city.location + " " + info.weather.tmp_min
                            + "~" + info.weather.tmp_max + "℃");
                }
                // A null info.weather throws here, and the outer catch turns that into a null
                // return.
                mRemoteViews.setImageViewResource(R.id.resident_notification_weather_image, Constant.getNotifyWeatherIconRes(info.weather.cond_code));
            }
            // The guide text starts as "日历详情". It is updated later on the main thread in the
            // same RemoteViews, after the alarm lookup on the pool thread finishes, and with an
            // alarm the built notification is posted again under 9090. The view is final so the
            // inner runnables can reach it.
            mRemoteViews.setTextViewText(R.id.resident_notification_guide_view, "日历详情");
            // A one-element array acts as a mutable holder the posted runnable can read. It is
            // filled just before the return. If this method runs on the main thread, the posted
            // runnable cannot run before that point. From another thread it may run first, find
            // null, and skip the repost.
            final Notification[] built = new Notification[1];
            final Handler handler = new Handler(Looper.getMainLooper());
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Uses the year, month and day captured above, with month already 1-based.
                    final boolean isHasAlerm = isHasAlerm(year, month, day);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isHasAlerm) {
                                // The text is changed on the very RemoteViews object that the
                                // built notification holds as contentView. Reposting that
                                // notification under id 9090 is what makes the new text appear.
                                mRemoteViews.setTextViewText(R.id.resident_notification_guide_view, "今日提醒");
                                // The repost happens only if the notification was built and the
                                // notice-bar switch is still on when the runnable runs.
                                if (built[0] != null && GlobalConfigManager.getInstance().isDisplayNoticebar()) {
                                    sendWeatherNotifyInternal(built[0], ZendeRaApplication.getInstance());
                                }
                            }else{
                                // Without an alarm, the text is only reset on the object and
                                // nothing is reposted, so the bar keeps whatever text it was
                                // posted with.
                                mRemoteViews.setTextViewText(R.id.resident_notification_guide_view, "日历详情");
                            }
                        }
                    });
                }
            });
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ZendeRaApplication.getInstance());
            mBuilder.setSmallIcon(R.mipmap.zendera_logo)
                    .setOngoing(true)
                    .setContentIntent(mainI)
                    .setVibrate(null)
                    .setVibrate(new long[]{0l})
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .setWhen(System.currentTimeMillis());
            //兼容8.0的Notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(9090), "吉祥日历", android.app.NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(String.valueOf(9090));
                mBuilder.setCustomContentView(mRemoteViews);
            }
            Notification notification = mBuilder.build();
            notification.contentView = mRemoteViews;
            notification.flags = Notification.FLAG_NO_CLEAR;
            notification.contentIntent = mainI;
            // Gives the background runnable access to the finished notification for the optional
            // repost.
            built[0] = notification;
            return notification;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 显示常驻通知栏
     *
     * @param context
     */
    public static void showBroadCastNotification(Context context) {
        // Builds and posts the bar directly. Weather is read from local storage for the city
        // WeatherHomeManager reports, instead of being passed in. The notice-bar switch and the
        // "notify" config must both allow it, and any exception is swallowed.
        if(GlobalConfigManager.getInstance().isDisplayNoticebar()) {
            try {
                if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) return;
                Calendar c = Calendar.getInstance();
                String Jists = "";//今日宜
                String Jitabu = "";//今日忌
                try {
                    // An IOException leaves yi and ji empty. In this method they are later written
                    // without the "无" substitution.
                    HuangLi huangLi = HuangLiUtils.querySAByDay(c);
                    CustomLog.e("通知栏", huangLi.toString());
                    Jists = huangLi.getYi();
                    Jitabu = huangLi.getJi();
                } catch (IOException e) {
                    CustomLog.e("通知栏", e.getMessage());
                    e.printStackTrace();
                }

                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 for display.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                //阳历
                String solarInfo = month + "月" + day + "日";

                CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(c);
                // As in the other resident builders, a "闰" prefix is added for leap months.
                String lunarInfo = (calendarUtils.isLeapMonth() ? "闰" : "")+calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate());
                // 通常在点击消息栏进入时使用PendingIntent
                Intent intent = new Intent(context, ZendeRaApplication.getInstance().mainActivityClass());
                intent.putExtra("fromnotify", "true");
                // The request code is fixed at 0 with flags 0, unlike the time-based codes in the
                // other builders, so repeated calls match the same activity PendingIntent.
                PendingIntent mainI = PendingIntent.getActivity(context, 0, intent, 0);
                // 通知栏显示一个布局的设置
                RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_resident);
                mRemoteViews.setTextViewText(R.id.resident_notification_solar_time, solarInfo);
                mRemoteViews.setTextViewText(R.id.resident_notification_lunar_time, lunarInfo);
                PendingIntent p1 = PendingIntent.getBroadcast(context, 1, new Intent("action"), PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.resident_notification_close_view, p1);
                // With no city or no stored weather, the weather, yi and ji views all keep their
                // layout defaults.
                TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
                if (tempCityEntity != null) {
                    WeatherNowEntity entity = WeatherUtils.getWeatherNowLocal(tempCityEntity.areaCode);
                    if (entity != null) {
                        // The selected district is preferred. When the entry is not selected, or
                        // its district is null or empty, the API location is used.
                        String city = tempCityEntity.isSelect ? tempCityEntity.district : "";
                        String weatherShow = (city == null || "".equals(city)) ? entity.city.location : city;
                        mRemoteViews.setTextViewText(R.id.resident_notification_weather_detail, weatherShow + " " + entity.weather.tmp_min
                                + "~" + entity.weather.tmp_max + "℃");

                        // Yi and ji are written only inside the weather branch, and are shown as
                        // returned, even when empty.
                        mRemoteViews.setTextViewText(R.id.resident_notification_yi_view, Jists);
                        mRemoteViews.setTextViewText(R.id.resident_notification_ji_view, Jitabu);
                        mRemoteViews.setImageViewResource(R.id.resident_notification_weather_image, Constant.getNotifyWeatherIconRes(entity.weather.cond_code));
                    }
                }
                android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ZendeRaApplication.getInstance());
                mBuilder.setSmallIcon(R.mipmap.zendera_logo)
                        .setOngoing(true)
                        .setContentIntent(mainI)
                        .setVibrate(null)
                        .setVibrate(new long[]{0l})
                        .setSound(null)
                        .setLights(0, 0, 0)
                        .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                        .setWhen(System.currentTimeMillis());
                //兼容8.0的Notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The same low-importance "9090" channel is used as in the other resident
                    // builders.
                    NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(9090), "吉祥日历", android.app.NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                    mBuilder.setChannelId(String.valueOf(9090));
                    mBuilder.setCustomContentView(mRemoteViews);
                }
                Notification notification = mBuilder.build();
                notification.contentView = mRemoteViews;
                // A plain assignment, as above, so FLAG_NO_CLEAR is the only flag left.
                notification.flags = Notification.FLAG_NO_CLEAR;
                notification.contentIntent = mainI;
                // Posted under 9090, replacing any bar posted by sendWeatherNotify or
                // sendWeatherNotifyInternal.
                notificationManager.notify(9090, notification);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 消除通知角标
     *
     * @param isClearAll 是否消除所有角标
     */
    public static void delectNotifacationNum(final boolean isClearAll, final Activity context) {
        // On a pool thread, lowers the stored badge count by one, floored at 0, or sets it to 0
        // when isClearAll is true. Then it updates the badge on the given Activity's UI thread.
        // Examples: stored 3 becomes 2 and badge 2; stored 1 becomes 0 and the badge is cleared;
        // stored 0 stays 0.
        try {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The lock is shared with addtNotifacationNum, so the read, change and write
                    // of the count cannot interleave between the two. The UI runnable is only
                    // queued while the lock is held; it runs later.
                    synchronized (NotificationManager.class) {
                    int current_num = SharePreferenceUtils.getInstance().getConfig("notifacation_num");
                    CustomLog.e("角标= " + current_num);
                    // Negative or zero counts stay at 0 instead of going below it.
                    current_num = current_num > 0 ?current_num - 1 : 0;
                    CustomLog.e("角标= " + current_num);
                    // Applied after the decrement, so isClearAll always stores 0, whatever the
                    // starting value.
                    current_num = isClearAll == true ? 0 : current_num;
                    SharePreferenceUtils.getInstance().putConfig("notifacation_num", current_num);
                    final int finalCurrentNum = current_num;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().mainActivityClass());
                            intent.putExtra("fromnotify", "true");
                            // Request code -1000 with FLAG_UPDATE_CURRENT matches the one in
                            // addtNotifacationNum, so both share one PendingIntent to the main
                            // activity class.
                            PendingIntent pendingIntent = PendingIntent.getActivity(ZendeRaApplication.getInstance(), -1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // Here the small icon comes from the application info, while
                            // addtNotifacationNum uses the logo mipmap. This notification is only
                            // handed to MobBadge.addBadge; this method does not post it.
                            Notification notification = new NotificationCompat.Builder(ZendeRaApplication.getInstance())
                                    .setSmallIcon(ZendeRaApplication.getInstance().getApplicationInfo().icon)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentTitle("吉祥日历")
                                    .setContentText("您有新消息")
                                    .setContentIntent(pendingIntent)//设置此通知激活的PendingIntent
                                    .setTicker("ticker")//设置在状态栏显示的提示消息，设置以后一闪而过
                                    .setAutoCancel(true)//点击通知后即消失
                                    .build();
                            if (isClearAll) {
                                MobBadge.clearBadge();
                            } else {
                                // When the count reaches 0 without isClearAll, the badge is cleared.
                                if (finalCurrentNum > 0)
                                    MobBadge.addBadge(notification, isClearAll == true ? 0 : finalCurrentNum);
                                else
                                    MobBadge.clearBadge();
                            }
                        }
                    });
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 增加通知角标
     */
    public static void addtNotifacationNum() {
        // Raises the stored badge count synchronously on the caller's thread. Any value of 0 or
        // less becomes 1, so 0 gives 1 and 4 gives 5. The write and the MobBadge.addBadge call
        // both stay inside the class lock.
        try {
            // This is the same class-level lock as in delectNotifacationNum, so increments and
            // decrements are serialised.
            synchronized (NotificationManager.class) {
            int current_num = SharePreferenceUtils.getInstance().getConfig("notifacation_num");
            CustomLog.e("角标= " + current_num);
            current_num = current_num > 0 ? current_num + 1 : 1;
            CustomLog.e("角标= " + current_num);
            SharePreferenceUtils.getInstance().putConfig("notifacation_num", current_num);
            Intent intent = new Intent();
            intent.setClass(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().mainActivityClass());
            intent.putExtra("fromnotify", "true");
            // The same -1000 request code and FLAG_UPDATE_CURRENT as delectNotifacationNum.
            PendingIntent pendingIntent = PendingIntent.getActivity(ZendeRaApplication.getInstance(), -1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.
                    Builder(ZendeRaApplication.getInstance())
                    .setSmallIcon(R.mipmap.zendera_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("吉祥日历")
                    .setContentText("您有新消息")
                    .setTicker("ticker")//设置在状态栏显示的提示消息，设置以后一闪而过
                    .setContentIntent(pendingIntent)//设置此通知激活的PendingIntent
                    .setAutoCancel(true)//点击通知后即消失
                    .build();
            // The count passed is the value just stored, so the badge and the preference stay
            // equal.
            MobBadge.addBadge(notification, current_num);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 外部启动
     *
     * @param uri
     */
    public static NotifyEntity jumpActivity(Uri uri) {
        // Returns null when uri is null, when "type" is absent or empty, or when any parse below
        // throws, since the outer catch swallows everything.
        try {
            if (uri != null && uri.getQueryParameter("type") != null) {
                String type_str = uri.getQueryParameter("type");

                String url = uri.getQueryParameter("url");
                String go_back = uri.getQueryParameter("go_back");
                String inner_prd_id = uri.getQueryParameter("inner_prd_id");
                String yuanwangid = uri.getQueryParameter("yuanwangid");
                String template = uri.getQueryParameter("template");
                String adid = uri.getQueryParameter("adid");
                String novel_adid = uri.getQueryParameter("novel_adid");
                String custom = uri.getQueryParameter("custom");
                String switch_type = uri.getQueryParameter("switch_type");
                // A bad template falls back to 0 and keeps the entity. For example, template "abc"
                // gives 0, while go_back "abc" makes the whole method return null.
                int templateInt = 0;
                if (template != null && template.length() > 0) {
                    try {
                        templateInt = Integer.parseInt(template);
                    } catch (Exception e) {
                    }
                }
                if (type_str != null && !"".equals(type_str)) {
                    CustomLog.e("scheme启动start = " + type_str + "，" + url);
                    NotifyEntity entity = new NotifyEntity();
                    entity.template = templateInt;
                    // type must be a decimal int; a value like "x" throws NumberFormatException,
                    // and the method returns null.
                    entity.setType(Integer.parseInt(type_str));
                    if (go_back != null && !"".equals(go_back)) {
                        entity.go_back = Integer.parseInt(go_back);
                    }
                    // Optional numeric fields are parsed only when present and non-empty;
                    // otherwise the entity keeps its own defaults.
                    if (inner_prd_id != null && !"".equals(inner_prd_id)) {
                        entity.inner_prd_id = Integer.parseInt(inner_prd_id);
                    }
                    if (yuanwangid != null && !"".equals(yuanwangid)) {
                        entity.yuanwangid = yuanwangid;
                    }
                    if (adid != null && !"".equals(adid)) {
                        entity.adid = adid;
                    }
                    if (novel_adid != null && !"".equals(novel_adid)) {
                        entity.novel_adid = novel_adid;
                    }
                    if (custom != null && !"".equals(custom)) {
                        entity.setCustom(custom);
                    }
                    // The url is set even when the parameter is missing, so it may be null.
                    entity.setUrl(url);
                    if (switch_type != null && !"".equals(switch_type)) {
                        entity.switch_type = Integer.parseInt(switch_type);
                    }
                    return entity;
                }
            }
            // Logged only when uri is null or has no "type" parameter.
            CustomLog.e("scheme启动start = null");
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * @param activity
     * @param remindStart         距提醒的天数，小于0时标题显示为若干天后
     * @param remidContent        提醒内容
     * @param id                  提醒ID
     * @param foreverRemindOrOnce 提醒标记，随点击广播一起传递
     */
    public static Notification getRemindNotify(Context activity, int remindStart, String remidContent, String id, int foreverRemindOrOnce) {
        // The tap broadcast carries the reminder id and the once-or-forever flag under action
        // "com.zendera.action.alarm.click".
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("flag", foreverRemindOrOnce);
        intent.setAction("com.zendera.action.alarm.click");
        // id must be a decimal int string. Integer.valueOf throws NumberFormatException here, and
        // nothing in this method catches it. Using the id as request code gives each reminder its
        // own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on reuse.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, Integer.valueOf(id), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is parsed again as long to look up the stored reminder. A null result leaves
        // realyToday false.
        RemindEntity remind = EventManager.getInstance().getRemindEntity(Long.parseLong(id));
        boolean realyToday = false;
        if (remind != null) {
            Calendar c = Calendar.getInstance();// 获取当前日期
            int currentMonth = c.get(Calendar.MONTH) + 1;
            int currentDay = c.get(Calendar.DAY_OF_MONTH);

            Calendar calendar_ = Calendar.getInstance();
            calendar_.setTimeInMillis(remind.getStartTime());
            int alermMonth = calendar_.get(Calendar.MONTH) + 1;
            int alermDay = calendar_.get(Calendar.DAY_OF_MONTH);
            // Only month and day are compared, not year, so a reminder that started on the same
            // month and day of another year also counts as today.
            if (alermMonth == currentMonth && currentDay == alermDay) {
                realyToday = true;
            }
        }
        // Example title: realyToday false and remindStart -3 give "3天后-重要的提醒". Any remindStart of
        // 0 or more, or a reminder that falls today, gives "今天-重要的提醒".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(R.mipmap.zendera_logo)
                    .setAutoCancel(true)
                    .setContentTitle((realyToday == false && remindStart < 0) ? Math.abs(remindStart) + "天后-重要的提醒" : "今天-重要的提醒")
                    .setContentText(remidContent)
                    .setContentIntent(pendingIntent);
            // Reminders get their own "9091" channel at default importance, with vibration and a
            // red light, separate from the silent "9090" bar channel.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(9091), "吉祥日历", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(String.valueOf(9091));
            return mBuilder.build();
        } else {
            // Before Android 8.0 there are no channels, so sound and vibration come from the
            // default flags.
            return new NotificationCompat.Builder(activity)
                    .setSmallIcon(R.mipmap.zendera_logo)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentTitle((realyToday == false && remindStart < 0) ? Math.abs(remindStart) + "天后-重要的提醒" : "今天-重要的提醒")
                    .setContentText(remidContent)
                    .setContentIntent(pendingIntent)
                    .build();
        }
    }


    /**
     * Returns true if the month's alarm list holds an alarm on the given date, either an exact
     * match or a repeating alarm whose interval fits. Otherwise it falls back to system reminders
     * keyed by date. Month is 1-based.
     */
    public static boolean isHasAlerm(int currentYear, int currentMonth, int currentDay) {
        List<AlermData> alermDatas = Tools.getMonthAlermList();
        if (alermDatas != null && alermDatas.size() > 0) {
            for (AlermData alermData : alermDatas) {
                //是否就在今天当天
                if (currentYear == alermData.alerm_year
                        && currentMonth == alermData.alerm_month
                        && alermData.alerm_day == currentDay) {
                    return true;
                } else if (alermData.detal != 0) {//重复闹钟,此时只能判断长度
                    // These nested checks together require the given date to be on or after the
                    // alarm's start date in year, month, day order. For example, a start on the
                    // 10th of month 3 rejects the 5th of month 3 but accepts any day in month 4 of
                    // that year.
                    if (currentYear >= alermData.alerm_year) {

                        if ((currentYear == alermData.alerm_year && currentMonth >= alermData.alerm_month)
                                || currentYear != alermData.alerm_year) {
                            if ((currentYear == alermData.alerm_year && currentMonth == alermData.alerm_month &&
                                    currentDay >= alermData.alerm_day) || !(currentYear == alermData.alerm_year && currentMonth == alermData.alerm_month)) {

                                Calendar cal1 = Calendar.getInstance();
                                // Calendar months are zero-based, so 1 is subtracted again. Only
                                // year, month and day are set; the other fields keep the values
                                // getInstance gave.
                                cal1.set(currentYear, currentMonth - 1, currentDay);
                                Calendar cal2 = Calendar.getInstance();
                                cal2.set(alermData.alerm_year, alermData.alerm_month - 1, alermData.alerm_day);
                                long alermLong_days = LunarCalendar.solarDiff(cal1, cal2, Calendar.DAY_OF_MONTH);

                                // The result of LunarCalendar.solarDiff is tested against the
                                // repeat interval. For example, a difference of 14 with detal 7
                                // gives 14 % 7 == 0, so the result is true.
                                if (alermLong_days == 0 || alermLong_days % alermData.detal == 0) {
                                    return true;
                                }

                            }
                        }
                    }

                }

            }
        }


        // The key has no zero padding: month 3, day 5 give a key ending in "-3-5". It must match
        // the format of the keys in the map from Tools.getSysReminderList.
        String key = currentYear + "-" + currentMonth + "-" + currentDay;
        Calendar calendar = Calendar.getInstance();
        // The two calendars bound the reminder query by year, from 1901 to the last second of 2099
        // (month 11 is December in zero-based Calendar).
        calendar.set(1901, 1, 1, 0, 0, 0);
        Calendar calendar2_ = Calendar.getInstance();
        calendar2_.set(2099, 11, 31, 23, 59, 59);
        HashMap<String, String> mSysReminders = Tools.getSysReminderList(
                false,
                calendar.getTimeInMillis(),
                calendar2_.getTimeInMillis());
        // Any non-null value under today's key counts as a reminder.
        if (mSysReminders != null && mSysReminders.get(key) != null) {
            return true;
        }
        return false;
    }


    /**
     * 弹出天气通知
     * @param context
     */
    public static Notification weatherNotify(Context context,WeatherNowEntity weatherNowEntity) {
        // Builds, but does not post, a weather pop-up from layout_notify_weather that is cancelled
        // on tap. Returns null if anything throws.
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_weather);
            Intent intent = new Intent();
            intent.setAction(CLICK_WEATHER_EVENT);
            // Request code 9000 with FLAG_UPDATE_CURRENT, so every weather pop-up shares one
            // broadcast PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 9000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (weatherNowEntity != null) {
                //设置天气详情
                StringBuilder stringBuilder = new StringBuilder("");
                WeatherNowEntity.City LocationEntity = weatherNowEntity.city;
                // The local variable is named like its enclosing class, so inside this block
                // WeatherNowEntity refers to the weather object, not the type.
                WeatherNowEntity.Weather WeatherNowEntity = weatherNowEntity.weather;
                if (WeatherNowEntity != null) {
                    // The text reads "今天 <cond_txt> <min>℃~<max>℃ ，空气质量 <aqi> <qlty> <wind_dir>
                    // <wind_sc>级". A null field appends as "null".
                    remoteViews.setTextViewText(R.id.notify_weather_desc, stringBuilder.append("今天").append(" ").append(WeatherNowEntity.cond_txt).append(" ")
                            .append(WeatherNowEntity.tmp_min).append("℃").append("~")
                            .append(WeatherNowEntity.tmp_max).append("℃").append(" ，")
                            .append("空气质量 ").append(WeatherNowEntity.aqi).append(" ")
                            .append(WeatherNowEntity.qlty).append(" ").append(WeatherNowEntity.wind_dir).append(" ")
                            .append(WeatherNowEntity.wind_sc).append("级").toString());
                }
                //设置定位地点
                if (LocationEntity != null) {
                    remoteViews.setTextViewText(R.id.notify_weather_location, LocationEntity.location);
                }
                //设置天气图标
                if (WeatherNowEntity != null)
                    remoteViews.setImageViewResource(R.id.notify_weather_icon, Constant.getWeatherIconRes(weatherNowEntity.weather.cond_code));
            }
            Notification.Builder builder = new Notification.Builder(context);

            // setContent places the custom layout as the whole body. On every path, auto-cancel
            // and the shared broadcast intent are applied.
            builder.setSmallIcon(R.mipmap.zendera_logo).setContent(remoteViews).setAutoCancel(true).setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //android sdk 16以上才可以使用Notification.Builder
                return builder.build();
            } else {
                // Fallback for API levels below 16: the same icon, view, auto-cancel flag and
                // intent are set on a bare Notification by hand.
                Notification notification = new Notification();
                notification.icon = R.mipmap.zendera_logo;
                notification.contentView = remoteViews;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.contentIntent = pendingIntent;
                return notification;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 弹出天气通知
     * @param context
     */
    public static Notification weatherNotify(Context context,WeatherNowForecastEntity weatherNowEntity) {
        // Same pop-up as the overload above, built from a forecast entity whose city and weather
        // fields are the same nested WeatherNowEntity types.
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_weather);
            Intent intent = new Intent();
            intent.setAction(CLICK_WEATHER_EVENT);
            // Shares request code 9000 with the other overload, so both update the same
            // PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 9000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (weatherNowEntity != null) {
                //设置天气详情
                StringBuilder stringBuilder = new StringBuilder("");
                WeatherNowEntity.City LocationEntity = weatherNowEntity.city;
                WeatherNowEntity.Weather WeatherNowEntity = weatherNowEntity.weather;
                if (WeatherNowEntity != null) {
                    // Same text layout as the current-weather pop-up, built from the forecast's
                    // weather part.
                    remoteViews.setTextViewText(R.id.notify_weather_desc, stringBuilder.append("今天").append(" ").append(WeatherNowEntity.cond_txt).append(" ")
                            .append(WeatherNowEntity.tmp_min).append("℃").append("~")
                            .append(WeatherNowEntity.tmp_max).append("℃").append(" ，")
                            .append("空气质量 ").append(WeatherNowEntity.aqi).append(" ")
                            .append(WeatherNowEntity.qlty).append(" ").append(WeatherNowEntity.wind_dir).append(" ")
                            .append(WeatherNowEntity.wind_sc).append("级").toString());
                }
                //设置定位地点
                if (LocationEntity != null) {
                    remoteViews.setTextViewText(R.id.notify_weather_location, LocationEntity.location);
                }
                //设置天气图标
                remoteViews.setImageViewResource(R.id.notify_weather_icon, Constant.getWeatherIconRes(weatherNowEntity.weather.cond_code));
            }
            Notification.Builder builder = new Notification.Builder(context);

            builder.setSmallIcon(R.mipmap.zendera_logo).setContent(remoteViews).setAutoCancel(true).setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //android sdk 16以上才可以使用Notification.Builder
                return builder.build();
            } else {
                // Manual build for API levels below 16, the same as in the other overload.
                Notification notification = new Notification();
                notification.icon = R.mipmap.zendera_logo;
                notification.contentView = remoteViews;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.contentIntent = pendingIntent;
                return notification;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
