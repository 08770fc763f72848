package com.zendera.rili.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Sends the user to the system screen where this app's permissions are switched on.
 */
public class PermissionCustomUtils {

    public static boolean isXiaoMiPhone() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** MIUI's own permission editor on Xiaomi phones, else the app's details page in Settings. */
    public static void GoToSetting(Activity activity) {
        if (isXiaoMiPhone()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (Tools.isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
