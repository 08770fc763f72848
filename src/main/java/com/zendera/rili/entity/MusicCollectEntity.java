/*
 * Holds a count and a list of FoMusicEntity; count is not derived from or checked against the list
 * size.
 */
package com.zendera.rili.entity;

import java.util.List;

public class MusicCollectEntity {


    public int count;
    public List<FoMusicEntity> list;

}
