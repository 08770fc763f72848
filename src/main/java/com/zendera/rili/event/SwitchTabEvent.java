/*
 * Holds one public int, positon, which stays 0 until a caller sets it.
 */
package com.zendera.rili.event;

public class SwitchTabEvent {
    public int positon;
}
