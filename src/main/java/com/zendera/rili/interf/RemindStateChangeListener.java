/*
 * Callback named onSave that receives a single RemindEntity.
 */
package com.zendera.rili.interf;

import com.zendera.rili.entity.RemindEntity;

public interface RemindStateChangeListener {
    void onSave(RemindEntity entity);
}
