// Stand-in for the baidu mobads SDK (not served): bidding result callback the app implements.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean isSuccess, String errReason, HashMap<String, Object> result);
}
