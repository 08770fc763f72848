/*
 * Handles callbacks from the Huawei push SDK's PushReceiver. A new token is stored and reported
 * under platform code "3". Pass-through payloads are decoded as UTF-8 and handed to
 * PushMessageHandler, and notification clicks are parsed and forwarded as click and open events.
 * After each message, event or connection-state callback it reports status 2 and refreshes the
 * stored process id, so PushProcessStore keeps the pid of the process that last handled one of
 * these callbacks.
 */
package com.elbebex.push.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.elbebex.push.message.PushMessageHandler;
import com.elbebex.push.util.PushLogger;
import com.elbebex.push.util.PushProcessStore;
import com.elbebex.push.util.PushReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaWeiMessageReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // The belongId from the SDK bundle is only logged; only the token is saved and reported.
        String belongId = bundle.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        PushLogger.log("HuaWeiPush : content : " + content);

        // Saving and reporting use code "3", where the Meizu receiver uses "4".
        PushProcessStore.saveToken(context, "3", token);
        PushReporter.report(context, "3", token);
        // The pid is written unconditionally here, unlike the other callbacks, which write it only
        // when it changed.
        PushProcessStore.saveProcessId(context,android.os.Process.myPid());
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgData, Bundle bundle) {
        try {
            // Decoding and handling sit inside the try so that a bad payload or a handler failure
            // still lets the status report and pid refresh below run.
            String content = new String(msgData, "UTF-8");
            PushLogger.log("收到一条Push消息： " + content);
            // init is called before every handle call in this class; 4 is the source code passed
            // for pass-through messages.
            PushMessageHandler.init();
            PushMessageHandler.handle(context,content, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushReporter.report(context, 2);
        // The store is written only when the current pid differs, which avoids a write on every
        // callback from the same process.
        if (Process.myPid() != PushProcessStore.getProcessId(context)){
            PushProcessStore.saveProcessId(context,Process.myPid());
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, and 0 skips the cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            PushLogger.log(content);
        } else if (Event.NOTIFICATION_OPENED.equals(event)) {  //^^^^^点击通知条目^^^^^
            String content = extras.getString("pushMsg");
            try {
                // pushMsg is expected to be a JSON array, and only the first element's "content"
                // is used; an empty array, a non-object first element or a blank content skips
                // handling, and a parse failure is caught so the raw content is still logged.
                JSONArray array = new JSONArray(content);
                if (array.length() > 0) {
                    JSONObject obj = array.optJSONObject(0);
                    if (obj != null) {
                        String msg = obj.optString("content");
                        if (!TextUtils.isEmpty(msg)) {
                            PushLogger.log("HuaWeiMessageReceiver onEvent + " + msg);
                            // Click handling with source 5 and open handling each get a fresh init
                            // call first.
                            PushMessageHandler.init();
                            PushMessageHandler.handleClick(context,msg, 5);
                            PushMessageHandler.init();
                            PushMessageHandler.handleOpen(msg,context);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PushLogger.log(content);
        }
        // The superclass runs for every event type, including types neither branch handles, before
        // the report and pid refresh.
        super.onEvent(context, event, extras);
        PushReporter.report(context, 2);
        if (Process.myPid() != PushProcessStore.getProcessId(context)){
            PushProcessStore.saveProcessId(context,Process.myPid());
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        String content = "Push连接状态为:" + pushState;
        // The connection state goes to Log.e under tag "TAG" rather than to PushLogger.
        Log.e("TAG", content);
        PushReporter.report(context, 2);
        if (Process.myPid() != PushProcessStore.getProcessId(context)){
            PushProcessStore.saveProcessId(context,Process.myPid());
        }
    }
}
