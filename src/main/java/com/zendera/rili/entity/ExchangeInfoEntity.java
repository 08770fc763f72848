/*
 * Describes exchange options: the bound payout accounts under mode, a map of amount tiers keyed by
 * string, and footer text. Mode, BindAccount and MoneyTip are inner, non-static classes, so
 * building one directly needs an enclosing ExchangeInfoEntity instance. toString chains into Mode
 * and MoneyTip, but BindAccount declares no toString, so its entries print as the default class
 * name and hash.
 */
package com.zendera.rili.entity;

import java.util.HashMap;

// 金币兑换 账户档位信息 实体
public class ExchangeInfoEntity {


    public Mode mode;
    /**
     * The tier map is keyed by string, and a HashMap gives no key order, so any ordered display
     * has to sort the keys itself.
     */
    public HashMap<String, MoneyTip> list;
    public String footnotes; // 底部 提示文字

    @Override
    public String toString() {
        return "ExchangeInfoEntity{" +
                "mode=" + mode +
                ", list=" + list +
                ", footnotes='" + footnotes + '\'' +
                '}';
    }

    public class Mode {
        // 个人支付宝账号信息
        public BindAccount alipay; // 支付宝转账 (绑定信息)
        public BindAccount  alipay2;

        @Override
        public String toString() {
            return "Mode{" +
                    "alipay=" + alipay +
                    ", alipay2=" + alipay2 +
                    '}';
        }
    }

    public class BindAccount {
        public String bind_type; // 支付宝
        public String account; // 收款支付宝账号
        public String realname; // 真实姓名
        public int flag; // 1 有值 0 空值 是否绑定过账号 ，如果为0 则此次兑换绑定支付宝账户
        public String pay_account_id;
    }

    public class MoneyTip {
        public String show_money;
        public int money; // 此档位金额
        public int flag;
        public String notice_title; // 提示标题
        public String notice_desc; // 提示描述信息

        @Override
        public String toString() {
            return "MoneyTip{" +
                    "show_money='" + show_money + '\'' +
                    ", money=" + money +
                    ", flag=" + flag +
                    ", notice_title='" + notice_title + '\'' +
                    ", notice_desc='" + notice_desc + '\'' +
                    '}';
        }
    }


}
