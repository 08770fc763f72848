/*
 * Callbacks that hand a view three loaded holiday lists: statutory entries as
 * StatutoryHolidayEntity.DataBeanX, and hot holidays and 24-term entries, both as
 * HotHolidayEntity.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;

import java.util.List;

public interface HolidayAllInterface {
    void onLoadStatuHoliday(List<StatutoryHolidayEntity.DataBeanX> dataBeans);
    void onLoadHotHoliday(List<HotHolidayEntity> dataBeans);
    void onLoad24Term(List<HotHolidayEntity> dataBeans);
}
