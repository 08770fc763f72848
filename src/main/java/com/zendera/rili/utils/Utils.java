/*
 * Offers static helpers to download a URL into a directory on a worker thread, to read a whole
 * file as UTF-8 text, and to write a bitmap as a JPEG and then show a toast. Downloads share one
 * OkHttp client that the first download creates, and each download reports through
 * DownloadInterface.ready exactly once.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.zendera.rili.constant.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files: downloading a resource package, reading a text file, saving a shared picture.
 */
public class Utils {

    public interface DownloadInterface {
        void ready(boolean success);
    }

    private static OkHttpClient client;

    /**
     * Downloads url to dir/fileName on a background thread, then calls ready on that thread. A
     * failed download leaves no file.
     */
    public static void downloadFile(Context context, final String url, final String fileName, final DownloadInterface listener, final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(dir, fileName);
                // Stays false unless the final rename succeeds, so an exception, a non-success
                // response or a missing body all report failure.
                boolean ok = false;
                try {
                    if (client == null) {
                        client = new OkHttpClient();
                    }
                    target.getParentFile().mkdirs();
                    // Bytes go to a sibling file first, for example dir/a.zip is written as
                    // dir/a.zip.part, so the target only appears once the body has been fully
                    // copied.
                    File part = new File(target.getPath() + ".part");
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                                byte[] buf = new byte[8192];
                                int n;
                                // The test stops on -1 at end of stream and also on a zero-length
                                // read.
                                while ((n = in.read(buf)) > 0) {
                                    out.write(buf, 0, n);
                                }
                            }
                            // Any earlier copy at the target is discarded before the rename moves
                            // the new file into place.
                            target.delete();
                            ok = part.renameTo(target);
                        }
                    } finally {
                        // Runs on every path; after a successful rename the part path no longer
                        // exists, so this only removes leftovers from failed or partial writes.
                        part.delete();
                    }
                } catch (Exception e) {
                    CustomLog.e("download " + url + " failed: " + e.getMessage());
                }
                // Runs on the worker thread, so a listener that touches views must switch to the
                // UI thread itself.
                if (listener != null) {
                    listener.ready(ok);
                }
            }
        }).start();
    }

    /** The whole file as text, or null when it can't be read. */
    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length at this moment; if the file grows later,
            // only that many bytes are returned.
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0, n;
            // A single read may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // off limits decoding to the bytes actually read, which matters if the file shrank.
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the picture as name.jpg in the app's picture folder, lets the gallery see it, and says how it went. */
    public static void saveImage(Context context, Bitmap bitmap, String name) {
        boolean ok = false;
        // With no bitmap or no folder nothing is written, but the failure toast is still shown.
        if (bitmap != null && Constant.FILE_CACHE_LOCAL != null) {
            Constant.FILE_CACHE_LOCAL.mkdirs();
            File file = new File(Constant.FILE_CACHE_LOCAL, name + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting, and ok takes the result of compress.
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                CustomLog.e("save image failed: " + e.getMessage());
            }
        }
        Toast.makeText(context, ok ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
