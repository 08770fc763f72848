/*
 * Carries one int type, fixed at construction and read through getType().
 */
package com.zendera.rili.event;

public class ModifyUserInfoEvent {
    private int type;

    public ModifyUserInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
