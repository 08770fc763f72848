package com.zendera.rili.event;

/**
 * 切换到日历模块
 */
public class ChangeToAlmanacEvent {
}
