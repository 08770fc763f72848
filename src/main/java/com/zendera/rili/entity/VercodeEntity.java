/*
 * Holds a verification-code response: an int result code and a retry countdown, both read-only.
 * toString prints both values.
 */
package com.zendera.rili.entity;

public class VercodeEntity {
    private int code;
    private int retry_count_down;

    public int getCode() {
        return code;
    }

    public int getRetry_count_down() {
        return retry_count_down;
    }


    @Override
    public String toString() {
        return "VercodeEntity{" +
                "code=" + code +
                ", retry_count_down=" + retry_count_down +
                '}';
    }
}
