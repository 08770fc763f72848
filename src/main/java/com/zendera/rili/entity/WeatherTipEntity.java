/*
 * Holds a tip count and a list of img, link and title entries; count is set on its own, so it need
 * not equal list.size().
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeatherTipEntity {

    public int count;
    public List<TipEntity> list;

    public class TipEntity {
        public String img;
        public String link;
        public String title;
    }
}
