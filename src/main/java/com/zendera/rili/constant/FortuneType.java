package com.zendera.rili.constant;

/**
 * Despite the name, the values choose a day or week weather date range.
 */
public enum FortuneType {
    /**
     * 天气日期种类 ：日 周
     * DAY:日历
     * WEEK:一周
     */
    DAY,WEEK
}
