/*
 * Carries one switch state fixed at construction and read through getOpenFo.
 */
package com.zendera.rili.event;

public class FoSwitchEvent {
    private boolean openFo;

    public FoSwitchEvent(boolean openFo) {
        this.openFo = openFo;
    }

    public boolean getOpenFo() {
        return openFo;
    }
}
