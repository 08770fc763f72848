/*
 * Checks usage-access state through the application instance and, when needed, opens the system
 * usage-access settings screen. isNoOption tells whether any activity can handle the settings
 * intent, and isNoSwitch tells whether usage stats can actually be read. switchSetting combines
 * the two checks and launches the screen only when it exists and stats come back empty.
 */
package com.zendera.rili.utils;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import com.zendera.rili.ZendeRaApplication;

import java.util.List;

public class AppRunInfoManager {

    /**
     * Returns true when at least one activity resolves Settings.ACTION_USAGE_ACCESS_SETTINGS with
     * MATCH_DEFAULT_ONLY, meaning the settings screen can be opened.
     */
    public static boolean isNoOption() {
        PackageManager packageManager = ZendeRaApplication.getInstance().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Queries all usage stats from epoch 0 to now and treats a non-empty result as access granted;
     * the query returns an empty list when access is denied.
     */
    public static boolean isNoSwitch() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) ZendeRaApplication.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        List<UsageStats> queryUsageStats = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    0, ts);
        }
        // Below Lollipop the list stays null, so the method returns false on those versions.
        if (queryUsageStats == null || queryUsageStats.isEmpty()) {
            return false;
        }
        return true;
    }

    public static void switchSetting() {
        CustomLog.e("当前是否开启了查看运行信息的权限：" + isNoOption()+"，isNoSwitch ："+isNoSwitch());
        // Only when the settings screen exists and no stats are readable is the user sent to grant
        // access.
        if (isNoOption() && !isNoSwitch()) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZendeRaApplication.getInstance().startActivity(intent);
        }
    }

}
