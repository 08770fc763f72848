// Stand-in for the in-house push SDK (not served): reports nothing; parses a message as JSON (null when it is not).
package com.elbebex.push.util;

import android.content.Context;

import org.json.JSONObject;

public class PushReporter {

    public static void report(Context context, String type, String token) {
    }

    public static void report(Context context, int event) {
    }

    public static JSONObject parse(String message) {
        try {
            return new JSONObject(message);
        } catch (Exception e) {
            return null;
        }
    }
}
