/*
 * Wraps a list of lifestyle entries, each holding title, brf, txt and type strings.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeatherLifeStyleEntity {


    public List<LifeStyle> lifestyles;

    public class LifeStyle {
        public String title ;
        public String brf;
        public String txt ;
        public String type ;
    }
}
