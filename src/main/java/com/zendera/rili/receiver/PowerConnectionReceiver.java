/*
 * Tracks charging state from battery broadcasts in two static fields shared with NotifyReceiver.
 * While the screen is locked, it either posts a BatteryChangeEvent over EventBus to an open
 * ScreenBatteryActivity or launches that activity. mPerConnectShowCount limits automatic launches
 * to one until charging stops, when it is reset to 0.
 */
package com.zendera.rili.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.event.BatteryChangeEvent;
import com.zendera.rili.ui.ScreenBatteryActivity;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.EventBus;

public class PowerConnectionReceiver extends BroadcastReceiver {
    /**
     * True while charging or full; read by NotifyReceiver's screen-off and screen-on branches.
     */
    public static boolean isPowerConnect;
    /**
     * 0 allows one automatic launch of the charging screen and 1 blocks it; it is set back to 0
     * only when charging stops or power disconnects.
     */
    public static int mPerConnectShowCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        CustomLog.e("当前电量回调==="+intent.getAction());
        boolean isCharging = false;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Full counts as charging, so a plugged-in phone at full charge keeps isPowerConnect true.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            isCharging = true;
        }
        CustomLog.e("当前电量回调==="+isCharging);
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Float division: level 45 of scale 100 gives 0.45, and a missing level and scale, both
        // -1, give 1.0.
        float progress  = level / (float) scale;
        CustomLog.e("当前电量回调==="+progress);

        // Switching on a String requires a non-null action; actions other than the three cases
        // pass through with no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_BATTERY_CHANGED:
                if (isCharging) {
                    isPowerConnect = true;

                } else {
                    isPowerConnect = false;
                    mPerConnectShowCount = 0;
                }
                // Progress is posted only while the screen is locked and the charging screen is
                // open; otherwise a locked, charging device opens it once.
                if (ZendeRaApplication.isLockScreen) {
                    boolean isShow = false;
                    if (ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName()) != null) {
                        BatteryChangeEvent event = new BatteryChangeEvent();
                        event.progress = progress;
                        EventBus.getDefault().post(event);
                        isShow = true;
                    }

                    if (!isShow)
                        if (isPowerConnect && mPerConnectShowCount == 0) {
                            mPerConnectShowCount = 1;
                            ScreenBatteryActivity.startActivity(ZendeRaApplication.getInstance(),null);
                        }
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:

                isPowerConnect = true;
                CustomLog.e("当前电量回调=isPowerConnect=="+isPowerConnect);
                if (ZendeRaApplication.isLockScreen) {
                    boolean isShow = false;
                    BatteryChangeEvent event = new BatteryChangeEvent();
                    // This event carries only isConnectBattery; progress is not set.
                    event.isConnectBattery = isPowerConnect;
                    if (ZendeRaApplication.getInstance().getActivity(ScreenBatteryActivity.class.getSimpleName()) != null) {
                        EventBus.getDefault().post(event);
                        isShow = true;

                    }

                    if (!isShow)
                        if (isPowerConnect && mPerConnectShowCount == 0) {
                            mPerConnectShowCount = 1;
                            ScreenBatteryActivity.startActivity(ZendeRaApplication.getInstance(),null);
                        }
                }


                break;

            case Intent.ACTION_POWER_DISCONNECTED:
                // Disconnection always posts the event, whether or not the screen is locked or the
                // charging screen is open.
                BatteryChangeEvent event = new BatteryChangeEvent();
                isPowerConnect = false;
                mPerConnectShowCount = 0;
                event.isConnectBattery = isPowerConnect;
                EventBus.getDefault().post(event);
                break;

        }

    }
}
