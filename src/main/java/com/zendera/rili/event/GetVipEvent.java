package com.zendera.rili.event;

/**
 * 获取vip结果回调
 */
public class GetVipEvent {
}
