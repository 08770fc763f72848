/*
 * Carries one String type, fixed at construction and read through getType().
 */
package com.zendera.rili.event;

public class TaskEvent {
    private String type;

    public TaskEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
