/*
 * A titled block of HaowuItemEntity items with a description.
 */
package com.zendera.rili.entity;

import java.util.List;

/**
 * 首页好物
 */
public class HomeHaowuEntity {
    public String title;
    public String desc;

    public List<HaowuItemEntity> items;

}
