/*
 * Reports a status string for one userid and godid pair.
 */
package com.zendera.rili.entity;

public class ShenStatusChangeEntity {
    public String userid;
    public String godid;
    public String status;

    /**
     * True only for exactly "on". null, empty, "off" and any other text, such as "ON", give false.
     */
    public boolean isHasGongQing() {
        if (null == status || "".equals(status)) {
            return false;
        }
        if ("off".equals(status)) {
            return false;
        } else if ("on".equals(status)) {
            return true;
        }
        return false;
    }
}
