/*
 * One page of tracks together with an album record and paging numbers.
 */
package com.zendera.rili.entity;

import java.util.List;

public class FoMusicAlbumListEntity {

    public int currentPage;
    public int hasMorePage;
    public int nextPage;
    public FoMusicAlbumEntity albuminfo;
    public List<FoMusicEntity> list;
}
