/*
 * Describes the video-ad task entry: title, coin reward, description, message, action and
 * completion counters. Getters cover the private text and coin fields.
 */
package com.zendera.rili.entity;

/**
 * 看视频
 */

public class VideoAdInfo {


    /**
     * title : 看穿山甲视频倒计时
     * coin : 0
     * desc : 优质好视频，每日看不停
     * active_num: 1,//当前已完成次数
     * "active_flag": 0,  0-显示完成按钮 1-显示去完成按钮 2-显示已完成按钮 3-直接隐藏该条数据
     */

    private String title;
    private int coin;
    private String desc;
    private String msg;

    public String action;

    public int active_num; //当前已完成次数
    public int active_flag; //  0-显示完成按钮 1-显示去完成按钮 2-显示已完成按钮 3-直接隐藏该条数据

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The output is labelled "TaskInfo", not VideoAdInfo, so log lines from both types start the
     * same way. Unlike TaskInfo's version, it adds active_num and active_flag.
     */
    @Override
    public String toString() {
        return "TaskInfo{" +
                "title='" + title + '\'' +
                ", coin=" + coin +
                ", desc='" + desc + '\'' +
                ", msg='" + msg + '\'' +
                ", action='" + action + '\'' +
                ", active_num=" + active_num +
                ", active_flag=" + active_flag +
                '}';
    }
}
