/*
 * Holds one text item with title, url, htmlstr, type and display fields, with no logic.
 */
package com.zendera.rili.entity;

public class QiYuanPaomadengEntity {
    public String title;
    public String url;
    public String htmlstr;
    public String type;
    public String fo;//神佛
    public String highlight;//高亮显示的文字
    public String username;//用户名称
    public String minute;//几分钟前
}
