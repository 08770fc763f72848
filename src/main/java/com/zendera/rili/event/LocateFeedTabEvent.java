/*
 * Holds a notify record in a public field that the sender fills after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.NotifyEntity;

/**
 * 从档案或复制界面出来后：显示首页：看是否有收藏和点赞和关注，如果有，定位到档案
 */
public class LocateFeedTabEvent {
    public NotifyEntity notifyEntity;
}
