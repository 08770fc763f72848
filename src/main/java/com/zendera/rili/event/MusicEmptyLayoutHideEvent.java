/*
 * Carries no data; receivers act on its type alone.
 */
package com.zendera.rili.event;

public class MusicEmptyLayoutHideEvent {
}
