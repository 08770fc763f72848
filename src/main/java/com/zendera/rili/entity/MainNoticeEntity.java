/*
 * Adds a public list of NoticeEntity to whatever BaseNotice carries, with no logic of its own.
 */
package com.zendera.rili.entity;

import java.util.List;

public class MainNoticeEntity extends BaseNotice{
    public List<NoticeEntity> list;// 通知列表
}
