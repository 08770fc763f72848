/*
 * One page of FoGood entries with paging fields. hasMorePage and nextPage are ints, and count is
 * kept apart from the list. Each FoGood describes one entry: link, date text, title, layout,
 * source, subtitle, view count text, images and an isClick flag.
 */
package com.zendera.rili.entity;

import java.util.List;

public class AlmanacGoodsEntity {
    public int currentPage;
    public int hasMorePage;
    public int nextPage;
    public int count;
    public List<FoGood> list;

    /**
     * A non-static inner class, so in plain Java each FoGood is created through an existing
     * AlmanacGoodsEntity and keeps a reference to it.
     */
    public class FoGood {
        public String link;
        public String pubDateStr;
        public String title;
        public String layout;
        public String sourceName;
        public String subtitle;
        public String views;
        public int imageCounts;
        public List<String> imageLists;
        public boolean isClick;

        /**
         * Prints every FoGood field, including isClick.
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
