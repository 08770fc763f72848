/*
 * The constructor sets only bitmap; bitmap_air and bitmap_warnning stay null until assigned.
 */
package com.zendera.rili.event;

import android.graphics.Bitmap;

public class WeatherShotCutSucessEvent {
    public Bitmap bitmap;
    public Bitmap bitmap_air;
    public Bitmap bitmap_warnning;

    public WeatherShotCutSucessEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
