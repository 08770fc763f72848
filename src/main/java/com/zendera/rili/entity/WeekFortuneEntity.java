/*
 * Models a fortune payload with one top-level time and two lists, week and daily, that both use
 * the Fortune type. Each Fortune scores love, work, money and health through a shared Data shape
 * made of an int index, a grade and an analysis text. Week and daily entries fill different fields
 * of Fortune, so a reader must know which list an entry came from.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeekFortuneEntity {

    /**
     * In the sample the week entry runs from 1503673200000 to 1504277999000, a difference of
     * 604799000 ms, one second short of seven days, and its time equals timeEnd.
     */
    public List<Fortune> week;

    /**
     * daily : [{"timeStart":1503673200000,"timeEnd":1503759599000,"totalIndex":59,"totalAnalysis":"今日运势小吉，","time":1503673200000,"number":[3,6,10],"color":"青色","moneyDirection":"东北方","love":{"index":4,"grade":"一般","analysis":"感情状态平平。你需要努力寻找那个与你气场相投的人，然后才有可以触碰到爱情的机会。"},"work":{"index":1,"grade":"极差","analysis":"工作环境恶劣，做好时刻离职的准备。"},"money":{"index":8,"grade":"较好","analysis":"可能会大赚一笔。"},"health":{"index":5,"grade":"凶","analysis":"身体可能发炎，红肿。"}},{"timeStart":1503759600000,"timeEnd":1503845999000,"totalIndex":58,"totalAnalysis":"今日运势小吉，","time":1503759600000,"number":[2,4,6],"color":"橙色","moneyDirection":"西南方","love":{"index":5,"grade":"凶","analysis":"运势较衰，感情缺乏动力。"},"work":{"index":4,"grade":"一般","analysis":"还不错，以后会遇到。"},"money":{"index":9,"grade":"优","analysis":"可能会大赚一笔。"},"health":{"index":3,"grade":"凶","analysis":"身体可能发炎，红肿。"}},{"timeStart":1503846000000,"timeEnd":1503932399000,"totalIndex":62,"totalAnalysis":"今日运势小吉，","time":1503846000000,"number":[1,2,8],"color":"橙色","moneyDirection":"东南方","love":{"index":8,"grade":"较好","analysis":"爱情运较佳，你在他（她）的眼中是与众不同的。另外，未婚者有希望拥有自己的对象。"},"work":{"index":4,"grade":"一般","analysis":"稍显不振，好好沉淀寻找机会。"},"money":{"index":2,"grade":"差","analysis":"进财的可能性不大，口袋里只剩铜板。"},"health":{"index":4,"grade":"一般","analysis":"身体出现不适症状。"}},{"timeStart":1503932400000,"timeEnd":1504018799000,"totalIndex":72,"totalAnalysis":"今日运势中吉，","time":1503932400000,"number":[7,8,9],"color":"橙色","moneyDirection":"西南方","love":{"index":7,"grade":"较好","analysis":"爱情运较佳，你在他（她）的眼中是与众不同的。另外，未婚者有希望拥有自己的对象。"},"work":{"index":7,"grade":"较好","analysis":"有望大显身手。"},"money":{"index":7,"grade":"较好","analysis":"很有可能获得一些意外横财。"},"health":{"index":7,"grade":"较好","analysis":"精神不错，状态较佳。"}},{"timeStart":1504018800000,"timeEnd":1504105199000,"totalIndex":77,"totalAnalysis":"今日运势大吉，","time":1504018800000,"number":[5,7,10],"color":"紫色","moneyDirection":"西南方","love":{"index":8,"grade":"较好","analysis":"爱情运较佳，你在他（她）的眼中是与众不同的。另外，未婚者有希望拥有自己的对象。"},"work":{"index":7,"grade":"较好","analysis":"近期情况很好，加油。"},"money":{"index":8,"grade":"较好","analysis":"钱财运较旺，你有一双金手指无所不能。"},"health":{"index":8,"grade":"较旺","analysis":"精神焕发，状态很好。"}},{"timeStart":1504105200000,"timeEnd":1504191599000,"totalIndex":55,"totalAnalysis":"今日运势末吉，","time":1504105200000,"number":[3,8,10],"color":"黑色","moneyDirection":"东北方","love":{"index":9,"grade":"较好","analysis":"很幸运，进展的一路顺风，找到了比你高很多的人。"},"work":{"index":5,"grade":"一般","analysis":"就这样吧，继续保持。"},"money":{"index":9,"grade":"优","analysis":"将会得到比较稳定的报酬。"},"health":{"index":3,"grade":"凶","analysis":"身体疲倦，出现精力不足的情况。"}},{"timeStart":1504191600000,"timeEnd":1504277999000,"totalIndex":55,"totalAnalysis":"今日运势末吉，","time":1504191600000,"number":[1,4,5],"color":"黑色","moneyDirection":"南方","love":{"index":6,"grade":"较好","analysis":"局势较好，你的另一半在工作上应付自如，对你也会有所收伏。"},"work":{"index":6,"grade":"较好","analysis":"体现自己的能力！"},"money":{"index":1,"grade":"极差","analysis":"百事不顺，财运极晕。"},"health":{"index":2,"grade":"凶","analysis":"身体疲倦，出现精力不足的情况。"}}]
     * week : [{"timeStart":1503673200000,"timeEnd":1504277999000,"totalIndex":59,"totalAnalysis":"今日运势小吉，查看完整本周运势","time":1504277999000,"luckyNum":"3,6,10","luckyColor":"青色","luckyDay":"1,2","moneyDirection":"东北方","love":{"index":4,"grade":"一般","analysis":"感情状态平平。你需要努力寻找那个与你气场相投的人，然后才有可以触碰到爱情的机会。"},"work":{"index":1,"grade":"极差","analysis":"工作环境恶劣，做好时刻离职的准备。"},"money":{"index":8,"grade":"较好","analysis":"可能会大赚一笔。"},"health":{"index":5,"grade":"凶","analysis":"身体可能发炎，红肿。"}}]
     * time : 1503894496841
     */


    public long time;
    /**
     * In the sample each daily entry spans 86399000 ms, for example 1503673200000 to
     * 1503759599000, and its time equals timeStart. There are seven entries, and each one starts
     * 1000 ms after the previous one ends, so together they cover the week entry's range.
     */
    public List<Fortune> daily;

    /**
     * Daily entries fill number and color, while the week entry fills luckyNum, luckyColor and
     * luckyDay as strings. The same lucky numbers arrive as [3,6,10] in number and as "3,6,10" in
     * luckyNum, and whichever group an entry does not use stays null.
     */
    public class Fortune {
        /**
         * timeStart : 1503673200000
         * timeEnd : 1503759599000
         * totalIndex : 59
         * totalAnalysis : 今日运势小吉，
         * time : 1503673200000
         * number : [3,6,10]
         * color : 青色
         * moneyDirection : 东北方
         * love : {"index":4,"grade":"一般","analysis":"感情状态平平。你需要努力寻找那个与你气场相投的人，然后才有可以触碰到爱情的机会。"}
         * work : {"index":1,"grade":"极差","analysis":"工作环境恶劣，做好时刻离职的准备。"}
         * money : {"index":8,"grade":"较好","analysis":"可能会大赚一笔。"}
         * health : {"index":5,"grade":"凶","analysis":"身体可能发炎，红肿。"}
         */

        public long timeStart;
        public long timeEnd;
        public int totalIndex;
        public String totalAnalysis;
        public long time;
        public List<Integer> number;
        public String color;
        public String moneyDirection;
        public Data love;
        public Data work;
        public Data money;
        public Data health;
        /**
         * This grade is separate from each Data.grade and does not appear in the sample, so it
         * stays null unless a payload carries it.
         */
        public String grade;
        public String luckyColor;
        public String luckyNum;
        public String luckyDay;
    }

    /**
     * index and grade arrive separately, and nothing here derives one from the other; in the
     * sample index runs from 1 to 9.
     */
    public class Data {
        /**
         * index : 4
         * grade : 一般
         * analysis : 感情状态平平。你需要努力寻找那个与你气场相投的人，然后才有可以触碰到爱情的机会。
         */

        public int index;
        public String grade;
        public String analysis;
    }
}
