/*
 * Holds two lists of ShenItemEntity, fo and dao, each with an integer show value, plus the item
 * and offering types they use. ShenItemEntity describes one entry with ids, texts, counts, a wish
 * list and a TributeAllEntity of five Tribute slots.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class ShenInfoEntity {

    public List<ShenItemEntity> fo;//神
    public int fo_show;
    public List<ShenItemEntity> dao;//道
    public int dao_show;

    /**
     * A non-static inner class, as is Tribute, so Java code must create them through enclosing
     * instances.
     */
    public class TributeAllEntity implements Serializable {
        public Tribute lazhu;
        public Tribute hua;
        public Tribute guo;
        public Tribute xiang;
        public Tribute shui;

        public class Tribute implements Serializable {
            public long expiretime;
            public int num;
            public long ttl;
            public String tributeid;
            public String name;
            public long starttime;
        }

    }

    public static class ShenItemEntity implements Serializable {

        public String godid;
        public String name;
        public String intro;
        public String effect;
        public String type;
        public String usergodid;
        public int qinggou;
        public int order;
        public int num;
        public List<String> wishlist;
        public int invitednumforshow;
        public TributeAllEntity tributeItems;
        public int wishcount;
        public int tip;

        public boolean isFromTabScreen;//判断是否来自于TabScreen

        /**
         * True only when qinggou is exactly 1; 0 or any other value gives false.
         */
        public boolean isHasGod() {
            return qinggou == 1;
        }

    }

}
