/*
 * Holds read-only summary text and a Rainfall list. There are no setters, so the values only
 * arrive by direct field assignment, for example through reflection.
 */
package com.zendera.rili.entity;

import java.util.List;

public class MinutelyEntity {
    public String getSummary() {
        return summary;
    }

    private String summary;

    public List<Rainfall> getMinutely() {
        return minutely;
    }

    private List<Rainfall> minutely;

}
