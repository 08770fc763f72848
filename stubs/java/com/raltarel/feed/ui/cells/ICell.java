// Stand-in for the feed SDK (not served): a view that shows one feed item.
package com.raltarel.feed.ui.cells;

import android.view.View;

import com.raltarel.feed.model.FeedItem;

public interface ICell {

    void updateItem(FeedItem item);

    /** Taps on a part of the cell (e.g. its attach button row). */
    interface ICellChild {
        void onClick(View subView, ICell cell);
    }
}
