/*
 * Holds a count and a list of FoMusicAlbumEntity; count is separate and is never checked against
 * the list size.
 */
package com.zendera.rili.entity;

import java.util.List;

public class MusicAlbumCollectEntity {
    public int count;
    public List<FoMusicAlbumEntity> list;
}
