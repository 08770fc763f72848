/*
 * Serializable time calculation request: a ComputeTimeType, long start and end values, isLast and
 * isLunar flags and a count. toString prints every field.
 */
package com.zendera.rili.entity;

import com.zendera.rili.constant.ComputeTimeType;

import java.io.Serializable;

public class ComputeTimeEntity implements Serializable {

    public ComputeTimeType timeType;
    public long startTime;
    public long endTime;
    public boolean isLast;
    public boolean isLunar;//是否是选择的农历日期
    public int count;

    @Override
    public String toString() {
        return "ComputeTimeEntity{" +
                "timeType=" + timeType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isLast=" + isLast +
                ", isLunar=" + isLunar +
                ", count=" + count +
                '}';
    }
}
