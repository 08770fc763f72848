package com.zendera.rili.event;

/**
 * 启动配置变更【来自启动界面的接口】
 */
public class ReloadStartConfigEvent {
}
