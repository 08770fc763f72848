/*
 * Wraps the update record passed to the constructor in the public field updateInfoEntity.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.UpdateInfoEntity;

/**
 * 下载apk事件
 */
public class DownLoadApkEvent {

    public UpdateInfoEntity updateInfoEntity;

    public DownLoadApkEvent(UpdateInfoEntity entity) {
        updateInfoEntity = entity;
    }
}
