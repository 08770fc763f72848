/*
 * Pairs a light info record with a light time record, both passed to the constructor and kept in
 * public fields.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;

public class MakeWishSucessEvent {
    public LightInfoEntity lightInfoEntity;
    public LightTimeEntity lightTimeEntity;

    public MakeWishSucessEvent(LightInfoEntity lightInfoEntity, LightTimeEntity lightTimeEntity) {
        this.lightInfoEntity = lightInfoEntity;
        this.lightTimeEntity = lightTimeEntity;
    }
}
