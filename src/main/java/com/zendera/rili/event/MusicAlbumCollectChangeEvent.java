/*
 * Carries one FoMusicAlbumEntity in a public field set after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.FoMusicAlbumEntity;

public class MusicAlbumCollectChangeEvent  {
    public FoMusicAlbumEntity foMusicAlbumEntity;
}
