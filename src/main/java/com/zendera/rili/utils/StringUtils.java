/*
 * Null and zero-length strings are empty; whitespace-only strings are not.
 */
package com.zendera.rili.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
