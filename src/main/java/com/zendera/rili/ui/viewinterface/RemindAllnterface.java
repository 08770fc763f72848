/*
 * Callbacks that deliver three RemindTempEntity lists, for day items, memorial items and birthday
 * items, to the implementing view.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.RemindTempEntity;

import java.util.List;

public interface RemindAllnterface {

    void onLoadRemindDayThing(List<RemindTempEntity> remindTempEntities);
    void onLoadRemindMemoriseThing(List<RemindTempEntity> remindTempEntities);
    void onLoadRemindBirthdayThing(List<RemindTempEntity> remindTempEntities);
}
