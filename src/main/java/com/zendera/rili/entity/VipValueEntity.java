/*
 * Pairs a list icon and title with a VipValueDesc holding a title, subtitle, text and icon. Only
 * desc has a getter.
 */
package com.zendera.rili.entity;

/**
 * VIP价值
 */

public class VipValueEntity {

    private VipValueDesc desc;
    private String list_icon;
    private String list_title;

    public VipValueDesc getDesc() {
        return desc;
    }

    public static class VipValueDesc {
        public String desc_subtitle;
        public String desc_title;
        public String desc;
        public String desc_icon;

    }
}
