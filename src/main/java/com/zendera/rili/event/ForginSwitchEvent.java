/*
 * Carries one on/off state, set by the constructor and read only through getOpenForeign.
 */
package com.zendera.rili.event;

public class ForginSwitchEvent {

    private boolean openForeign;

    public ForginSwitchEvent(boolean openForeign) {
        this.openForeign = openForeign;
    }

    public boolean getOpenForeign() {
        return openForeign;
    }
}
