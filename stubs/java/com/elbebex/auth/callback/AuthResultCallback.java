// Stand-in for the WiFi-key SSO SDK (not served): a sign-in result (code, data).
package com.elbebex.auth.callback;

public interface AuthResultCallback {
    void onResult(int code, String data);
}
