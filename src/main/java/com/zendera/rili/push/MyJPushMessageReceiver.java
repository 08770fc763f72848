/*
 * Receives JPush's results for tag, alias, tag-check and mobile-number operations. Each callback
 * first hands the same context and message to the TagAliasOperatorHelper singleton, so that helper
 * handles the result, and then calls the JPush base implementation. Three of the callbacks also
 * write an error-level log line.
 */
package com.zendera.rili.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zendera.rili.utils.CustomLog;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        // The numbers in these fixed log messages only tell the callbacks apart in the log.
        CustomLog.e("接收到推送消息 = 2");
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        CustomLog.e("接收到推送消息 = 3");
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        CustomLog.e("接收到推送消息 = 4");
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
