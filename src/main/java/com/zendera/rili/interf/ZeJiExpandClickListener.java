/*
 * Callback with no arguments for an expand click.
 */
package com.zendera.rili.interf;

public interface ZeJiExpandClickListener {
    void onClickExpand();
}
