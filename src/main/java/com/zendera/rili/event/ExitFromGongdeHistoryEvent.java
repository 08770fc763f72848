package com.zendera.rili.event;

/**
 * 从历史记录页面回来关闭页面
 */
public class ExitFromGongdeHistoryEvent {
}
