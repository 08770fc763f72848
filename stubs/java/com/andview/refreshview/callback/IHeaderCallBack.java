// Stand-in for XRefreshView's header contract (library not served): the states the container
// drives a header view through, as the app's XRefreshWeatherViewHeader implements them.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    void hide();

    void show();

    /** Pulled less than the header height. */
    void onStateNormal();

    /** Pulled past the header height: releasing refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onStateFinish(boolean success, String hintText);

    int getHeaderHeight();

    int getShowTipMoveHight();

    void onStateBackDown();

    void onStateBackUp();

    void setRefreshTime(long lastRefreshTime);

    void onHeaderMove(double offset, int offsetRealy, int deltaY);

    void setNeedBack(boolean isNeedBack);
}
