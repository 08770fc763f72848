/*
 * Holds support contact details in private fields that are exposed only through getters, so
 * nothing in this class changes them once they are filled in.
 */
package com.zendera.rili.entity;

public class ContactInfoEntity {
    private String phone_number; // 客服电话
    private String qq_number; // qq 号
    private String email_address; // 投诉建议邮件地址
    // qq 群号  打开qq的 url scheme = mqqapi://card/show_pslcard?&src_type=internal&version=1&card_type=group&uin= + qq_group_number

    private String qq_group_number;

    public String getPhone_number() {
        return phone_number;
    }

    public String getQq_number() {
        return qq_number;
    }

    public String getEmail_address() {
        return email_address;
    }

    /**
     * The getter is named getQq_qun_number but reads qq_group_number, so a rename on either side
     * must keep the two matched.
     */
    public String getQq_qun_number() {
        return qq_group_number;
    }
}
