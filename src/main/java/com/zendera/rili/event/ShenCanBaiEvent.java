/*
 * Wraps one ShenInfoEntity.ShenItemEntity, given at construction, in a public field that callers
 * can still reassign.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

public class ShenCanBaiEvent {
    public ShenInfoEntity.ShenItemEntity shenItemEntity;

    public ShenCanBaiEvent(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        this.shenItemEntity = shenItemEntity;
    }
}
