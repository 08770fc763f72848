package com.zendera.rili.entity;

/*
 "rechargeCfgList": [{
        "coin": 0,
        "discount": "DS",
        "gift": null,
        "money": 30,
        "moneydesc": "30元",
        "order": 0,
        "payid": null,
        "payid": "alipay" / "wechat",
        "userchannel": "C01",
        "money": "30元",
        "displayImg": "http://img.example/_files/discount.png",
        "discount": "8.5",
        "displayText": "最超值！8.5折"
    },]
 */
public class CoinRechanngeEntity {
    public static String CUSTOM_PAY = "custom_my";
         public String userchannel;
         public int money;
         /**
          * discount is a String such as "8.5", so it keeps its decimal.
          */
         public String discount;//折扣描述字符串, 格式如8.3, 表示"8.3折"
         public String gift;
         public String moneydesc;
         public String payid;//支付渠道 alipay 支付宝  wechat 微信
         public int coin;//购买的代币数量
         public int order;

         //标识，系统不返回此字段。自定义为自定义项，使用appinfo中的自定义链接付款
         public int payMode;
         public boolean isCustomPay() {
             // True only when payid is the empty string; a null payid gives false.
             return payid != null && "".equals(payid);
         }
         public String getMoneyValue() {
             // Drops the last character and adds "￥", e.g. "30元" becomes "￥30". moneydesc must be
             // non-null and non-empty.
             return "￥" + moneydesc.substring(0, moneydesc.length() - 1);
         }
}
