package com.zendera.rili.entity;

/**
 * weekwitch is text, not a boolean, so compare it with "true".
 */
public class WeekSwitchEntity {


    /**
     * weekwitch : true  true是运势打分  false 是展示吉凶
     */

    public String weekwitch;


}
