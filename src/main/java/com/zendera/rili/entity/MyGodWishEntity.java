package com.zendera.rili.entity;

public class MyGodWishEntity {

    /**
     * godid : baojie
     * wishid : 20220418000025000031171
     * userid : 2644
     * wish : 啕大哭
     * createtime : 1650260804
     * updatetime : 1650260804
     */

    public String godid;
    /**
     * Must stay a String. The 23-digit sample id exceeds the 19-digit range of a long.
     */
    public String wishid;
    public String userid;
    public String wish;
    public long createtime;
    public long updatetime;
}
