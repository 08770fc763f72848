// Stand-in for the feed SDK (not served): the entries a top bar shows on its right.
package com.raltarel.core.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder {

    private final Context mContext;
    final List<BLMenuItem> mItems = new ArrayList<>();

    public MenuBuilder(Context context) {
        mContext = context;
    }

    public BLMenuItem add(int id, int iconRes) {
        BLMenuItem item = new BLMenuItem(mContext, id);
        item.setIcon(iconRes);
        mItems.add(item);
        return item;
    }
}
