/*
 * Carries one String type, fixed at construction and read through getType().
 */
package com.zendera.rili.event;

public class SuanmingTaskEvent {
    private String type;

    public SuanmingTaskEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
