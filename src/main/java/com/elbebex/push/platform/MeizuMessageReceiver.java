/*
 * Handles callbacks from the Meizu push SDK's MzPushMessageReceiver. A registration status
 * carrying a non-empty pushId is routed to onRegister. onRegister stores and reports the id under
 * platform code "4" and subscribes a fixed tag when ThirdPushSupport supplies both keys.
 * Pass-through messages are parsed with PushReporter.parse, and their "WkPushData" field goes to
 * PushMessageHandler with source 6. The remaining callbacks only log.
 */
package com.elbebex.push.platform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbebex.push.message.PushMessageHandler;
import com.elbebex.push.util.PushLogger;
import com.elbebex.push.util.PushProcessStore;
import com.elbebex.push.util.PushReporter;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.json.JSONObject;

public class MeizuMessageReceiver extends MzPushMessageReceiver {

    /**
     * onRegisterStatus calls this method directly, so both registration paths share the same
     * store, report and subscribe steps.
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        PushProcessStore.saveToken(context, "4",pushId);
        PushReporter.report(context, "4", pushId);
        PushLogger.log("MeiZu PushId : " + pushId);
        // The returned array must hold at least two entries: the app id at index 0 and the app key
        // at index 1.
        String[] keys = ThirdPushSupport.getMeizuPushKey(context);
        String appId = keys[0];
        String appKey = keys[1];
        // Subscription is skipped when either key is null or empty; the id is still stored and
        // reported above.
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey))
            PushManager.subScribeTags(context, appId, appKey, pushId, "WiFiKeyPush");
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {
        // Nothing to do on unregister.
    }

    @Override
    public void onMessage(Context context, String message) {
        // 接收服务器推送的透传消息
        PushLogger.log("MeiZu onMessage : " + message);
        try {
            // A null parse result skips handling, and Throwable is caught, so a malformed message
            // is logged and then dropped without propagating to the SDK.
            JSONObject jsonObject = PushReporter.parse(message);
            if(jsonObject != null){
                String content = jsonObject.optString("WkPushData");
                // The whole raw message is logged a second time here, before the content check.
                PushLogger.log(message);
                // Only a non-empty "WkPushData" value is forwarded; a message without that field
                // is silently ignored after logging.
                if (!TextUtils.isEmpty(content)) {
                    PushMessageHandler.init();
                    PushMessageHandler.handle(context,content, 6);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        Log.i("MzPushMessageReceiver","onUpdateNotificationBuilder " + pushNotificationBuilder);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.i("MzPushMessageReceiver","onPushStatus " + pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        //返回注册状态
        String pushId = registerStatus.getPushId();
        // The id, code and message are logged at error level whatever the outcome of registration.
        Log.e("MzPushMessageReceiver", "1: " + registerStatus.getPushId());
        Log.e("MzPushMessageReceiver", "2: " + registerStatus.getCode());
        Log.e("MzPushMessageReceiver", "3: " + registerStatus.getMessage());

        // A null or empty pushId, as on a failed registration, leaves the stored token and report
        // untouched.
        if (!TextUtils.isEmpty(pushId)) {
            onRegister(context, pushId);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        //返回注销状态
        Log.i("MzPushMessageReceiver","onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        //返回订阅状态
        Log.i("MzPushMessageReceiver","onSubTagsStatus " + subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i("MzPushMessageReceiver","onSubAliasStatus " + subAliasStatus);
    }

    /**
     * Arrival, click and deletion of notifications shown by the SDK are only logged; unlike
     * onMessage, none of them reaches PushMessageHandler.
     */
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
        Log.i("MzPushMessageReceiver", "receive notification ");
    }

    public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {
        Log.i("MzPushMessageReceiver", "click notification ");
    }

    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
        Log.i("MzPushMessageReceiver", "delete notification ");
    }
}
