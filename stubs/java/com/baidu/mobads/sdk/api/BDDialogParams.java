// Stand-in for the baidu mobads SDK (not served): download dialog settings; kept nowhere.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
