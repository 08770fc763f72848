/*
 * Carries battery progress, which stays at -1 until set, and a flag for whether a battery is
 * connected.
 */
package com.zendera.rili.event;

public class BatteryChangeEvent {
    public float progress = -1;
    public boolean isConnectBattery;

}
