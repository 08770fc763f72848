/*
 * Holds a list of Special entries, each with a title, subtitle, image and link.
 */
package com.zendera.rili.entity;

import java.util.List;

public class SpecialInfoEntity {

    public List<Special> list;

    public class Special {
        public String title;
        public String subtitle;
        public String img;
        public String link;
    }
}
