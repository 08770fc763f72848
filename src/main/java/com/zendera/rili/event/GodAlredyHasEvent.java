/*
 * Wraps the ShenItemEntity given to the constructor in a public field that receivers read
 * directly.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

public class GodAlredyHasEvent {
    public ShenInfoEntity.ShenItemEntity shenItemEntity;

    public GodAlredyHasEvent(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        this.shenItemEntity = shenItemEntity;
    }
}
