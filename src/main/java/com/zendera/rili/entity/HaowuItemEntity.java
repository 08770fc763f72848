/*
 * One promoted item with button text, image, link, title and an int sort order.
 */
package com.zendera.rili.entity;

/**
 * 首页好物
 */
public class HaowuItemEntity {
    public String buttontxt;
    public String cuxiao;
    public String gongxiao;
    public String img;
    public String link;
    public int order;
    public String title;
}
