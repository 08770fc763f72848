// Stand-in for the feed SDK (not served): a top-bar menu entry (id and icon), delivered to onOptionsItemSelected.
package com.raltarel.core.ui;

import android.content.Context;
import android.support.v7.view.menu.ActionMenuItem;

public class BLMenuItem extends ActionMenuItem {

    public BLMenuItem(Context context, int id) {
        super(context, 0, id, 0, 0, null);
    }
}
