/*
 * Ad wrapper; has_content tells whether content carries an ad.
 */
package com.zendera.rili.entity;

public class AdvertEntity {

    public int has_content; //0 表示无广告，1 表示存在广告
    public AdvertMessageEntity content;

    public int getHas_content() {
        return has_content;
    }

    public AdvertMessageEntity getContent() {
        return content;
    }
}
