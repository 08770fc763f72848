package com.zendera.rili.widget;

/**
 * An entry picked in a dialog (see OnItemDialogClickListener). No code reads its members.
 */
public class Item {
}
