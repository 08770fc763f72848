/*
 * Wraps one ShenItemEntity, given to the constructor and kept in a public, reassignable field.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

public class AddShenSucessEvent {
    public ShenInfoEntity.ShenItemEntity shenItemEntity;

    public AddShenSucessEvent(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        this.shenItemEntity = shenItemEntity;
    }
}
