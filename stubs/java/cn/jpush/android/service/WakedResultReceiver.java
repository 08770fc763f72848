// Stand-in for the JPush SDK (not served): a plain BroadcastReceiver passing a delivered wake Intent's "type" extra to onWake.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra("type", 0));
    }

    public void onWake(Context context, int wakeType) {
        onWake(wakeType);
    }

    public void onWake(int wakeType) {
    }
}
