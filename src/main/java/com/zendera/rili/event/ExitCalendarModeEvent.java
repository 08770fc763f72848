package com.zendera.rili.event;

/**
 * 退出日历模块
 */
public class ExitCalendarModeEvent {
}
