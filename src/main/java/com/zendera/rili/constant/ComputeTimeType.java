/*
 * The three constants carry no data and are compared by identity; Java serializes an enum constant
 * by its name.
 */
package com.zendera.rili.constant;

import java.io.Serializable;

public enum ComputeTimeType implements Serializable {
    /**
     * 日干支时辰
     * COMPUTE:进入页面时计算默认执行
     * INTERVAL:点击时辰界面标签时点击
     * SWITCH:滑动日历时默认执行
     */
    COMPUTE,INTERVAL,SWITCH
}
