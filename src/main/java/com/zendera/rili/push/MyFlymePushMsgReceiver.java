package com.zendera.rili.push;

import android.content.Context;

import com.zendera.rili.utils.CustomLog;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Receiver that only logs. Notification, switch-status and unregister callbacks are empty, and no
 * message is forwarded or stored.
 */
public class MyFlymePushMsgReceiver extends MzPushMessageReceiver {

    private String TAG = "MyFlymePushMsgReceiver";

    /**
     * 接收服务器推送的透传消息
     *
     * @param context 上下文
     * @param s 服务器推送的消息
     */
    @Override
    public void onMessage(Context context, String s) {
        // Pass-through text is logged only and not handed to TransferMessageReceiver, unlike the
        // Huawei and MiPush receivers.
        CustomLog.e(TAG, "接收服务器推送的透传消息 ="+s);
    }

    /**
     * 通知栏消息到达
     *
     * @param context 上下文
     * @param message 服务器推送的消息
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {

    }

    /**
     * 通知栏消息被点击
     *
     * @param context 上下文
     * @param message 服务器推送的消息
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {

    }

    /**
     * 通知栏消息被删除
     *
     * @param context 上下文
     * @param message 服务器推送的消息
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage message) {

    }

    /**
     * 检查通知栏和透传消息开关状态回调
     *
     * @param context 上下文
     * @param pushSwitchStatus 开关状态
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    /**
     * 调用PushManager.register(context)接口的回调
     *
     * @param context 上下文
     * @param pushId pushId
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        // Deprecated single-argument register callback. pushId is logged but not kept anywhere.
        CustomLog.e(TAG, "应用在接受返回的pushid =" + pushId);
    }

    /**
     * 调用新版订阅<code>PushManager.register(context,appId,appKey);</code>接口的回调
     *
     * @param context 上下文
     * @param registerStatus 订阅状态
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The status is logged through its string form; nothing from it is stored.
        CustomLog.e(TAG, "调用新版订阅PushManager.register(context,appId,appKey)回调 =" + registerStatus);
    }

    /**
     * 调用PushManager.unregister(context)的回调
     *
     * @param context 上下文
     * @param unRegisterResult 返回类型
     */
    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean unRegisterResult) {

    }

    /**
     * 调用新版取消订阅接口的回调
     *
     * @param context 上下文
     * @param unRegisterStatus 状态 code
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    /**
     * 标签回调
     *
     * @param context 上下文
     * @param subTagsStatus 标签状态
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // Tag and alias results are logged only; failures are not retried here.
        CustomLog.e(TAG, "标签回调 =" + subTagsStatus);
    }

    /**
     * 别名回调
     *
     * @param context 上下文
     * @param subAliasStatus 别名状态
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        CustomLog.e(TAG, "别名回调 =" + subAliasStatus);
    }
}
