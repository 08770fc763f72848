package com.zendera.rili.entity;

/**
 * 极速版获取运势的星座（今日）实体
 */
public class ConstellationEntity {

    /**
     * startTime and endTime bound the date range this sign covers.
     */
    public String name; // 星座名
    public String startTime; // 星座开始时间
    public String endTime; // 星座截止时间
    public String constellation; // 星座英文名
}
