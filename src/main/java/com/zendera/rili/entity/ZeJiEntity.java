/*
 * Holds a version, a last_update value and a list of ZeJiItem entries, each with a Title and
 * Keywords.
 */
package com.zendera.rili.entity;

import java.util.List;

public class ZeJiEntity {

    public long version;
    public long last_update;

    public List<ZeJiItem> items;



    public static class ZeJiItem {
       public String Title;
       public String Keywords;
       public ZeJiItem() {
       }
       /**
        * Sets only Title, so Keywords stays null.
        */
       public ZeJiItem(String Title) {
                       this.Title = Title;
       }
    }



}
