/*
 * Callbacks for scroll and fling events, plus queries for fling heights and main content height.
 */
package com.zendera.rili.widget.extend;

public interface IScrollListener {
    void onScrollStateChanged(int state);

    void onScrolled(int dx, int dy);

    int flingHeight();

    boolean onFling(int velocityX, int velocityY);

    int flingHeight2();

    int mainContentHeight();
}
