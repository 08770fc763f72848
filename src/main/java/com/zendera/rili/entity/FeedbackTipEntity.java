/*
 * Holds a tip text with a long version, and the only constructor requires both values.
 */
package com.zendera.rili.entity;

public class FeedbackTipEntity {

    public String tip_content;
    public long version;


    public FeedbackTipEntity(String tip_content, long version) {
        this.tip_content = tip_content;
        this.version = version;
    }
}
