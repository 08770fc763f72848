/*
 * Extends BaseNotice with public fields for one entry: ids, names, wish and title text, an int
 * count, and long duration, expiry and server time values. duration also has a preformatted text
 * twin in durationformat, which is set separately.
 */
package com.zendera.rili.entity;

public class NoticeQifuItemEntity extends BaseNotice {
    public String deng_id;
    public long duration;//供养一个月
    public String durationformat;//供养一个月
    public long expiretime;
    public String godid;
    public String img;
    public int listdisplayline;//当前传的0参数
    public String name;//供养大悲咒卷
    public int num;
    public long server_time;
    public String title;
    public String type;
    public String username;
    public String wish;
    public String yuanwang;
    public String yuanwangid;

}
