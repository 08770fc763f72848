/*
 * An empty marker class; its type is the only signal.
 */
package com.zendera.rili.event;

public class CheckPullEvent {
}
