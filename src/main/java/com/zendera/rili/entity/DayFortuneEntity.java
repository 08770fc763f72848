/*
 * Holds one day's fortune text in ten string fields, each null until it is assigned, with no
 * behavior of its own.
 */
package com.zendera.rili.entity;

public class DayFortuneEntity {
    public String yi;
    public String ji;
    public String dayTag;
    public String dssx;
    public String xysz;
    public String xysx;
    public String xyys;
    public String caishen;
    public String yunshibobao;
    public String caishenmiaoshu;
}
