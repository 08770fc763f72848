/*
 * Wraps a list of QiYuanSlideEntity items together with a long interval_time value.
 */
package com.zendera.rili.entity;

import java.util.List;

public class QiYuanSlideBaseEntity {

    public long interval_time;
    public List<QiYuanSlideEntity> items;


}
