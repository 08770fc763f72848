/*
 * Groups offering Detail records into five lists by field name. Each Detail is a static,
 * Serializable record holding pricing, score and availability fields, plus two checks derived from
 * videoflag and paytype.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class GongPinEntity {


    public List<Detail> lazhu, xiang, guo, hua, shui;

    public static class Detail implements Serializable {

        public String name;
        public String type;
        public String tributeid;
        public String intro;
        public String paytype;
        public String timedesc;
        public int order;
        public int paynum;
        public int gdscore;
        public int num;
        public int videoflag;
        public long ttl;
        public String godid;

        /**
         * Only the exact value 1 counts; 0, negatives and any other number give false.
         */
        public boolean isCanVideo() { // 是否可以看视频获取
            return videoflag == 1;
        }

        /**
         * Calling equals on the constant already yields false for null, and the match is
         * case-sensitive, so "Money" gives false.
         */
        public boolean isCanMoneyPay() {
            return paytype != null && "money".equals(paytype);
        }

        /**
         * Prints every field except ttl.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", tributeid='" + tributeid + '\'' +
                    ", intro='" + intro + '\'' +
                    ", paytype='" + paytype + '\'' +
                    ", timedesc='" + timedesc + '\'' +
                    ", order=" + order +
                    ", paynum=" + paynum +
                    ", gdscore=" + gdscore +
                    ", num=" + num +
                    ", videoflag=" + videoflag +
                    ", godid='" + godid + '\'' +
                    '}';
        }
    }

}
