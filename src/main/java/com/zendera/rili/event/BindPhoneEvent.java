package com.zendera.rili.event;

/**
 * 绑定手机号回调
 */
public class BindPhoneEvent {
}
