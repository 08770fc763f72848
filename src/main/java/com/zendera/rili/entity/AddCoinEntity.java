/*
 * Remaining and newly recharged coin counts, both ints.
 */
package com.zendera.rili.entity;

public class AddCoinEntity {
    public int coin;// 剩余的代币数量
    public int recharge_coin; // 新增充值代币数量
}
