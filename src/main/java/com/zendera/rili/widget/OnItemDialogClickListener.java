/*
 * Single-method callback that receives an Item; implementers decide what a click does with it.
 */
package com.zendera.rili.widget;

public interface  OnItemDialogClickListener {
    void click(Item item);
}
