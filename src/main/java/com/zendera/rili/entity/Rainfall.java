package com.zendera.rili.entity;

/**
 * One point of the minute rainfall forecast: its time and precipitation.
 */
public class Rainfall {
    private String time;
    private float pcpn;

    public String getTime() {
        return time;
    }

    public float getPcpn() {
        return pcpn;
    }
}
