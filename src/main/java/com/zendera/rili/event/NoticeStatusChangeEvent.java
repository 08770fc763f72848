package com.zendera.rili.event;

/**
 * 通知状态改变
 */
public class NoticeStatusChangeEvent {
}
