/*
 * A saved draw record persisted through LitePal and Serializable. It holds four int scores,
 * qianNumber, qianTile, a num string and a long time. Every private field has a getter and a
 * setter except id, which has only a getter.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LingQianCollectEntity extends LitePalSupport implements Serializable {
    private int shiye;
    private int jiankang;
    private int yinyuan;
    private int caifu;

    /**
     * No setter exists, so id stays 0 unless something assigns it by reflection, such as a
     * persistence library loading a row.
     */
    private long id;

    private String qianNumber;// 签号
    private String qianTile;// 标题
    private String num;
    /**
     * time is a long, and this class does not define its unit.
     */
    private long time;

    public int getShiye() {
        return shiye;
    }

    public void setShiye(int shiye) {
        this.shiye = shiye;
    }

    public int getJiankang() {
        return jiankang;
    }

    public void setJiankang(int jiankang) {
        this.jiankang = jiankang;
    }

    public int getYinyuan() {
        return yinyuan;
    }

    public void setYinyuan(int yinyuan) {
        this.yinyuan = yinyuan;
    }

    public int getCaifu() {
        return caifu;
    }

    public void setCaifu(int caifu) {
        this.caifu = caifu;
    }

    public long getId() {
        return id;
    }

    public String getQianNumber() {
        return qianNumber;
    }

    public String getQianTile() {
        return qianTile;
    }

    public String getNum() {
        return num;
    }

    public long getTime() {
        return time;
    }


    public void setQianNumber(String qianNumber) {
        this.qianNumber = qianNumber;
    }

    public void setQianTile(String qianTile) {
        this.qianTile = qianTile;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints id, qianNumber, qianTile, num and time but leaves out the four int scores.
        return "LingQianCollectEntity{" +
                "id=" + id +
                ", qianNumber='" + qianNumber + '\'' +
                ", qianTile='" + qianTile + '\'' +
                ", num='" + num + '\'' +
                ", time=" + time +
                '}';
    }
}
