package com.zendera.rili.event;

/**
 * 执行重试
 */
public class ExchangeRetryEvent {
}
