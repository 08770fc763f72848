/*
 * Carries a double move percent and an int vertical offset, both set by the constructor but public
 * and reassignable.
 */
package com.zendera.rili.event;

/**
 * 消息下拉头部移动事件
 */
public class PullHeaderMoveEvent {
    public double headerMovePercent;
    public int offsetY;

    public PullHeaderMoveEvent(double headerMovePercent, int offsetY) {
        this.headerMovePercent = headerMovePercent;
        this.offsetY = offsetY;
    }
}
