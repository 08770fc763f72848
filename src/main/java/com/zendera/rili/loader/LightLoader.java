/*
 * Holds one static LinearLayout-free list of LightInfoEntity shared by the whole process; the
 * getter returns the stored reference, which is null until the setter first runs.
 */
package com.zendera.rili.loader;

import com.zendera.rili.entity.LightInfoEntity;

import java.util.List;

public class LightLoader {

    public static List<LightInfoEntity> cacheEntities;

    public static List<LightInfoEntity> getCacheEntities() {
        return cacheEntities;
    }

    public static void setCacheEntities(List<LightInfoEntity> cacheEntities) {
        LightLoader.cacheEntities = cacheEntities;
    }

}
