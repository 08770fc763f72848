// Stand-in for the baidu mobads SDK (not served): request options; the stand-in loads ignore them.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {
        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
