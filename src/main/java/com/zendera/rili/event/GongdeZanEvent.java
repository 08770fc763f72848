/*
 * Pairs a type string with one GongDeItem; the constructor takes the type first, then the item.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.GongdeEntity;

public class GongdeZanEvent {
    public GongdeEntity.GongDeItem gongDeItem;
    public String type;

    public GongdeZanEvent(String mType, GongdeEntity.GongDeItem mGongDeItem) {
        this.type = mType;
        this.gongDeItem = mGongDeItem;
    }
}
