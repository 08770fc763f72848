// Stand-in for the WiFi-key SSO SDK (not served): turns the H5 page's answer into a sign-in result.
package com.elbebex.auth.app;

import android.app.Activity;

import com.elbebex.auth.assit.WkAuthCallback;

class H5AuthorizationCallback implements WkAuthCallback {
    private final H5AuthResultCallback result;

    H5AuthorizationCallback(Activity activity) {
        result = new H5AuthResultCallback(activity);
    }

    @Override
    public void onSuccess(String json) {
        result.onResult(0, json);
    }

    @Override
    public void onFailed(String json) {
        result.onResult(1001, null);
    }
}
