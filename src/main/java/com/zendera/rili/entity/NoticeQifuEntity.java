/*
 * Holds two lists of NoticeQifuItemEntity, god and xuyuan, plus a long servertime value.
 */
package com.zendera.rili.entity;

import java.util.List;

public class NoticeQifuEntity {
    public List<NoticeQifuItemEntity> god;// 有数据 则显示顶部“本日你有 X条仙佛为您供养 通知：“
    public List<NoticeQifuItemEntity> xuyuan;
    public long servertime;
}
