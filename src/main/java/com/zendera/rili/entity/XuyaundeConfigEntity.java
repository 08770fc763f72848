/*
 * Holds configuration values: an int total, a tipcontent text, two string lists and a list of
 * Huanyuan tiers, each tier pairing a money amount with a gdscore and a payid.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class XuyaundeConfigEntity {

    /**
     * qingdengzongrenshu : 3000
     * shouyepaomadeng : ["xxxxxx","yyyyy","aaaa","dddd"]
     * renqipaomadeng : ["xxxxxx","yyyyy","aaaa","dddd"]
     * huanyuan : [{"money":100,"gdscore":1}]
     */

    public int qingdengzongrenshu;
    public String tipcontent;
    public List<String> shouyepaomadeng;
    public List<String> renqipaomadeng;
    public List<Huanyuan> huanyuan;

    public class Huanyuan implements Serializable {
        /**
         * money : 100           金额
         * moneydesc:说明
         * gdscore : 1           兑换得的乾坤印数量
         * payid
         */

        public int money;
        public String moneydesc;
        public int gdscore;
        public String payid;

        /**
         * Prints money, moneydesc and gdscore but leaves out payid, so two tiers that differ only
         * in payid print alike. The sample tier prints as Huanyuan{money=100, moneydesc='null',
         * gdscore=1}.
         */
        @Override
        public String toString() {
            return "Huanyuan{" +
                    "money=" + money +
                    ", moneydesc='" + moneydesc + '\'' +
                    ", gdscore=" + gdscore +
                    '}';
        }
    }
}
