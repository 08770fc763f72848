package com.zendera.rili.event;

/**
 * 首页点击刷新：刷新各工具
 */
public class RefreshHomeAppEvent {
}
