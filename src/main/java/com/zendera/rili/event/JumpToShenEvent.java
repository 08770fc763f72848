/*
 * Carries one ShenItemEntity, given to the constructor and kept in the public field
 * mShenInfoEntity for receivers.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ShenInfoEntity;

/**
 * 定位到首页神仙界面
 */
public class JumpToShenEvent {
    public ShenInfoEntity.ShenItemEntity mShenInfoEntity;

    public JumpToShenEvent(ShenInfoEntity.ShenItemEntity mShenInfoEntity) {
        this.mShenInfoEntity = mShenInfoEntity;
    }
}
