/*
 * Public year, month, day and isAlmanac fields, all at defaults until assigned.
 */
package com.zendera.rili.event;

public class SwitchTimeEvent {
    public int year;
    public int month;
    public int day;
    public boolean isAlmanac;
}
