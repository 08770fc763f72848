/*
 * Carries one public isOpen flag, given at construction.
 */
package com.zendera.rili.event;

public class WeekmodeOpenEvent {
    public boolean isOpen;

    public WeekmodeOpenEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
