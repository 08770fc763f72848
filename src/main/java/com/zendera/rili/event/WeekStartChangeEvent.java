/*
 * Carries an int weekStart, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class WeekStartChangeEvent {
    public int weekStart;

    public WeekStartChangeEvent(int weekStart) {
        this.weekStart = weekStart;
    }
}
