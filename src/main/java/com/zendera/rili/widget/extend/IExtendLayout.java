/*
 * Contract for a header or footer that reports its state and content size and receives each pull
 * distance through onPull.
 */
package com.zendera.rili.widget.extend;

/**
 * 刷新布局接口
 *
 */
public interface IExtendLayout {

    public static enum State {
        NONE,
        RESET,
        beyondListHeight,
        startShowList,
        arrivedListHeight
    }

    public State getState();

    public void setState(State state);

    public int getContentSize();



    /**
     * This method is the callback for onPull
     */
    public void onPull(int scrollValue);
}
