/*
 * Bean holding one day's almanac texts as strings. The getters and setters store and return values
 * unchanged, and no field is parsed or split here.
 */
package cn.aigestudio.datepicker.entities;

//某日的黄历内容
public class HuangLi {
    private String yi;//宜
    private String ji;//忌
    private String pzbj;//彭祖百忌
    private String jsyq;//吉神宜趋
    private String xsyj;//凶神宜忌
    private String wx;//五行（纳音）
    private String cs;//冲煞，冲与煞以 # 分隔
    private String zhishen;//值神
    private String jianchu;//建除
    private String stars28;//二十八宿
    private String taishen;//胎神占方

    /**
     * Every getter returns null until its setter is called. No field has a default.
     */
    public String getYi() {
        return yi;
    }

    public void setYi(String value) {
        this.yi = value;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String value) {
        this.ji = value;
    }

    public String getPzbj() {
        return pzbj;
    }

    public void setPzbj(String value) {
        this.pzbj = value;
    }

    public String getJsyq() {
        return jsyq;
    }

    public void setJsyq(String value) {
        this.jsyq = value;
    }

    public String getXsyj() {
        return xsyj;
    }

    public void setXsyj(String value) {
        this.xsyj = value;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String value) {
        this.wx = value;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String value) {
        this.cs = value;
    }

    public String getZhishen() {
        return zhishen;
    }

    public void setZhishen(String value) {
        this.zhishen = value;
    }

    public String getJianchu() {
        return jianchu;
    }

    public void setJianchu(String value) {
        this.jianchu = value;
    }

    public String getStars28() {
        return stars28;
    }

    public void setStars28(String value) {
        this.stars28 = value;
    }

    public String getTaishen() {
        return taishen;
    }

    public void setTaishen(String value) {
        this.taishen = value;
    }
}
