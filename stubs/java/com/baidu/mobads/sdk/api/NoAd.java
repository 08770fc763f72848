// Stand-in for the baidu mobads SDK (not served): posts each "no ad" answer to the main thread, as the SDK answers later.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

class NoAd {
    static final int CODE = 3040001;
    static final String MSG = "no ad";

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
