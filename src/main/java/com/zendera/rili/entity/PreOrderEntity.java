/*
 * Holds pre-order replies for two payment channels: an Alipay data string and WeChat fields appid
 * through timestamp, both as non-static inner classes.
 */
package com.zendera.rili.entity;

public class PreOrderEntity {

    public AlipayEnity alipay;
    public Wechat wechat;

    public class AlipayEnity {
        public String data;
    }

    public class Wechat {

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public long timestamp;
    }
}
