/*
 * Callback that receives a BaseEntity wrapping a list of AllPeopleLook results.
 */
package com.zendera.rili.interf;

import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.BaseEntity;

import java.util.List;

public interface OnGetInfoDataListener {
    void onInfoData(BaseEntity<List<AllPeopleLook>> result);
}
