/*
 * Callbacks for scroll updates, info-view touches and scroll-state changes.
 */
package com.zendera.rili.interf;

import android.view.View;

public interface RecycleViewScrollListener {
    void onScroll(int dx, View view);


    void onTouchInfoView();

    void onScrollStateChange(int state);

}
