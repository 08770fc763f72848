/*
 * Wraps a list of ShareOrMoreEntity items, with no other state.
 */
package com.zendera.rili.entity;

import com.zendera.rili.widget.ShareMore.ShareOrMoreEntity;

import java.util.List;

public class ShareOrMoreChannelEntity {

    /**
     * The field is named more, while its accessors and toString call it data, so code that reads
     * the field by name must use more.
     */
    private List<ShareOrMoreEntity> more;

    public List<ShareOrMoreEntity> getData() {
        return more;
    }

    public void setData(List<ShareOrMoreEntity> data) {
        this.more = data;
    }

    @Override
    public String toString() {
        return "ShareOrMoreChannelEntity{" +
                "data=" + more +
                '}';
    }


}
