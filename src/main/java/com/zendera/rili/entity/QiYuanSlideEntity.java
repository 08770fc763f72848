/*
 * One slide item: an img string array, a link, a title, a subtitle and an order string.
 */
package com.zendera.rili.entity;

public class QiYuanSlideEntity {

    public String[] img;
    public String link;
    public String title;
    public String subtitle;
    public String order;
}
