// Stand-in for Walle's channel reader (not served): the APK carries no channel, so it answers null.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
