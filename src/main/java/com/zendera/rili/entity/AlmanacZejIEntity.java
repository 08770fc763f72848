package com.zendera.rili.entity;

public class AlmanacZejIEntity {
    public String title;//标题(还是显示用字段)
    public String content;//详情(显示用字段)
    /**
     * type is an int, so a null in the response leaves it at 0.
     */
    public int type;//类型码(本网页返回是：null)，1黄道吉日，2今日需注意，3每日一句，4搜索关键字，101宜，102忌，103吉神宜趋，104凶煞宜忌，(105 冲煞, 106胎神, 107现在时辰吉凶查询)
}
