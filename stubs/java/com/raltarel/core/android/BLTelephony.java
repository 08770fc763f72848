// Stand-in for the feed SDK (not served): opens the dialer with a number.
package com.raltarel.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BLTelephony {

    public static void dial(Context context, String tel) {
        if (tel == null || tel.length() == 0) {
            return;
        }
        BLUtils.safeStartActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
