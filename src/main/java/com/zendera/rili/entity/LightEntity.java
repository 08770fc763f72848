/*
 * A light record that extends LitePalSupport for LitePal persistence and is Serializable. It keeps
 * public fields such as int flags tip and go_back, a type string and a description.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LightEntity extends LitePalSupport implements Serializable {

    /**
     * deng_id : 1483999938463
     * num : 108
     * title : 能源1000
     * subtitle : 能源加加加
     */
    public String deng_id;
    public String num;
    public String title;
    public String subtitle;

    public int tip;// 1 角标   0 default
    public int go_back;// 1 跳转    0 default

    public String type;// default ， group（组灯） 默认是单灯
    public int inner_prd_id;
    public int listdisplayline;

    public String desc;// 描述


    /**
     * isGroupLight is a separate field, and nothing in this class derives it from type.
     */
    public boolean isGroupLight;

    @Override
    public String toString() {
        // Prints only deng_id, num, title and subtitle and leaves out the flags, type, desc and
        // the group flag.
        return "LightEntity{" +
                "deng_id='" + deng_id + '\'' +
                ", num='" + num + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
