/*
 * Holds a payment choice: an integer type code and a money string.
 */
package com.zendera.rili.entity;

public class PayEntity {
    public int type;
    public String money;
}
