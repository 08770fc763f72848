/*
 * Read-only pair of strings that stay null unless assigned by reflection.
 */
package cn.aigestudio.datepicker.entities;

//一日或一个时辰的宜与忌，各项以空格分隔
public class YJ {
    private String Y;
    private String J;

    public String getY() {
        return Y;
    }

    public String getJ() {
        return J;
    }
}
