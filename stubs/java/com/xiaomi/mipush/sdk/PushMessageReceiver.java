// Stand-in for the xiaomi push SDK (not served): a plain BroadcastReceiver handing delivered Intents to the app's callbacks by action.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action)) {
            MiPushMessage message = new MiPushMessage(intent);
            if (message.notified) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        } else if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent));
        } else if ("com.xiaomi.mipush.ERROR".equals(action)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
