/*
 * Holds a wish summary with a wish count, rank, score and a list of entries. Each entry classifies
 * itself through helpers that compare its type or subtype with fixed lowercase strings. isFo
 * matches "fo", isDeng matches "deng" and isGroupLight matches "light_group_data".
 */
package com.zendera.rili.entity;

import java.util.List;

public class MyQiYuanEntity {
    /**
     * wishnum : 2
     * gdrank : 0
     * items : [{"subtype":"visitor","type":0,"img":"示例用户_40960_1553760650_5c947eec7d85a.jpg","title":"示例用户","own":0,"num":"906","time":"1553760650","wish":"受苦受难,回向六道。玉皇大帝","url":""},{"subtype":"light_bless","type":0,"img":"示例用户_40960_1553760650_5c947eec7d85a.jpg","title":"能源888","own":0,"num":"205","time":"1553760650","wish":"慈悲为怀,救苦救难。《转灵经》坚信-否极泰来-必有转机。玉皇大帝","url":""}]
     * gdscore : 12000
     */

    public int wishnum;
    public int gdrank;
    public int gdscore;
    public List<QiYuanItemEntity> items;

    /**
     * This is a non-static inner class, so every entry needs an enclosing MyQiYuanEntity instance.
     */
    public class QiYuanItemEntity {
        /**
         * subtype : visitor
         * type : 0
         * img : 示例用户_40960_1553760650_5c947eec7d85a.jpg
         * title : 示例用户
         * own : 0
         * num : 906
         * time : 1553760650
         * wish : 受苦受难,回向六道。玉皇大帝
         * url :
         * <p>
         * 拥有权益文描：前 50 名供灯，拥有符合条件的个性签名展示，此标签将在供养结束后永久展示。
         */

        public String subtype;
        /**
         * type is a String even though the sample shows 0. A value of "0" or "FO" makes both isFo
         * and isDeng return false, because the comparison is exact and case-sensitive.
         */
        public String type;
        public String img;
        public String title;
        public int own;
        public int num;
        public String time;
        public String wish;
        public String url;
        public String buttontitle;//神愿标题


        public boolean isFo() {
            return !(type == null || "".equals(type)) && type.equals("fo");
        }

        public boolean isDeng() {
            return !(type == null || "".equals(type)) && type.equals("deng");

        }
        //分组点灯：subtype = light_group_data
        public boolean isGroupLight() {
            // A null or empty subtype returns false before equals is reached, and only the exact
            // string "light_group_data" returns true.
            return !(subtype == null || "".equals(subtype)) && subtype.equals("light_group_data");
        }

    }

}
