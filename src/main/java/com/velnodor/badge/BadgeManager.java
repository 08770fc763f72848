package com.velnodor.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Sets the number on the app's launcher icon the way each maker's launcher takes it: Xiaomi reads
 * it from a posted notification (MIUI's extraNotification), Huawei/Honor from its launcher
 * provider, the others from the BADGE_COUNT_UPDATE broadcast.
 */
public class BadgeManager {
    private static final int BADGE_NOTIFICATION_ID = 0x0BAD9E;
    private final Context mContext;

    public BadgeManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @return whether the launcher was told; false when the maker's way is not available
     */
    public boolean setBadgeNumber(Notification notification, int badgeNumber) {
        try {
            String maker = Build.MANUFACTURER;
            if (maker.equalsIgnoreCase("Xiaomi")) {
                if (notification == null) {
                    return false;
                }
                Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
                extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, badgeNumber);
                notificationManager().notify(BADGE_NOTIFICATION_ID, notification);
            } else if (maker.equalsIgnoreCase("Huawei") || maker.equalsIgnoreCase("Honor")) {
                Bundle extras = new Bundle();
                extras.putString("package", mContext.getPackageName());
                extras.putString("class", launcherClass());
                extras.putInt("badgenumber", badgeNumber);
                mContext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extras);
            } else {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", badgeNumber);
                intent.putExtra("badge_count_package_name", mContext.getPackageName());
                intent.putExtra("badge_count_class_name", launcherClass());
                mContext.sendBroadcast(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Xiaomi drops the number with the notification that carried it.
     */
    public void cancelNotificationXM() {
        notificationManager().cancel(BADGE_NOTIFICATION_ID);
    }

    /**
     * The number a MIUI notification carries, 0 when it carries none.
     */
    public static int getBadgeNumberXM(Notification notification) {
        try {
            Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
            return (Integer) extra.getClass().getDeclaredMethod("getMessageCount").invoke(extra);
        } catch (Exception e) {
            return 0;
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String launcherClass() {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
