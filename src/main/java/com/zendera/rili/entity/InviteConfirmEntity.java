/*
 * Public fields for a confirmation reply: an int status plus title, description and button text.
 */
package com.zendera.rili.entity;

public class InviteConfirmEntity {
    public String desc;
    public int status;

    public String btn_text;
    public String title;
}
