package com.zendera.rili.constant;

/**
 * NONE covers any offering that is not one of the five named kinds.
 */
public enum  GongType {

    /**
     * 神灵贡品种类
     * XIANG:香
     * GUO:果
     * HUA:花
     * SHUI:水
     * LAZHU:蜡烛
     * NONE:未知的贡品
     */
    XIANG,GUO,HUA,SHUI,LAZHU,NONE
}
