// Stand-in for the WiFi-key SSO SDK (not served): the H5 page's answer.
package com.elbebex.auth.assit;

public interface WkAuthCallback {
    void onSuccess(String json);

    void onFailed(String json);
}
