package com.zendera.rili.entity;

import java.util.List;

public class ExchangeListEntity {
    /**
     * 消耗类型:
     * 8-梦见
     * 9-观星
     * 10-金币抽签
     * 11-付费抽签
     * 12-在线八字
     * 13-别人八字改名
     * 14-在线合婚
     * 15-测名改名
     * 16-每日一运
     * 17-别人生辰八字
     * 18-生辰八字
     * 19-流年运势
     * 20-塔罗牌
     * 21-金钱课
     * 22-掐指一算查看结果
     * 23-周易解卦
     * 24-八字运势
     * 25-每日运势
     * 26-起名
     * 27-3D开运起名 - 查看详情
     * 28-3D开运起名
     * 29-时来运转-综合运势
     * 30-时来运转-更多运势
     * 31-解梦-AI智能解梦
     * 32-解梦-查看每日能量
     * 33-占卜摇卦
     * 34-塔罗牌神谕解读卡
     * 35-测试
     * 36-在线抽签
     * 37-奇门遁甲
     * 38-灵签仪安灵签
     * 39-无字天书
     * 40-阅卷出结果
     * 41-八字合婚
     * 42-八字详批
     * 43-流年运势查看更多
     * 44-每日一运年度详批
     * 45-每月运势
     * 46-购买合婚畅玩版
     * 47-周公解梦
     * 48-命理探索
     * 49-4D姓名
     * <p>
     * 收入类型：
     * 1-签到
     * 2-观看广告
     * 3-分享给好友
     * 4-分享给群
     * 5-完善资料
     * 6-兑换
     * 7-转账给ta
     * 50-转账转让、抽奖别人或被别人抽奖中奖、积分商城兑换商品等被扣款时
     **/

    // 今日收入 今日消耗 总额 可提现余额
    public AccountInfo huizong;
    // 消费记录
    public List<Record> consume;
    // 收入记录
    public List<Record> recharge;
    // 兑换记录
    public List<RechangeItem> rechargehistory;

    public class RechangeItem {
        public String userid; // 用户id
        /**
         * money is text in yuan, while coin is the count of coins spent for it.
         */
        public String money; // 金额/元
        public String createtime; // 提交时间
        public String paytime; // 打款时间
        public int paytype; // 兑换账户类型 1 2
        public String title; // 兑换标题 提现到支付宝 **元
        public int coin; // 金币数量
        public int status; // 兑换状态 1 转账中
        public String statusmsg; // 兑换打款反馈 信息
    }

    /**
     * Used for both the consume and recharge lists. total_coin is the total for whichever list
     * holds the record.
     */
    public class Record {
        public List<Item> list;
        public String date; // 获取日期
        public int total_coin; //收入或者消耗总额

        public class Item {
            public String action_name; // 行为描述
            public String time; // 时间 2019-04-01
            public int coin;
            public int money;
            public String user_channel_name; // 渠道名（仅在recharge中提供）

        }
    }

    public class AccountInfo {
        /**
         * Held as a String, so parse it before doing sums with it.
         */
        public String ketixian; // 可提现余额
        /**
         * For example, at a rate of 100, 250 coins are 2.5 yuan. Integer division would give 2,
         * and a rate of 0 cannot be divided by.
         */
        public int exchange_rate; // 多少积分兑换一元
        public int coin; //金币 这个字段已经废弃掉了,这个余额请使用 可提现余额 ketixian
        public int today;
        public int total;
        public int totalConsume;
    }
}
