/*
 * Wraps the ShenItemEntity passed to the constructor in a public field that receivers can read or
 * replace.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

public class DelectGodWishSucessEvent {
    public ShenInfoEntity.ShenItemEntity shenItemEntity;

    public DelectGodWishSucessEvent(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        this.shenItemEntity = shenItemEntity;
    }
}
