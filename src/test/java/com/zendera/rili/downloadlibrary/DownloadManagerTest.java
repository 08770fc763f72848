/*
 * Serves a 100,000-byte patterned array from a JDK HttpServer on a free loopback port, honoring
 * Range headers. The DownloadManager singleton downloads from it, with entries stored through
 * LitePal. The tests check watcher updates, the stored state and file bytes after a full download,
 * a resume that sends one range request starting from the bytes already on disk, and a pause
 * followed at once by a resume. waitForEnd polls each entry's status while idling the main looper.
 */
package com.zendera.rili.downloadlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry.DownloadStatus;
import com.zendera.rili.downloadlibrary.notify.DataWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An APK download from a local server: progress to the watchers, stored state, resume by range. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * setUp fills each byte with i*31 truncated to a byte, so a resumed file written at the wrong
     * offset shows mismatched bytes. For example, index 9 gives 279, stored as 23.
     */
    private final byte[] apk = new byte[100_000];
    /**
     * Holds every Range header the server received, in order. Requests without a range add
     * nothing.
     */
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String url;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Only the form "bytes=N-" is parsed: substring(6) drops "bytes=" and the end index
            // drops the trailing dash, so "bytes=40000-" gives 40000. Other forms throw.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            if (range != null) ranges.add(range);
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // A range request gets status 206 with the remaining length as the body size. For
            // example, from 40000 that is 60000 bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, apk.length - from);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // LitePal is set up before the manager is obtained, since the tests save and query entries
        // through it.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadEntry entry(String name) {
        DownloadEntry entry = new DownloadEntry();
        entry.setName(name);
        entry.setUrl(url);
        entry.setIsSupportRange(true);
        return entry;
    }

    private void waitForEnd(DownloadEntry entry) throws InterruptedException {
        // Polls up to 500 times at 20 ms each, about 10 s. It stops once the entry's own status is
        // complete or error.
        for (int i = 0; i < 500 && entry.status != DownloadStatus.complete && entry.status != DownloadStatus.error; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last sleep and idle after the loop let updates still posted to the main looper reach
        // the watcher before the assertions read what it saw.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsWithProgressAndStoresTheState() throws Exception {
        final List<DownloadStatus> seen = new ArrayList<>();
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                // Records only changes of status, so seen is the ordered list of distinct
                // statuses.
                if (seen.isEmpty() || seen.get(seen.size() - 1) != entry.getStatus()) seen.add(entry.getStatus());
            }
        });
        DownloadEntry entry = entry("update");
        entry.save();
        assertTrue(manager.add(entry));
        // Adding the same entry again while it is already queued or running returns false.
        assertFalse(manager.add(entry));
        waitForEnd(entry);

        assertEquals(DownloadStatus.complete, entry.status);
        assertEquals(apk.length, entry.getCurrentLength());
        assertEquals(apk.length, entry.getTotalLength());
        assertArrayEquals(apk, Files.readAllBytes(new File(entry.filePath).toPath()));
        assertTrue(seen.contains(DownloadStatus.downloading));
        assertEquals(DownloadStatus.complete, seen.get(seen.size() - 1));
        // The test expects the first stored entry to be this one, now saved with the complete
        // status and the file path.
        DownloadEntry stored = manager.queryDownloadAllEntry().get(0);
        assertEquals(DownloadStatus.complete, stored.status);
        assertEquals(entry.filePath, stored.filePath);
    }

    @Test
    public void resumesFromWhereTheFileStopped() throws Exception {
        DownloadEntry entry = entry("wifi");
        // A file holding the first 40,000 bytes, with status pause and the full total length,
        // mimics an interrupted download. The resume is expected to request "bytes=40000-" and
        // append the remaining 60,000 bytes.
        entry.filePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wifi.apk").getPath();
        try (FileOutputStream out = new FileOutputStream(entry.filePath)) {
            out.write(Arrays.copyOf(apk, 40_000));
        }
        entry.totalLength = apk.length;
        entry.status = DownloadStatus.pause;
        entry.save();
        assertTrue(manager.resume(entry));
        waitForEnd(entry);

        assertEquals(DownloadStatus.complete, entry.status);
        // Exactly one range request was made, starting at the partial file's length.
        assertEquals(Arrays.asList("bytes=40000-"), ranges);
        assertArrayEquals(apk, Files.readAllBytes(new File(entry.filePath).toPath()));
    }

    /** Pause tapped and then continue tapped at once: the download goes on to the end. */
    @Test
    public void pausedAndResumedAtOnceGoesOn() throws Exception {
        DownloadEntry entry = entry("pause");
        entry.save();
        assertTrue(manager.add(entry));
        // Pause and resume are called with no wait between them, yet the entry still ends complete
        // with every byte in place.
        manager.pause(entry);
        assertTrue(manager.resume(entry));
        waitForEnd(entry);

        assertEquals(DownloadStatus.complete, entry.status);
        assertArrayEquals(apk, Files.readAllBytes(new File(entry.filePath).toPath()));
    }
}
