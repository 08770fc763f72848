/*
 * Holds a public isSucess flag and an mAuthCode string, both unset until assigned.
 */
package com.zendera.rili.event;

public class WkLoginEvent {
    public boolean isSucess;
    public String mAuthCode;
}
