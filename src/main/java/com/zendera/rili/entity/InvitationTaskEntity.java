/*
 * Holds an entry config with an int display flag, an image list, an interval in milliseconds and a
 * jump_scheme string; only the interval has a setter.
 */
package com.zendera.rili.entity;

import java.util.List;

public class InvitationTaskEntity {
    private int display;
    private List<String> img;
    private int interval_milliseconds;
    private String jump_scheme;

    public int getDisplay() {
        return display;
    }

    /**
     * Returns the img list under a different getter name, and it is the same list object, so a
     * caller that edits it changes this entity.
     */
    public List<String> getEntry_img() {
        return img;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public int getInterval_milliseconds() {
        return interval_milliseconds;
    }

    public void setInterval_milliseconds(int interval_milliseconds) {
        this.interval_milliseconds = interval_milliseconds;
    }
}
