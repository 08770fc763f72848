/*
 * One tool entry with title, link, icon, an int order, a red-dot flag and a grouping level.
 */
package com.zendera.rili.entity;

public class HomeToolEntity {
    public String title;
    public int order;
    public String link;
    public String icon;



    public int resId;
    public int tip;// 是否显示红点 0 不显示 1 显示
    public int showlevel;// 客户端 设计上需要的, 也是用来做 分组显示的


    /**
     * Matches the exact title 吉日查询 and nothing else; a null title throws NullPointerException,
     * because equals is called on title itself.
     */
    public boolean isZeji(){
        if(title.equals("吉日查询")){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Prints every field except showlevel.
     */
    @Override
    public String toString() {
        return "HomeToolEntity{" +
                "title='" + title + '\'' +
                ", order=" + order +
                ", link='" + link + '\'' +
                ", icon='" + icon + '\'' +
                ", resId=" + resId +
                ", tip=" + tip +
                '}';
    }
}
