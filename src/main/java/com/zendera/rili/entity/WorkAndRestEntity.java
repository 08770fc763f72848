/*
 * Holds two string lists, ban and xiu, and a ver string.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WorkAndRestEntity {

    public List<String> ban;
    public List<String> xiu;
    public String ver;
}
