package com.zendera.rili.event;

/**
 * 授权成功事件
 */
public class PermissionSucessEvent {
}
