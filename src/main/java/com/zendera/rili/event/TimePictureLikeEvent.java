/*
 * Holds one TimePhotoEntity.Photo in a public field, null until assigned.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.TimePhotoEntity;

public class TimePictureLikeEvent {
    public TimePhotoEntity.Photo photo;
}
