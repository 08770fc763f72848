package com.zendera.rili.entity;

import java.util.List;

/**
 * 首页运势
 */
public class HomeFortuneEntity {

    public FortuneEntity today;
    public FortuneEntity tomorrow;
    public FortuneEntity week;

    public class FortuneEntity {
        public String grade; // 运势等级 A B C
        public String title; // 今日运势名称
        public String desc; // 运势简述
        public List<String> desc_args; // desc 中动态代入的参数
        /**
         * desc_args supplies the values for the ${} slots, and desc is the text with them filled
         * in.
         */
        public String desc_format;// desc 的格式模板，"${}"是占位符，需要动态赋值
        public String luckyDirection; // 幸运方向
        public String good; // 宜
        public String bad; // 忌
        public int score;
    }
}
