/*
 * Holds a single public msg string and has no other state or logic.
 */
package com.zendera.rili.entity;

public class LogoutEntity {
    public String msg;
}
