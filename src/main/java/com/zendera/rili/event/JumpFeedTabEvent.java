/*
 * Carries one notify record in a public field, null until the sender sets it.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.NotifyEntity;

/**
 * 界面销毁事件:用来定位档案界面
 */
public class JumpFeedTabEvent {

    public NotifyEntity notifyEntity;
}
