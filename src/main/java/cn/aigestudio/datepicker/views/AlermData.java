/*
 * Plain holder for one alert: its solar and lunar year, month and day, lunar and leap flags,
 * offset and name.
 */
package cn.aigestudio.datepicker.views;

public class AlermData {

    public int detal;
    public int alerm_year;
    public int alerm_month;
    public int alerm_day;
    public int luanr_month;
    public int luanr_day;
    public int luanr_year;
    public boolean isLunar;//是否是阴历
    public boolean isLeap;//是否是阴历闰月
    public String name;

}
