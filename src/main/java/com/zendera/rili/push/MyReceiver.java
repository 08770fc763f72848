/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages go to
 * TransferMessageReceiver.notification. A tap on a notification launches SplashActivity, with a
 * NotifyEntity attached when the extra JSON carries a url. Registration, arrival, rich-push and
 * connection events are only logged. Every branch runs inside one try block, so any exception is
 * logged and the broadcast is then dropped.
 */
package com.zendera.rili.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.utils.CustomLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * One tag shared by every log line in this receiver.
     */
    private static final String TAG = "zendera_JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action check, so a missing extras bundle throws here and
            // goes straight to the catch block.
            CustomLog.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                //  接收 RegId
                CustomLog.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // 接收到推送下来的自定义消息
                CustomLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The raw message string is passed on as it is and may be null.
                TransferMessageReceiver.notification(bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // 接收到推送下来的通知
                CustomLog.e(TAG, "[MyReceiver] 接收到推送下来的通知");

                // Bundle.getInt gives 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                CustomLog.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // 用户在通知栏点击了消息
                String content = bundle.getString("cn.jpush.android.EXTRA");
                CustomLog.e(TAG, "[MyReceiver] 用户点击打开了通知" + content);
                Gson gson = new Gson();

                Intent mIntent = new Intent(context, SplashActivity.class);
                NotifyEntity notifyEntity;
                // Empty strings and the literal "{}" are skipped, so SplashActivity opens with no
                // "push" extra.
                if (content != null && !"".equals(content) && !"{}".equals(content)) {
                    // Malformed JSON makes Gson throw, which lands in the catch block, so no
                    // activity is started.
                    JPushNitifyEntity jPushNitifyEntity = gson.fromJson(content, JPushNitifyEntity.class);
                    // With no url the intent still launches SplashActivity, just without the
                    // "push" extra.
                    if (jPushNitifyEntity != null && jPushNitifyEntity.url != null) {
                        Uri uri = Uri.parse(jPushNitifyEntity.url);
                        CustomLog.e(TAG, "[MyReceiver] 用户点击打开了通知" + uri.getPath());
                        notifyEntity = NotificationManager.jumpActivity(uri);
                        mIntent.putExtra("push", notifyEntity);
                        CustomLog.e(TAG, "[MyReceiver] 用户点击打开了通知" + notifyEntity);
                    }
                }
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                CustomLog.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                CustomLog.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                CustomLog.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Catches failures from every branch, yet the message text always names the
            // notification-open case.
            CustomLog.e(TAG, "[MyReceiver] 用户点击打开了通知" + e.toString());
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Returns one line per entry, each starting with a newline, and an empty string for an
        // empty bundle.
        for (String key : bundle.keySet()) {
            // Known JPush keys are read with typed getters so their values print as a number or a
            // boolean.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds nothing and is only logged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    CustomLog.e(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each field of the extra JSON gets its own line, for example {"url":"a"}
                        // gives "key:cn.jpush.android.EXTRA, value: [url - a]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged and left out, but fields appended before the
                    // error remain in the output.
                    CustomLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is printed through the value's string form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
