package com.zendera.rili.entity;

/**
 * 二十四节气
 */
public class HotHolidayEntity {

    public int year;
    public int month;
    public int day;
    public String title;
    public int viewTypeInner; // 当前楼层的布局  1为大图 2位小图
    /**
     * Display-only text such as 1月20日; year, month and day hold the same date as numbers.
     */
    public String date; //只为了设置给布局的日期去做展示 例如 1月20日

    public int showlevel;// 客户端 设计上需要的, 也是用来做 分组显示的
}
