/*
 * Carries one FestivalData object, set at construction and readable only through getData, with no
 * setter.
 */
package com.zendera.rili.event;

import cn.aigestudio.datepicker.entities.FestivalData;

public class FestivalDataUpdateEvent {

    private FestivalData data;

    public FestivalDataUpdateEvent(FestivalData data) {
        this.data = data;
    }

    public FestivalData getData() {
        return data;
    }
}
