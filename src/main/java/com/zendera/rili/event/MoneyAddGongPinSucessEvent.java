/*
 * Bundles an AddGongPinEntity, a GongPinEntity.Detail and a page type in public fields set after
 * construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.GongPinEntity;

public class MoneyAddGongPinSucessEvent {
    public AddGongPinEntity addGongPinEntity;
    public GongPinEntity.Detail detail;
    public int pageType;
}
