package com.zendera.rili.event;

/**
 * 祈福回调
 */
public class NoticeQifuChangeEvent {
}
