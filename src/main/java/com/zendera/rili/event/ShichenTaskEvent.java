/*
 * Carries one String type, fixed at construction and read through getType().
 */
package com.zendera.rili.event;

public class ShichenTaskEvent {
    private String type;

    public ShichenTaskEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
