/*
 * Pairs a background string with a list of digest sections.
 */
package com.zendera.rili.entity;

import java.util.List;

public class DigestAllEntity {

    public String bg;
    public List<DigestEntity> list;

}
