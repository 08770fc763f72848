package com.jalnovel.library;

/**
 * Told which button of an alert view was tapped: its position, or -1 for cancel.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
