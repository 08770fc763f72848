// Stand-in for the WiFi-key data SDK (not served): records nothing.
package com.zennora.data.open;

import java.util.Map;

public class WKData {
    public static void onEvent(String event, Map<String, String> args) {
    }
}
