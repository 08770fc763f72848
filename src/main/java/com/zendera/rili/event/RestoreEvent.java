/*
 * Empty class; an instance carries nothing beyond its own type.
 */
package com.zendera.rili.event;

public class RestoreEvent {
}
