package com.zendera.rili.event;

/**
 * 1)发起祈福
 */
public class NoticeQifuRefreshEvent {
}
