package com.zendera.rili.event;

/**
 * 客户端：刷新vip会员 向容器发送的事件
 */
public class RefreshVipEvent {
}
