/*
 * Wraps one string field, cid.
 */
package com.zendera.rili.entity;

public class CityIdEntity {
    public String cid;
}
