/*
 * Holds the ids, text and status of one wish, all as strings.
 */
package com.zendera.rili.entity;

public class DelGodWishEntity {
    public String wishid;
    public String userid;
    public String  godid;
    public String wish;
    public String  status;
}
