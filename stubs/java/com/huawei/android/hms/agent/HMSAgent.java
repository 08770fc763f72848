// Stand-in for the huawei HMS agent (not served): init succeeds (0); connecting and getting a token answer 1, HMS missing, so no token comes.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {
    static final int HMS_MISSING = 1;

    public static int init(Context context) {
        return 0;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_MISSING);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_MISSING);
        }
    }
}
