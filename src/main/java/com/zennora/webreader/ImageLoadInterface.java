package com.zennora.webreader;

import android.widget.ImageView;

/**
 * An image loader the host app gives the web reader (ImageLoadManager uses it when set).
 */
public interface ImageLoadInterface {
    void load(ImageView imageView, String url);
}
