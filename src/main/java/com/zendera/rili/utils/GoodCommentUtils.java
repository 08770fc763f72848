package com.zendera.rili.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Locale;

/**
 * Opens an app's page in the phone maker's app market (to rate this app, or to get another).
 */
public class GoodCommentUtils {

    /** Package of the market that comes with this phone, "" when unknown. */
    public static String getCurrentOsMarket() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        switch (m) {
            case "huawei":
            case "honor":
                return "com.huawei.appmarket";
            case "xiaomi":
                return "com.xiaomi.market";
            case "oppo":
                return "com.oppo.market";
            case "vivo":
                return "com.bbk.appstore";
            case "meizu":
                return "com.meizu.mstore";
            case "samsung":
                return "com.sec.android.app.samsungapps";
            default:
                return "";
        }
    }

    public static void startAppMarket(Context context) {
        startAppMarket(context, context.getPackageName(), getCurrentOsMarket());
    }

    /** Shows packageName in marketPackage when that market is installed, else in any market. */
    public static void startAppMarket(Context context, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Tools.isInstallPackage(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (Tools.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
