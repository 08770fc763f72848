/*
 * Callback for an item click that passes a single String argument.
 */
package com.zendera.rili.interf;

public interface ZeJiItemClickListener {
    void onClickItem(String hegui);
}
