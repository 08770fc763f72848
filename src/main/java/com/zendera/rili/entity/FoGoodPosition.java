/*
 * One list entry with layout, position, text and image fields; isClick starts false on each new
 * instance.
 */
package com.zendera.rili.entity;

import java.util.List;

public class FoGoodPosition {

    public String layout;
    public String position;
    public String link;
    public String title;
    public String pubDateStr;
    public String sourceName;
    public String subtitle;
    public String views;
    public int imageCounts;
    public List<String> imageLists;

    public boolean isClick = false;
}
