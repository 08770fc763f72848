/*
 * A list of slides plus an interval_time value held as a long.
 */
package com.zendera.rili.entity;

import java.util.List;

public class HomeSlideBaseEntity {

    public long interval_time;
    public List<HomeSlideEntity> items;
}
