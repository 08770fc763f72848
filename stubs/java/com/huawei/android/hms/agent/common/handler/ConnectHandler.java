// Stand-in for the huawei HMS agent (not served): connect result callback the app implements.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int result);
}
