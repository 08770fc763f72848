// Stand-in for the WiFi-key SSO SDK (not served): a sign-in response, sent to the app's activity for action "com.elbebex.auth.action.RESP" (extras what, data; no data = failed).
package com.elbebex.auth.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WkSDKResp {
    public static final String ACTION = "com.elbebex.auth.action.RESP";
    public String mWhat;
    public String mData;

    public static WkSDKResp decode(Intent intent) {
        WkSDKResp resp = new WkSDKResp();
        resp.mWhat = intent.getStringExtra("what");
        resp.mData = intent.getStringExtra("data");
        return resp;
    }

    public static void send(Context context, String what, String data) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("what", what);
        intent.putExtra("data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
