/*
 * Carries one public isOpen flag, given at construction and still reassignable.
 */
package com.zendera.rili.event;

public class ShujiuSwitchEvent {
    public boolean isOpen;

    public ShujiuSwitchEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
