/*
 * One duration option with a score, a pay amount and pay type, a time value with display text, an
 * animation type and an id. It is Serializable so it can travel inside LightInfoEntity.items.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

public class LightTimeEntity implements Serializable {
    /**
     * gdscore : 28800
     * paynum : 2880
     * timedesc : 8小时
     * time : 28800
     * paytype : cny
     * animationtype : 0
     * _id : 1554192950716
     */

    public int gdscore;
    public int paynum;
    public String timedesc;
    /**
     * time is an int, timedesc is its display text, and nothing here checks that the two agree.
     */
    public int time;
    public String paytype;
    public int animationtype;
    public String _id;

    @Override
    public String toString() {
        return "LightTimeEntity{" +
                "gdscore=" + gdscore +
                ", paynum=" + paynum +
                ", timedesc='" + timedesc + '\'' +
                ", time=" + time +
                ", paytype='" + paytype + '\'' +
                ", animationtype=" + animationtype +
                ", _id='" + _id + '\'' +
                '}';
    }
}
