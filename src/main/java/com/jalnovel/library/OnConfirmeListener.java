/*
 * Callback that receives either a confirmed date string with a leap flag, or a cancellation.
 */
package com.jalnovel.library;

public interface OnConfirmeListener {

    void result(String date,boolean isLeap);

    void onCancle();
}
