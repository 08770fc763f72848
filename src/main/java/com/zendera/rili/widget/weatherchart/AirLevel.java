package com.zendera.rili.widget.weatherchart;

/**
 * Constants run from best to worst air quality.
 */
public enum AirLevel {

    /**
     * 空气质量优
     */
    EXCELLENT,

    /**
     * 空气质量良
     */
    GOOD,
    /**
     * 轻度污染
     */
    LIGHT,
    /**
     * 中度污染
     */
    MIDDLE,
    /**
     * 严重污染
     */
    HIGH,
    /**
     * 极度污染
     */
    POISONOUS
}
