/*
 * Plain mutable holder whose fields are all public and set directly by callers: a list of
 * FestivalData entries plus several string, int and boolean values, with no methods.
 */
package cn.aigestudio.datepicker.entities;

import java.util.List;

public class HolidayEntity {
    public List<FestivalData.FestivalDataInterior> dataList;
    public String holiday2;
    public String holiday;
    public String holiday3;

    public int p;
    public int p2;
    public String shujiu;
    public boolean isLeap;
    public int lunar_year;
    public int lunar_month;
    public int lunar_day;
    public String lunar_time;
}
