/*
 * Holds one time-slot row of an almanac-style day view as a mutable bean. It has string fields for
 * the slot label, time range, chongsha, shenwei, yi and ji, a boolean jixiong flag with its own
 * text, and a flag for the current slot. Callers fill it through setters and read it through
 * getters. toString prints every private field but leaves out the public degress value.
 */
package com.zendera.rili.entity;

public class HuangliTimeEntity {
    private String chongsha;
    //喜神方位
    private String shenwei;


    private String shichen;
    /**
     * 0:00-1:00
     */
    private String time;
    /**
     * jixiong and jixiong_text are set separately and nothing ties them together, so code that
     * changes one must keep the other in step itself.
     */
    private boolean jixiong;
    private String yi;
    private String ji;


    /**
     * The accessors are named isCurrentShiChen and setCurrentShiChen, so bean-style tools see a
     * property called currentShiChen rather than the field name.
     */
    private boolean isCurrentShiChen;

    private String zhi_text;
    private String jixiong_text;

    /**
     * This value is public with no accessor, so it is read and written directly, and it does not
     * appear in toString.
     */
    public float degress;

    @Override
    public String toString() {
        return "HuangliTimeEntity{" +
                "chongsha='" + chongsha + '\'' +
                ", shichen='" + shichen + '\'' +
                ", time='" + time + '\'' +
                ", jixiong=" + jixiong +
                ", shenwei='" + shenwei + '\'' +
                ", yi='" + yi + '\'' +
                ", ji='" + ji + '\'' +
                ", isCurrentShiChen=" + isCurrentShiChen +
                ", zhi_text='" + zhi_text + '\'' +
                ", jixiong_text='" + jixiong_text + '\'' +
                '}';
    }

    public String getJixiong_text() {
        return jixiong_text;
    }

    public void setJixiong_text(String jixiong_text) {
        this.jixiong_text = jixiong_text;
    }

    public String getChongsha() {
        return chongsha;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public String getShichen() {
        return shichen;
    }

    public void setShichen(String shichen) {
        this.shichen = shichen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isJixiong() {
        return jixiong;
    }

    public void setJixiong(boolean jixiong) {
        this.jixiong = jixiong;
    }

    public String getShenwei() {
        return shenwei;
    }

    public void setShenwei(String shenwei) {
        this.shenwei = shenwei;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }


    public boolean isCurrentShiChen() {
        return isCurrentShiChen;
    }

    public void setCurrentShiChen(boolean currentShiChen) {
        isCurrentShiChen = currentShiChen;
    }

    public String getZhi_text() {
        return zhi_text;
    }

    public void setZhi_text(String zhi_text) {
        this.zhi_text = zhi_text;
    }
}
