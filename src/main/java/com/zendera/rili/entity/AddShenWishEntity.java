package com.zendera.rili.entity;

/*
    data : {
        userid : –
        godid : --
        name : –
        wish : –
        wishid: --
    }
 */
public class AddShenWishEntity {
    /**
     * Mirrors the "data" object in the sample above, one String per key.
     */
    public String userid;
    public String godid;
    public String name ;
    public String wish;
    public String wishid;
}
