package com.zendera.rili.event;

/**
 * 通知登陆
 */
public class NoticeQifuLoginEvent {
}
