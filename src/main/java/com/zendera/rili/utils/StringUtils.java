package com.zendera.rili.utils;

/**
 * Text checks (DateUtil.isSection).
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
