/*
 * Sends analytics events to WKData. The string and JSON overloads both build a String map and hand
 * it to the Map overload, which logs the event at debug level before forwarding it. The
 * constructor initialises WKConfig with the given credentials; FeedSdk creates this class as the
 * analytics backend of MsgApplication.
 */
package com.raltarel.app.impl;

import android.app.Application;

import com.raltarel.core.BLLog;
import com.raltarel.core.analytics.IData;
import com.zennora.data.open.WKData;
import com.zennora.openapi.WKConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDataImplWkSDk implements IData {

    public BLDataImplWkSDk(Application application, String appId, String secret, String openId, String encrypt,
            String appName) {
        WKConfig.build(application, appId, secret, openId, encrypt, appName).setOverSea(false).init();
    }

    @Override
    public void onEvent(String event, String extra) {
        Map<String, String> args = new HashMap<String, String>();
        // A null or empty extra gives an empty map, not an "extra" entry holding an empty string.
        if (extra != null && extra.length() > 0) {
            args.put("extra", extra);
        }
        onEvent(event, args);
    }

    @Override
    public void onEvent(String event, JSONObject jsonObject) {
        HashMap<String, String> args = new HashMap<String, String>();
        // Each value is flattened with toString, so {"id":5,"tags":[1,2]} becomes id -> "5" and
        // tags -> "[1,2]". A key whose value cannot be read is logged and skipped, and the
        // remaining keys are still sent.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                args.put(key, jsonObject.get(key).toString());
            } catch (JSONException e1) {
                BLLog.e(e1);
            }
        }
        onEvent(event, args);
    }

    @Override
    public void onEvent(String event, Map<String, String> args) {
        BLLog.d("%s:%s", event, args);
        WKData.onEvent(event, args);
    }

}
