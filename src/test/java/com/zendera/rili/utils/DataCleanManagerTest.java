/*
 * Checks cache sizing and clearing in the app's cache directory under a plain Application. A
 * 1024-byte file at the top and a 512-byte file in a subfolder total 1536 bytes, which reads
 * 1.50KB, so nested files are counted. After clearing, the size reads 0B while the cache directory
 * itself still exists. Formatting 2×1024×1024 bytes shows the MB unit.
 */
package com.zendera.rili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataCleanManagerTest {

    @Test
    public void cacheSizeCountsNestedFilesAndClearingEmptiesTheFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File sub = new File(context.getCacheDir(), "glide");
        sub.mkdirs();
        write(new File(context.getCacheDir(), "a.bin"), 1024);
        write(new File(sub, "b.bin"), 512);
        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        assertEquals("0B", DataCleanManager.getTotalCacheSize(context));
        assertTrue(context.getCacheDir().exists());
        assertEquals("2.00MB", DataCleanManager.getFormatSize(2L * 1024 * 1024));
    }

    /**
     * Only the file length matters, so the content is all zero bytes; try-with-resources closes
     * the stream.
     */
    private static void write(File f, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }
}
