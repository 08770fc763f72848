package com.zendera.rili.datarecord;

import android.content.Context;

import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;

public class Uploader {

    private static String TAG = "Uploader";

    /**
     * This overload and the next two do nothing; only onEventUnify logs and uploads.
     */
    public static void onEvent(String str) {
    }

    public static void onEventExt(String str1, String str2) {
    }

    public static void onEventSource(String str1, String str2) {
    }

    /**
     * Any Exception from logging or uploading is swallowed, so a failed upload is silently lost
     * and callers never see it.
     */
    public static void onEventUnify(Context context, String str) {
        try {
            CustomLog.e(TAG, "action:" + str);
            EventUploadUtils.uploadAction(context, str);
        } catch (Exception e) {

        }
    }

    public static void onEventUnify(Context context, String str1, String str2) {
        try {
            CustomLog.e(TAG, "action:" + str1 + ", source:" + str2);
            EventUploadUtils.uploadSourceAction(context, str1, str2);
        } catch (Exception e) {

        }
    }
}
