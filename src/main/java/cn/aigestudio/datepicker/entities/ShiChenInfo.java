/*
 * Read-only holder of five strings for one hour. With no setters or constructor, each stays null
 * unless assigned by reflection.
 */
package cn.aigestudio.datepicker.entities;

//一个时辰（按其干支）的冲煞与诸神方位
public class ShiChenInfo {
    private String ChongSha;
    private String CaiShen;
    private String FuShen;
    private String XiShen;
    private String ShenMen;

    public String getChongSha() {
        return ChongSha;
    }

    public String getCaiShen() {
        return CaiShen;
    }

    public String getFuShen() {
        return FuShen;
    }

    public String getXiShen() {
        return XiShen;
    }

    public String getShenMen() {
        return ShenMen;
    }
}
