/*
 * Holds one NotifyEntity in a public field, null until the sender sets it.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.NotifyEntity;

/**
 * 佛历云登陆事件
 */
public class NoticeYunLoginEvent {
    public NotifyEntity notifyEntity;
}
