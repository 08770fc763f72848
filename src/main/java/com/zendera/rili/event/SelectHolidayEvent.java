/*
 * Built either from a year, month and day or from one holiday DataBean. Whichever constructor is
 * not used leaves its fields at 0 or null, so readers must check which was set.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.StatutoryHolidayEntity;

public class SelectHolidayEvent {
    public int year;
    public int month;
    public int day;
    public StatutoryHolidayEntity.DataBeanX.DataBean dataBean;

    public SelectHolidayEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public SelectHolidayEvent(StatutoryHolidayEntity.DataBeanX.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
