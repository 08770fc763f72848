/*
 * Carries no fields; receivers react to the type alone.
 */
package com.zendera.rili.event;

public class CloseWeekLightEvent {
}
