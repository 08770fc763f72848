/*
 * Glide transformation that redraws a bitmap at its own size with corners rounded by a fixed pixel
 * radius, leaving the cut-off corners transparent. The radius is its only state. equals, hashCode
 * and the disk-cache key all depend on it, so instances with the same radius share cache entries.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: the picture with its corners rounded by radius pixels.
 */
public class CornerTransform extends BitmapTransformation {
    private static final byte[] ID = "com.zendera.rili.utils.CornerTransform".getBytes();
    private final float radius;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The result keeps the source's dimensions; outWidth and outHeight play no part.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // With no local matrix the shader puts each source pixel at the same place, so the rounded
        // rectangle over the full bounds copies the picture and clips only the corners.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return CornerTransform.class.getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes into the digest as its four float bytes, in ByteBuffer's default
        // big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
