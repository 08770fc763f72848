package com.zendera.rili.entity;

import java.io.Serializable;

public class MyWishEntity implements Serializable {

    /**
     * deng_id : faker
     * timedesc : 终生
     * sydx : 亲友
     * expiretime : -1
     * yuanwangid : kuixiao
     * duration : -1
     * time : 1578642124
     * subtitle : 诸事顺吉庆
     * username : 示例用户
     * yuanwang : 馈孝
     * type : default
     * userid : 15061
     * ups : 0
     * num : 18皇光供灯
     * title : 示例名字
     */
    public String timedesc;
    public String img;
    public String sydx;
    /**
     * The sample's -1 goes with the lifetime timedesc, so check for it before any date math.
     */
    public long expiretime;
    public String yuanwangid;
    /**
     * A String here, while LightInfoEntity holds duration as a long. The sample value is "-1".
     */
    public String duration;
    public long time;
    public String subtitle;
    public String username;
    public String yuanwang;
    public String type;
    public String userid;
    public int ups;
    public int num;
    public String title;
    public String deng_id;
    public String shareImg;

    public int template;

    public long ttl;
    public long serverTime;
    public boolean isNeedGetYuanWangInfoNetWork;
}
