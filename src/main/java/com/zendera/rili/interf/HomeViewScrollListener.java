/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.zendera.rili.interf;

public interface HomeViewScrollListener {
}
