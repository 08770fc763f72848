// Stand-in for the WiFi-key SSO SDK (not served): hands the H5 sign-in result (code 0 with data, else failed) back to the app and closes the page.
package com.elbebex.auth.app;

import android.app.Activity;

import com.elbebex.auth.callback.AuthResultCallback;
import com.elbebex.auth.stub.WkSDKResp;

class H5AuthResultCallback implements AuthResultCallback {
    private final Activity activity;

    H5AuthResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String data) {
        WkSDKResp.send(activity, "login", code == 0 ? data : null);
        activity.finish();
    }
}
