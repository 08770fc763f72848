package com.zendera.rili.event;

/**
 * 首页轮询完首页热点
 */
public class AlmanacHotAppEvent {
}
