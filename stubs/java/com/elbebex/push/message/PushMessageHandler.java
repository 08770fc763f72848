// Stand-in for the in-house push SDK (not served): a received message goes to the app as the "com.elbebex.push.action.TRANSFER" broadcast (extra "push_msg"); opening one starts the app.
package com.elbebex.push.message;

import android.content.Context;
import android.content.Intent;

public class PushMessageHandler {

    public static void init() {
    }

    public static void handle(Context context, String content, int source) {
        Intent intent = new Intent("com.elbebex.push.action.TRANSFER");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_msg", content);
        context.sendBroadcast(intent);
    }

    public static void handleClick(Context context, String content, int source) {
    }

    public static void handleOpen(String content, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
