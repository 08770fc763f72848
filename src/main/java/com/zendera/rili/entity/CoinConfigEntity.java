package com.zendera.rili.entity;

public class CoinConfigEntity {
    /*
      "use_huangdaxian" : {
      "coin" : 1000,
      "position": "/json/popWinPos_0.json"
    },
    "tixianfenxiang" : {
      "flag": 1，
      "img": "http://..xxxx.png"，
      "position" : "/json/withdrawalPos_0.json"
    },
   "exchange_rate":{
        "exchange_rate":100
    },
    "middle_ready_money": {
      "img": "http://..xxxx.png",
      "position": "/json/homePopPos_0.json",
      "show": 1
    },
    "middle_popwin": {
      "img": "http://..xxxx.png",
      "position": "/json/popWinPos_01.json",
      "show": 1
    },
    "top_today": {
      "img": "http://..xxxx.png",
      "position": "/json/banner_uppest_01.json",
      "show": 1
    },
    middle_popwin_register_money: {
    "coin":"200"
    "money":"2"
    "position":"/json/popWinPos_h5_0.json"
    }
*/

    public LingQianConfig use_huangdaxian;
    /**
     * Each field matches one top-level key of the sample above; inner classes hold the nested
     * objects.
     */
    public TixianShare tixianfenxiang;
    public Config middle_ready_money;
    public Config middle_popwin;
    public Config top_today;
    /**
     * The key "exchange_rate" holds an object that contains a field of the same name.
     */
    public Rate exchange_rate;
    public Register_money middle_popwin_register_money;

    public class LingQianConfig {
        public String position;
        public int coin;
    }

    public class TixianShare {
        public String position;
        public String img;
        public int flag;
    }

    public class Config {
        public String position;
        public String img;
        public int show;
    }

    public class Rate {
        /**
         * Example: with a rate of 10000, 25000 coins show as 2.5 yuan.
         */
        public int exchange_rate;  // 10000德圈=1元  需除以10000显示
    }

    /**
     * money and coin are Strings here because the sample sends them quoted, e.g. "200".
     */
    public class Register_money {
        public String position;
        public String money;
        public String coin;
    }
}
