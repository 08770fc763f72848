/*
 * Holds the text of one drawn lot. Every field is a private String with a plain getter and setter,
 * and nothing is computed. Because all fields are Strings, default Java serialization covers the
 * whole object. Adding a field of a non-serializable type would break passing it as Serializable.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

public class LingqianEntity implements Serializable {

    /**
     * caifu : 2036
     * jiankang : 0022
     * mingyun : 2033
     * shiye : 2064
     * xiongji : 0400
     * yiju : 2092
     * yinyuan : 2034
     * qiannum : 35
     */
    private String num;//: "",// 支持 0、1、2···
    private String qianci;
    private String beijing;
    private String yiju;
    private String diangu;
    private String qiannum;
    private String zishen;
    private String youyi;
    private String jiating;
    private String caifu;
    private String title;
    private String shiye;
    private String yinyuan;
    /**
     * These values are stored as strings, so a sample value such as 0400 keeps its leading zero.
     * Parsing "0022" as an int would give 22, so callers who need the exact text should not
     * convert it.
     */
    private String xiongji;
    private String mingyun;
    private String daxianshuo;
    private String jiankang;
    private String liunian;

    /**
     * Each accessor only reads or writes its own field, with no defaulting, so a field that was
     * never set returns null.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getQiannum() {
        return qiannum;
    }

    public void setQiannum(String qiannum) {
        this.qiannum = qiannum;
    }

    public String getXiongji() {
        return xiongji;
    }

    public void setXiongji(String xiongji) {
        this.xiongji = xiongji;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQianci() {
        return qianci;
    }

    public void setQianci(String qianci) {
        this.qianci = qianci;
    }

    public String getBeijing() {
        return beijing;
    }

    public void setBeijing(String beijing) {
        this.beijing = beijing;
    }

    public String getLiunian() {
        return liunian;
    }

    public void setLiunian(String liunian) {
        this.liunian = liunian;
    }

    public String getShiye() {
        return shiye;
    }

    public void setShiye(String shiye) {
        this.shiye = shiye;
    }

    public String getCaifu() {
        return caifu;
    }

    public void setCaifu(String caifu) {
        this.caifu = caifu;
    }

    public String getZishen() {
        return zishen;
    }

    public void setZishen(String zishen) {
        this.zishen = zishen;
    }

    public String getJiating() {
        return jiating;
    }

    public void setJiating(String jiating) {
        this.jiating = jiating;
    }

    public String getYinyuan() {
        return yinyuan;
    }

    public void setYinyuan(String yinyuan) {
        this.yinyuan = yinyuan;
    }

    public String getYiju() {
        return yiju;
    }

    public void setYiju(String yiju) {
        this.yiju = yiju;
    }

    public String getMingyun() {
        return mingyun;
    }

    public void setMingyun(String mingyun) {
        this.mingyun = mingyun;
    }

    public String getJiankang() {
        return jiankang;
    }

    public void setJiankang(String jiankang) {
        this.jiankang = jiankang;
    }

    public String getYouyi() {
        return youyi;
    }

    public void setYouyi(String youyi) {
        this.youyi = youyi;
    }

    public String getDiangu() {
        return diangu;
    }

    public void setDiangu(String diangu) {
        this.diangu = diangu;
    }

    public String getDaxianshuo() {
        return daxianshuo;
    }

    public void setDaxianshuo(String daxianshuo) {
        this.daxianshuo = daxianshuo;
    }

}
