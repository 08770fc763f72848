/*
 * Gets the TypefaceManager singleton for the application context and checks that each of its five
 * typeface getters returns a non-null font.
 */
package com.zendera.rili.Manager;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceManagerTest {
    @Test
    public void bundledFontsLoad() {
        TypefaceManager manager = TypefaceManager.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(manager.getTypeface_str());
        assertNotNull(manager.getTypeface_num());
        assertNotNull(manager.getTypeface_num2());
        assertNotNull(manager.getTypeface_Temp());
        assertNotNull(manager.getTypeface_light());
    }
}
