/*
 * Callbacks for dream search: search results, loaded search history as DreamEntity items, and
 * confirmation that the history was cleared.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.sqlite.DreamEntity;

import java.util.List;

public interface DreamSearchInterface {

     void onCleanSearchHistoryComplete();
    void onLoadSearchHistory(List<DreamEntity> dreamEntities);
    void onSearchComplete(List<DreamEntity> dreamEntities);
}
