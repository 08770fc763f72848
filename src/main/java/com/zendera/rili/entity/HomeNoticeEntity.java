/*
 * Adds an unread count to the fields inherited from BaseNotice.
 */
package com.zendera.rili.entity;

/**
 * 首页官方公告实体
 */
public class HomeNoticeEntity extends BaseNotice {

    public int count; // 用户未读公告总数量
}
