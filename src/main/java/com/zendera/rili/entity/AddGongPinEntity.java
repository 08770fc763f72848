/*
 * One offering order, Serializable: deity, user and offering ids and names, time text and long
 * start and expiry times, a score and the payment type.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

public class AddGongPinEntity implements Serializable {
   public long ttl;//神灵剩余服务时间（毫秒）
   public String godstributeorderid;//供奉id
   public String timedesc;//时间描述
   public String godname;//神灵名称
   public String godid;
   public String userid;
   public String tributeid;
   public String time;
   public String tributename;
   public int gdscore;
   public long starttime;
   public long expiretime;
   public String paytype;//付款方式(wechat微信 alipay支付宝)
}
