/*
 * Holds one ShenItemEntity passed at construction; the field stays public, so receivers can
 * replace it.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

public class AddShenWishSucessEvent {
    public ShenInfoEntity.ShenItemEntity shenItemEntity;

    public AddShenWishSucessEvent(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        this.shenItemEntity = shenItemEntity;
    }
}
