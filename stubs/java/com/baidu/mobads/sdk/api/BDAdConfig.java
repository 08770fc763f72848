// Stand-in for the baidu mobads SDK (not served): SDK settings; init succeeds and keeps nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }

    public void init() {
    }
}
