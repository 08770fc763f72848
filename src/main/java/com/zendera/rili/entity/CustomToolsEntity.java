/*
 * Wraps a list of tool views in a single list field, which stays null until it is assigned.
 */
package com.zendera.rili.entity;

import java.util.List;

public class CustomToolsEntity {
    public List<ToolViewEntity> list;
}
