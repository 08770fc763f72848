/*
 * Receives Xiaomi push SDK callbacks, logs each one, and records the latest content, topic, alias,
 * user account, registration id and accept-time window in instance fields. Only pass-through
 * messages are handed on, to TransferMessageReceiver.notification, and only when their content is
 * non-empty. Command results update a field only when the SDK reports result code 0, so a failed
 * command leaves the previous value in place.
 */
package com.zendera.rili.push;

import android.content.Context;
import android.text.TextUtils;

import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.utils.CustomLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushBroadCastReciver extends PushMessageReceiver {

    /**
     * Registration id from a successful register command, set by either onCommandResult or
     * onReceiveRegisterResult.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * Start and end of the accept-time window, taken from the first and second command arguments.
     */
    private String mStartTime;
    private String mEndTime;
    private String TAG = "MiPushBroadCastReciver";

    /**
     * 透传消息到达客户端时，此接口被调用
     *
     * @param context        context
     * @param miPushMessage miPushMessage
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // Forwarding is skipped for null or empty content, so TransferMessageReceiver never
        // receives a blank pass-through payload.
        mMessage = miPushMessage.getContent();
        CustomLog.e(TAG, "onReceivePassThroughMessage=" + miPushMessage.getContent());
        if (mMessage != null) {
            if (!"".equals(mMessage))
                TransferMessageReceiver.notification(mMessage);
        }
        // Only the first non-empty value of topic, alias and user account is recorded; a message
        // carrying both a topic and an alias updates mTopic and leaves mAlias unchanged.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
    }

    /**
     * 通知被点击时，此接口被调用
     *
     * @param context        context
     * @param miPushMessage miPushMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        CustomLog.e(TAG, "onNotificationMessageClicked=" + miPushMessage.getContent());
        // Unlike pass-through messages, clicked notifications only update the fields and are not
        // forwarded anywhere.
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
    }

    /**
     * 通知到达客户端时，此接口被调用
     *
     * @param context        context
     * @param miPushMessage miPushMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        CustomLog.e(TAG, "onNotificationMessageArrived=" + miPushMessage.getContent());
        // Arrival is recorded the same way as a click, with the same topic, then alias, then
        // account precedence, and nothing is forwarded.
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
    }


    /**
     * 客户端执行命令之后，通过此方法返回命令结果。
     *
     * @param context context
     * @param message message
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        CustomLog.e(TAG, "onCommandResult=" + message.getCommand());
        List<String> arguments = message.getCommandArguments();
        // Arguments are read defensively: a null list gives two nulls, and a one-element list
        // gives its value in cmdArg1 and null in cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each recognised command stores its arguments only when the result code is 0; any other
        // command is logged and otherwise ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Accept-time is the only command that uses both arguments, as start and end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 客户端调用register方法之后，通过此方法返回注册结果。
     *
     * @param context context
     * @param message message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        CustomLog.e(TAG, "onReceiveRegisterResult=" + message.getCommand());
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Registration results repeat the register branch of onCommandResult, so mRegId is set by
        // whichever callback the SDK delivers with code 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
