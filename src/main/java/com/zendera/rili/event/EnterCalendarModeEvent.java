package com.zendera.rili.event;

/**
 * 进入日历模块
 */
public class EnterCalendarModeEvent {
}
