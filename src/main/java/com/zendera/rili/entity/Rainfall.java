package com.zendera.rili.entity;

import java.util.Date;

/**
 * One point of the minute rainfall forecast: its time and precipitation.
 */
public class Rainfall {
    private Date time;
    private float pcpn;

    public Date getTime() {
        return time;
    }

    public float getPcpn() {
        return pcpn;
    }
}
