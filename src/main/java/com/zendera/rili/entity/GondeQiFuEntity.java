/*
 * Carries a single message string, which is null until it is assigned.
 */
package com.zendera.rili.entity;

public class GondeQiFuEntity {
    public String msg;
}
