package com.jalnovel.library;

/**
 * Told when an alert view (AlertView, AlertSCView, AlertMonthView) has gone.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
