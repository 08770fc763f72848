/*
 * Turns AppBarLayout offset updates into three states and calls onStateChanged only when the new
 * state differs from the last one recorded.
 */
package com.zendera.rili.interf;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Because the state starts at IDLE, a first partial offset fires no callback, while a first
     * offset of 0 fires EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, verticalOffset, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, verticalOffset, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, verticalOffset, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 抽象方法、当伸缩布局的状态改变时回调
     *
     * @param appBarLayout 控件
     * @param verticalOffset 偏移量
     * @param state        状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int verticalOffset, State state);
}
