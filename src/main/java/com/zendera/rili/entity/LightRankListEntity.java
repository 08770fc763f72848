/*
 * One page of ranked lights: current and next page numbers, an int hasMore flag and the
 * LightInfoEntity entries.
 */
package com.zendera.rili.entity;

import java.util.List;

public class LightRankListEntity{

    public int currentPage;
    public int nextPage;
    public int hasMore;
    public List<LightInfoEntity> list;
}
