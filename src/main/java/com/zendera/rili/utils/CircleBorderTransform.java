/*
 * Glide transformation that reuses CircleTransform.circle to draw a white ring around the circular
 * picture. The ring width is set once at construction by converting 2dp to pixels. equals,
 * hashCode and the disk-cache key all come from that pixel width, so Glide's caches treat two
 * instances with the same width as the same transformation.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation: a circular avatar with a white 2dp ring.
 */
public class CircleBorderTransform extends BitmapTransformation {
    private static final byte[] ID = "com.zendera.rili.utils.CircleBorderTransform".getBytes();
    private final int borderWidth;

    public CircleBorderTransform(Context context) {
        borderWidth = Tools.dp2px(context, 2);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return CircleTransform.circle(pool, toTransform, borderWidth, Color.WHITE);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransform && ((CircleBorderTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return CircleBorderTransform.class.getName().hashCode() * 31 + borderWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The width goes into the digest as a single byte, after the class-name bytes that
        // identify the transformation.
        messageDigest.update((byte) borderWidth);
    }
}
