package com.zendera.rili.utils;

import android.util.Log;

/**
 * Logging wrapper. Every method does nothing unless flag is true, and the single-argument forms
 * use the tag "ZenderaLog".
 */
public class CustomLog {
    /**
     * Defaults to false, so nothing is logged until some code sets it.
     */
    public static boolean flag;

    /**
     * Send a debug log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     */
    public static void d(String tag, String msg) {
        if (flag)
            Log.d(tag, msg);
    }

    /**
     * Send a debug log message
     *
     * @param msg The message to be printed
     */
    public static void d(String msg) {
        if (flag)
            Log.d("ZenderaLog", msg);
    }

    /**
     * Send an info log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     */
    public static void i(String tag, String msg) {
        if (flag)
            Log.i(tag, msg);
    }

    /**
     * Send an info log message
     *
     * @param msg The message to be printed
     */
    public static void i(String msg) {
        if (flag)
            Log.i("ZenderaLog", msg);
    }

    /**
     * Send an info log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     * @param tr  The throwable to be logged
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (flag)
            Log.i(tag, msg, tr);
    }

    /**
     * Send a warn log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     */
    public static void w(String tag, String msg) {
        if (flag)
            Log.w(tag, msg);
    }

    /**
     * Send a warn log message
     *
     * @param msg The message to be printed
     */
    public static void w(String msg) {
        if (flag)
            Log.w("ZenderaLog", msg);
    }

    /**
     * Send a error log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     */
    public static void e(String tag, String msg) {
        if (flag)
            Log.e(tag, msg);
    }

    /**
     * Send a error log message
     *
     * @param msg The message to be printed
     */
    public static void e(String msg) {
        if (flag)
            Log.e("ZenderaLog", msg);
    }

    /**
     * Send an error log message
     *
     * @param tag The tag of the current source code
     * @param msg The message to be printed
     * @param tr  The throwable to be logged
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (flag)
            Log.e(tag, msg, tr);
    }

    /**
     * Send an Exception log message
     *
     * @param ex The exception whose message is printed
     */
    public static void e(Exception ex) {
        // A null exception is skipped. Only the message is logged, not the stack trace.
        if (flag && ex != null)
            Log.e("ZenderaLog", String.valueOf(ex.getMessage()));
    }
}
