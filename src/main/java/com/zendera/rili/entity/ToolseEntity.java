/*
 * Holds two lists of ToolViewEntity: the regular tools and the suanming items, kept apart.
 */
package com.zendera.rili.entity;

import java.util.List;

public class ToolseEntity {
    //    原工具数据
    public List<ToolViewEntity> tools;
    //    算命数据单独放
    public List<ToolViewEntity> suanming;
}
