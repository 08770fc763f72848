/*
 * A desc text plus a list of Kit entries, each a title and url pair, all as public fields.
 */
package com.zendera.rili.entity;

import java.util.List;

public class KitEntity {
    public String desc;
    public List<KitEntity.Kit> items;

    public static class Kit {
        public String title;
        public String url;
    }
}
