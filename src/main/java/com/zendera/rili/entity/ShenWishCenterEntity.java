/*
 * Holds one page of ShenWishEntity records, each with ids, texts, timestamps and a list of Wish
 * items. currentPage and an integer hasMorePages travel with the page.
 */
package com.zendera.rili.entity;

import java.util.List;

public class ShenWishCenterEntity {

    public List<ShenWishEntity> list;
    public int currentPage;
    public int hasMorePages;

    /**
     * ShenWishEntity and Wish are non-static inner classes, so direct Java construction needs a
     * ShenWishCenterEntity instance.
     */
    public class ShenWishEntity {
        public String godid;
        public String userid;
        public String wishid;
        public String godname;
        public String num;
        public long createtime;
        public long updatetime;
        public String wish;
        public String type;
        public List<Wish> wishlist;
        public String tip;
    }

    public class Wish {
        public String wishid;
        public String wish;
        public long createtime;
        public long updatetime;
    }
}
