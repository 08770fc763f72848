// Stand-in for the feed SDK (not served): base of the pages of a picture gallery.
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PhotoAbsPage extends LinearLayout {

    public PhotoAbsPage(Context context) {
        super(context);
    }
}
