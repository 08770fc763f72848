/*
 * Holds one public String desc, which stays null until a caller sets it.
 */
package com.zendera.rili.event;

public class UserInfoCompleteEvent {
    public String desc;
}
