// Stand-in for the umeng share SDK (not served): the error it gives when the platform app is missing (code 2008), posted to the main thread.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;

class NotInstalled {
    static final String MSG = "错误码：2008 错误信息：没有安装应用";

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
