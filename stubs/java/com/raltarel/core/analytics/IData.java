// Stand-in for the feed SDK (not served): the host's analytics implementation, fed by ReportManager.
package com.raltarel.core.analytics;

import org.json.JSONObject;

import java.util.Map;

public interface IData {

    void onEvent(String event, String extra);

    void onEvent(String event, JSONObject json);

    void onEvent(String event, Map<String, String> args);
}
