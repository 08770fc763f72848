/*
 * Empty class with no fields or methods.
 */
package com.zendera.rili.loader;

public class AdLoader {
}
