/*
 * Holds an integer is_follow_hdx value plus a deeplink and button text.
 */
package com.zendera.rili.entity;

public class QianIndexEntity {

    public int is_follow_hdx;
    public String deeplink;
    public String do_follow_btn_text;
}
