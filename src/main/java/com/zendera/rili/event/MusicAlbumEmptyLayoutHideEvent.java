/*
 * Has no members; only its type carries the signal.
 */
package com.zendera.rili.event;

public class MusicAlbumEmptyLayoutHideEvent {
}
