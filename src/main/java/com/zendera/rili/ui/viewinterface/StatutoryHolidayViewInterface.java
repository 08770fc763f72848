/*
 * Callbacks that either deliver statutory holiday entries as StatutoryHolidayEntity.DataBeanX or
 * report a network error.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.StatutoryHolidayEntity;

import java.util.List;

public interface StatutoryHolidayViewInterface {
    void onNetWorkError();

    void setStatutoryHolidays(List<StatutoryHolidayEntity.DataBeanX> dataBeans);


}
