/*
 * Holds third-party credentials as plain strings: app key, id, redirect URL and several secret
 * variants. There is no logic.
 */
package com.zendera.rili.entity;

public class ThirdPartyEntity {
    public String appKey;
    public String appId;
    public String redirectUrl;

    //new third_party
    public String appSecret;

    //old third_party
    public String appSecret_two;
    public String appSecret_three;

    public String appSecret_md5;
    public String appSecret_md5_new;
}
