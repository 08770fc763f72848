// Stand-in for the huawei HMS agent (not served): token request result callback the app implements.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int result);
}
