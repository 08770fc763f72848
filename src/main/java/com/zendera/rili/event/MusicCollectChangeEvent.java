/*
 * Carries one FoMusicEntity in a public field set after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.FoMusicEntity;

public class MusicCollectChangeEvent {
    public FoMusicEntity foMusicEntity;
}
