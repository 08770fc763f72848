package com.zendera.rili.event;

/**
 * 首页轮询到功德累计信息
 */
public class GongdeAddZanEvent {
}
