/*
 * Each constant keeps its string code in a public non-final field that the constructor sets and
 * that any class could reassign.
 */
package com.zendera.rili.constant;

public enum NoticeType {

    /**
     * TYPE_KEY设置为何种消息类型
     * GETMONEY 提现
     * GETCOIN  获取金币
     */
    GETMONEY("tixian"),
    GETCOIN("get_coin");


    public String value;

    NoticeType(String s) {
        this.value = s;
    }

}
