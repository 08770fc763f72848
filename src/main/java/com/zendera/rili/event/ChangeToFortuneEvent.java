package com.zendera.rili.event;

/**
 * 切换到命理模块
 */
public class ChangeToFortuneEvent {
}
