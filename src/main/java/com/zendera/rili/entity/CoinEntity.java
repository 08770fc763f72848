package com.zendera.rili.entity;

/*
    "data" : {
        coin" : 零钱
        recharge_coin" : 充值
        consume_coin" : 消耗
    }
 */
public class CoinEntity {
    /**
     * coin, recharge_coin and consume_coin are separate balances, each an int.
     */
    public int coin;
    public int recharge_coin;
    public int consume_coin;
}
