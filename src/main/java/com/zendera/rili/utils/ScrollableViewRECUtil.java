/*
 * Empty utility class with no fields or methods.
 */
package com.zendera.rili.utils;

public class ScrollableViewRECUtil {

}
