package com.zendera.rili.entity;

/**
 * 任务列表信息
 */

public class TaskInfo {


    /**
     * title : 签到
     * coin : 10
     * desc : 每日签到
     * msg : 已完成
     * "active_num": 1,//当前已完成次数
     * "active_flag": 0,  0-显示完成按钮 1-显示去完成按钮 2-显示已完成按钮 3-直接隐藏该条数据
     * complete : 0
     */

    private String title;
    private int coin;
    private String desc;
    private String msg;

    public String action;

    public int active_num; //当前已完成次数
    public int active_flag; //  0-显示完成按钮 1-显示去完成按钮 2-显示已完成按钮 3-直接隐藏该条数据
    /**
     * 0 means no limit. Any other value caps completions, which are counted in active_num; e.g. 3
     * with active_num 3 leaves no attempts.
     */
    public int used_times; //允许完成的次数 0不限次数
    public int complete;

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

    @Override
    public String toString() {
        // active_num, active_flag and used_times are left out here, so logs do not show the button
        // state.
        return "TaskInfo{" +
                "title='" + title + '\'' +
                ", coin=" + coin +
                ", desc='" + desc + '\'' +
                ", msg='" + msg + '\'' +
                ", action='" + action + '\'' +
                ", complete=" + complete +
                '}';
    }
}
