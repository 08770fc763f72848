/*
 * One slide; order is a string here, so sorting by it is textual unless the value is parsed.
 */
package com.zendera.rili.entity;

/**
 * 首页底部轮播
 */
public class HomeSlideEntity {

    public String img; // 图片
    public String subtitle;
    public String title;
    public String link;
    public String order;
}
