/*
 * Extends HotHolidayEntity with images, intro and its own viewType, kept apart from the inherited
 * viewTypeInner.
 */
package com.zendera.rili.entity;

/**
 * 首页二十四节气
 */
public class HomeHolidayEntity extends HotHolidayEntity {

    public String bigimg; // 大图
    public String smallimg; // 小图
    public String intro; // 简介
    public int viewType; // 当前楼层的布局  1为大图 2位小图

    /**
     * Prints its own fields plus the inherited ones except showlevel, which the parent class
     * declares but this string leaves out.
     */
    @Override
    public String toString() {
        return "HomeHolidayEntity{" +
                "bigimg='" + bigimg + '\'' +
                ", smallimg='" + smallimg + '\'' +
                ", intro='" + intro + '\'' +
                ", viewType=" + viewType +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", title='" + title + '\'' +
                ", viewTypeInner=" + viewTypeInner +
                ", date='" + date + '\'' +
                '}';
    }
}
