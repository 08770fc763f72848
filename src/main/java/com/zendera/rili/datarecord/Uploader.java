/*
 * Forwards unified analytics actions to EventUploadUtils, logging each one first and discarding
 * any Exception the upload throws so the caller never sees it; the three other entry points have
 * empty bodies and drop their arguments.
 */
package com.zendera.rili.datarecord;

import android.content.Context;

import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;

public class Uploader {

    private static String TAG = "Uploader";

    /**
     * Empty body, so any event passed here is ignored.
     */
    public static void onEvent(String str) {
    }

    public static void onEventExt(String str1, String str2) {
    }

    public static void onEventSource(String str1, String str2) {
    }

    /**
     * With no source, this calls uploadAction; the three-argument overload calls
     * uploadSourceAction instead.
     */
    public static void onEventUnify(Context context, String action) {
        try {
            CustomLog.e(TAG, "action:" + action);
            EventUploadUtils.uploadAction(context, action);
        } catch (Exception e) {

        }
    }

    public static void onEventUnify(Context context, String action, String source) {
        try {
            CustomLog.e(TAG, "action:" + action + ", source:" + source);
            EventUploadUtils.uploadSourceAction(context, action, source);
        } catch (Exception e) {

        }
    }
}
