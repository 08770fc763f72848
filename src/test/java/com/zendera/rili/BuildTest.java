/*
 * Checks that the app-name string, read through the generated R class, has the expected value, so
 * the app's own built resources are the ones loaded under Robolectric.
 */
package com.zendera.rili;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesComeFromTheBuiltApk() {
        assertEquals("万年历", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
