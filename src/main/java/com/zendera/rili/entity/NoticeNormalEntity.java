/*
 * One page of NoticeEntity items with current and next page numbers and an int more-pages flag.
 */
package com.zendera.rili.entity;

import java.util.List;

public class NoticeNormalEntity {
    public int currentPage;
    public int nextPage;
    public int hasMorePages;
    public List<NoticeEntity> list;
}
