/*
 * Reports a boolean result fixed at construction and read back through isInitSuccess; with no
 * setter, nothing changes it afterward.
 */
package com.zendera.rili.event;

/**
 * 穿山甲sdk初始化完成
 */
public class CsjSdkInitResultEvent {
    private boolean initSuccess = false;

    public CsjSdkInitResultEvent(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
