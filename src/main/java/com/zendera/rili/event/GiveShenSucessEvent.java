/*
 * Carries one god id string, set by the constructor in a public field.
 */
package com.zendera.rili.event;

/**
 * 祈福成功
 */
public class GiveShenSucessEvent {
    public String godId;

    public GiveShenSucessEvent(String godId) {
        this.godId = godId;
    }
}
