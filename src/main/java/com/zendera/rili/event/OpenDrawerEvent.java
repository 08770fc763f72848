/*
 * An empty class whose type alone is the message.
 */
package com.zendera.rili.event;

public class OpenDrawerEvent {
}
