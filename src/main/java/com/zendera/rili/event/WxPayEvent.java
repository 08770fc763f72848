/*
 * Holds one public int errorCode, which stays 0 until a caller sets it.
 */
package com.zendera.rili.event;

public class WxPayEvent {
    public int errorCode;
}
