/*
 * Combines a coin count, a recharge_coin count and SignInfo check-in data.
 */
package com.zendera.rili.entity;

public class SignEntity {

    public int coin;
    public SignInfo checkin;
    public int recharge_coin;

}
