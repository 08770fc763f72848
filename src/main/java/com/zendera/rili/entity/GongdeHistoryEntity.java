/*
 * Holds a page of merit history items; createtime is an int, and createtimeformat holds a separate
 * string form of it.
 */
package com.zendera.rili.entity;

import java.util.List;

/**
 * 历史功德记录实体
 */
public class GongdeHistoryEntity {

    public int currentPage;
    public int hasMorePages;
    public List<GongdeItem> items;

    public class GongdeItem {
        public String title;
        public int score;
        public int createtime;
        public String createtimeformat;
    }

}
