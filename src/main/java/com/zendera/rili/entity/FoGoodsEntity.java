/*
 * Holds a page of FoGood items with a count and paging numbers. FoGood is a non-static inner
 * class, so each one is created through an outer FoGoodsEntity, and its isClick flag starts false.
 */
package com.zendera.rili.entity;

import java.util.List;

public class FoGoodsEntity {

    public List<FoGood> list;
    public int count;
    public int currentPage;
    public int hasMorePage;
    public int nextPage;

    public class FoGood {
        public String layout; // layout1的是一图 2位多图
        public String link;
        public String title;
        public String pubDateStr;
        public String sourceName;
        public String subtitle;
        public String views;
        public int imageCounts;
        public List<String> imageLists;

        public boolean isClick = false;

        /**
         * Prints every field, including isClick; imageLists uses the list's own toString, and null
         * fields print as null.
         */
        @Override
        public String toString() {
            return "FoGood{" +
                    "layout='" + layout + '\'' +
                    ", link='" + link + '\'' +
                    ", title='" + title + '\'' +
                    ", pubDateStr='" + pubDateStr + '\'' +
                    ", sourceName='" + sourceName + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", views='" + views + '\'' +
                    ", imageCounts=" + imageCounts +
                    ", imageLists=" + imageLists +
                    ", isClick=" + isClick +
                    '}';
        }
    }

}
