/*
 * Pairs a userid string with a headimgurl string, with no logic.
 */
package com.zendera.rili.entity;

public class PhotoDataEntity {

    public String headimgurl;
    public String userid;
}
