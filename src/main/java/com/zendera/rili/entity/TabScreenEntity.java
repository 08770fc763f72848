package com.zendera.rili.entity;

import java.util.List;

/**
 * 广告详情
 */

public class TabScreenEntity {
    public boolean isShow; //   0 不显示1显示
    public int ttl;   //   过期时长(秒)
    public String url; //强制显示点击广告跳转地址
    public int delay; //点击广告显示时间，秒
    public List<String> img;
    public String title;
    /**
     * 0 turns the interval check off. Otherwise the value is a gap in seconds, e.g. 3600 allows at
     * most one showing per hour.
     */
    public long intervaltime; //间隔多长时间显示秒 0不开启此功能
    public int showtimeoneday; //每天显示次数
}
