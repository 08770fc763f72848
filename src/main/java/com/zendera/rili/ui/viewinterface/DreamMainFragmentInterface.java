/*
 * Callbacks a dream screen implements to receive loaded data: the category list as DreamTypeEntity
 * items, and DreamEntity lists for a type and for hot entries.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamTypeEntity;

import java.util.List;

public interface DreamMainFragmentInterface {
    void LoadDreamCategoryComplete(List<DreamTypeEntity> dreamTypeEntities);
    void LoadDreamTypeComplete(List<DreamEntity> dreamEntities);
    void LoadHotDreamComplete(List<DreamEntity> dreamEntities);
}
