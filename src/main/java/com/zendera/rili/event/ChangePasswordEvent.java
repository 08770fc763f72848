package com.zendera.rili.event;

/**
 * 修改密码事件
 */
public class ChangePasswordEvent {
}
