/*
 * Carries a resource zip record set once by the constructor; with no setter, getResourceZipEntity
 * always returns that same reference.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ResourceZipEntity;

public class DownloadWeatherBgReadyEvent {

    private ResourceZipEntity resourceZipEntity;

    public ResourceZipEntity getResourceZipEntity() {
        return resourceZipEntity;
    }

    public DownloadWeatherBgReadyEvent(ResourceZipEntity resourceZipEntity) {
        this.resourceZipEntity = resourceZipEntity;
    }
}
