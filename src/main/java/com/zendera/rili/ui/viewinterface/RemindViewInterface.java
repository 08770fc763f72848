/*
 * Declares the same three RemindTempEntity list callbacks as RemindAllnterface, separately rather
 * than by extending it, plus a fourth that delivers holidays as HotHolidayEntity items.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.RemindTempEntity;

import java.util.List;

public interface RemindViewInterface {
    void onLoadRemindDayThing(List<RemindTempEntity> remindTempEntities);
    void onLoadRemindMemoriseThing(List<RemindTempEntity> remindTempEntities);
    void onLoadRemindBirthdayThing(List<RemindTempEntity> remindTempEntities);
    void onLoadHoliday(List<HotHolidayEntity> hotHolidayEntities);
}
