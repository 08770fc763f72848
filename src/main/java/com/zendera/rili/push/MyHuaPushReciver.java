/*
 * Handles Huawei push callbacks: both token callbacks and the token variant of onPushMsg store the
 * token in the static HUAWEI_PUSH_TOKEN, which MyHuaPushStatusReciver also writes, so the latest
 * callback from either class wins. Bundle messages are forwarded to
 * TransferMessageReceiver.notification.
 */
package com.zendera.rili.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.utils.CustomLog;

public class MyHuaPushReciver extends PushReceiver {
    /**
     * Static, so it can be read without a receiver instance; it is null until a token callback
     * arrives.
     */
    public static String HUAWEI_PUSH_TOKEN;

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        CustomLog.e("当前华为Push_token="+token);
        HUAWEI_PUSH_TOKEN = token;
    }


    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        CustomLog.e("当前华为Push_token="+token);
        HUAWEI_PUSH_TOKEN = token;
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        CustomLog.e("当前华为Push_token=onPushMsg");
        // The bundle must be non-null; whatever string sits under cn.jpush.android.MESSAGE,
        // possibly null, is passed on as is before the result of super is returned.
        String notifyEntityStr = bundle.getString("cn.jpush.android.MESSAGE");
        TransferMessageReceiver.notification(notifyEntityStr);
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        CustomLog.e("当前华为Push_token=onPushMsg2");
        super.onPushMsg(context, msg, token);
        HUAWEI_PUSH_TOKEN = token;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        CustomLog.e("当前华为Push_token=onPushState");
        super.onPushState(context, pushState);
    }
}
