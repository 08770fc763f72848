/*
 * Carries one NotifyEntity in the public field mNotifyEntity, assigned after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.NotifyEntity;

/**
 * 推送状态事件
 */
public class NotifyEvent {
    public NotifyEntity mNotifyEntity;
}
