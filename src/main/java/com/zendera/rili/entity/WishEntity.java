/*
 * Holds one page of MyWishEntity items, its page number and a more-pages flag.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WishEntity {

    public int currentPage;


    public int hasMorePages;//1有更多数据  0没有更多数据

    public List<MyWishEntity> list;

}
