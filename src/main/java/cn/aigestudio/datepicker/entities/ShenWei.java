/*
 * Holds five string values, each with a plain getter and setter pair and no validation or
 * defaults, so any value left unset reads back as null. The setters overwrite without checks, so
 * the last value set is the one returned.
 */
package cn.aigestudio.datepicker.entities;

//保存神位数据的model
public class ShenWei {
    private String XiShen;
    private String FuShen;
    private String CaiShen;
    private String YangGuiRen;
    private String YinGuiRen;

    public String getXiShen(){
        return XiShen;
    }

    public void setXiShen(String value){
        this.XiShen = value;
    }

    public String getFuShen(){
        return FuShen;
    }

    public void setFuShen(String value){
        this.FuShen = value;
    }

    public String getCaiShen(){
        return CaiShen;
    }

    public void setCaiShen(String value){
        this.CaiShen = value;
    }

    public String getYangGuiRen(){
        return YangGuiRen;
    }

    public void setYangGuiRen(String value){
        this.YangGuiRen = value;
    }

    public String getYinGuiRen(){
        return YinGuiRen;
    }

    public void setYinGuiRen(String value){
        this.YinGuiRen = value;
    }
}
