/*
 * Checks mergeBitmap_TB, which stacks one bitmap above another at one common width. With false the
 * result takes the top's 100px width, and the 200×100 bottom scales to 100×50, so the height is
 * 50+50=100. With true it takes the bottom's 200px width, the top scales to 200×100, and the extra
 * 20 is added, so the height is 100+100+20=220. A null bottom returns the top bitmap object
 * itself.
 */
package com.zendera.rili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortCutUtilsTest {

    @Test
    public void mergedPictureTakesTheChosenWidthAndBothScaledHeights() {
        Bitmap top = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Bitmap bottom = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap narrow = ShortCutUtils.mergeBitmap_TB(top, bottom, false, "#ffffffff");
        assertEquals(100, narrow.getWidth());
        assertEquals(100, narrow.getHeight());
        Bitmap wide = ShortCutUtils.mergeBitmap_TB(top, bottom, true, "#00000000", 20);
        assertEquals(200, wide.getWidth());
        assertEquals(220, wide.getHeight());
        assertSame(top, ShortCutUtils.mergeBitmap_TB(top, null, false, "#ffffffff"));
    }
}
