/*
 * Event carrying one flag, false unless set.
 */
package com.zendera.rili.entity;

public class CloseSplashEvent {
    public boolean isImmediatelyClose;//是否立刻关闭开屏，true立刻关闭，不走超时时间。
}
