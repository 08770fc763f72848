/*
 * Carries no data; its type alone is the whole message.
 */
package com.zendera.rili.event;

public class AddRemindEvent {
}
