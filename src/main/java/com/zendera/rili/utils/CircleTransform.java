/*
 * Cuts the centred square of a bitmap to an anti-aliased circle for Glide. The static circle
 * helper can also add a ring and is shared with CircleBorderTransform. The class has no fields, so
 * every instance is equal and writes the same cache key.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation: the centre square of the picture cut to a circle (avatars).
 */
public class CircleTransform extends BitmapTransformation {
    private static final byte[] ID = "com.zendera.rili.utils.CircleTransform".getBytes();

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return circle(pool, toTransform, 0, 0);
    }

    /** The circle, with a ring of borderWidth pixels in borderColor around it when borderWidth > 0. */
    static Bitmap circle(BitmapPool pool, Bitmap source, int borderWidth, int borderColor) {
        // The output side is the source's shorter side, so a 300x200 source gives a 200x200 bitmap
        // whatever outWidth and outHeight ask for.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Nothing is painted outside the circle, so the bitmap must carry alpha for those corners
        // to stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // The shader is shifted so the centre square starts at the origin; for a 300x200 source
        // the translation is (-50, 0).
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        float r = size / 2f;
        // The picture circle is inset by the ring width, so with size 200 and borderWidth 6 its
        // radius is 94.
        canvas.drawCircle(r, r, r - borderWidth, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so radius r minus half the width puts the 6-pixel
            // ring between 94 and 100, touching the picture and ending at the bitmap edge.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
