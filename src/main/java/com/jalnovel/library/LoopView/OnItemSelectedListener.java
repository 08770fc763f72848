package com.jalnovel.library.LoopView;

/**
 * Told when a LoopView comes to rest on an item after a scroll.
 */
public interface OnItemSelectedListener {
    void onItemSelected(LoopView loopView);
}
