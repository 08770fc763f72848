// Stand-in for the in-house push SDK (not served): starting registers nothing and gives no push id.
package com.elbebex.push;

import android.content.Context;

public class Push {
    public static void start(Context context, PushOption option) {
    }
}
