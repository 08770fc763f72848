/*
 * Festival response holder with a version and last-update stamp as longs, plus the datepicker
 * library's FestivalData for the festival items.
 */
package com.zendera.rili.entity;

import cn.aigestudio.datepicker.entities.FestivalData;

/**
 * 节日接口返回数据
 */
public class FestivalEntity {

    public long version;       // 版本号
    public long last_update;   // 最后更新时间
    public FestivalData items; // 各个类型节日
}
