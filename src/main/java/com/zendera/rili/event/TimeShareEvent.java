/*
 * Holds a photo, a Bitmap and an int type, all public and unset until assigned.
 */
package com.zendera.rili.event;

import android.graphics.Bitmap;
import com.zendera.rili.entity.TimePhotoEntity;

public class TimeShareEvent {
    public TimePhotoEntity.Photo mPhoto;
    public Bitmap mBitmap;
    public int type;
}
