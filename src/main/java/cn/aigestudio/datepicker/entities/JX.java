/*
 * Holds two strings with no setters and no constructor arguments, so they stay null unless
 * assigned by reflection.
 */
package cn.aigestudio.datepicker.entities;

//吉神宜趋、凶神宜忌，各神以空格分隔
public class JX {
    private String Jsyq;
    private String Xsyj;

    public String getJsyq() {
        return Jsyq;
    }

    public String getXsyj() {
        return Xsyj;
    }
}
