/*
 * Handles JPush's wake-up callbacks: both overloads run the base handling first and then log the
 * integer they receive.
 */
package com.zendera.rili.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 被唤起时的回调
 */
public class MyWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int i) {
        super.onWake(i);
        Log.e("监听被唤起1=", "i = " + i);
    }

    @Override
    public void onWake(Context context, int i) {
        super.onWake(context, i);
        Log.e("监听被唤起2=", "i = " + i);
    }
}
