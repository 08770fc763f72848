/*
 * Handles the same Huawei push callbacks as MyHuaPushReciver and writes each received token into
 * that class's static HUAWEI_PUSH_TOKEN, so both receivers share one value. Unlike
 * MyHuaPushReciver, its bundle message callback only logs and returns the result of super,
 * forwarding nothing.
 */
package com.zendera.rili.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.zendera.rili.utils.CustomLog;

public class MyHuaPushStatusReciver extends PushReceiver {


    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        CustomLog.e("当前华为Push_token="+token);
        MyHuaPushReciver.HUAWEI_PUSH_TOKEN = token;
    }


    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        CustomLog.e("当前华为Push_token="+token);
        MyHuaPushReciver.HUAWEI_PUSH_TOKEN = token;
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        CustomLog.e("当前华为Push_token=onPushMsg");
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        CustomLog.e("当前华为Push_token=onPushMsg2");
        super.onPushMsg(context, msg, token);
        // The token is stored after super runs, matching the other overload and MyHuaPushReciver.
        MyHuaPushReciver.HUAWEI_PUSH_TOKEN = token;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        CustomLog.e("当前华为Push_token=onPushState");
        super.onPushState(context, pushState);
    }

}
