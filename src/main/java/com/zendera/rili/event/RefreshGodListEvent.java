package com.zendera.rili.event;

/**
 * 重新请求神仙列表
 */
public class RefreshGodListEvent {
}
