package com.zendera.rili.utils;

import android.graphics.Bitmap;

/**
 * Blurs a picture: it is shrunk to a quarter, box-blurred twice each way, and scaled back up.
 */
public class FastBlur {

    public static Bitmap blur(Bitmap source) {
        return blur(source, 12);
    }

    /** radius is in pixels of the full-size picture. */
    public static Bitmap blur(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int r = Math.max(1, Math.round(radius / 4));
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            px = boxBlur(px, w, h, r);
            px = boxBlur(px, h, w, r);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, source.getWidth(), source.getHeight(), true);
    }

    /** Blurs each row of a w x h picture over 2r+1 pixels; the result is transposed (h x w). */
    private static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int a = 0, rs = 0, g = 0, b = 0, row = y * w;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24; rs += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (rs / div) << 16 | (g / div) << 8 | (b / div);
                int pOut = in[row + Math.max(0, x - r)], pIn = in[row + Math.min(w - 1, x + r + 1)];
                a += (pIn >>> 24) - (pOut >>> 24);
                rs += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
        return out;
    }
}
