/*
 * Bundles two light records, a wish-detail video flag and a page type in public fields set after
 * construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;

public class AddOilSucessEvent {
    public LightInfoEntity lightInfoEntity;
    public LightTimeEntity lightTimeEntity;
    public boolean isWishDetailVideoAddOil;
    public int pageType;
}
