// Stand-in for the feed SDK (not served): app launch and deeplink intents.
package com.raltarel.feed;

import android.content.Context;
import android.content.Intent;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;

public class Utils {

    /** Opens the installed app of that package; nothing when it isn't installed. */
    public static void startActivity(Context context, String packageName) {
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            BLUtils.safeStartActivity(context, intent);
        }
    }

    /** An intent for the URL (a plain or intent: URI), or null when no activity handles it. */
    public static Intent getHandleIntent(Context context, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
