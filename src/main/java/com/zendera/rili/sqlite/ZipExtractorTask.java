/*
 * Unpacks a zip archive into a directory as an Android background task and counts the bytes
 * written. The constructor resolves both paths and creates the output directory. doInBackground
 * then runs unzip, which first sums the declared entry sizes and publishes that total with a
 * starting progress of 0. It then copies each file entry through copy into a
 * ProgressReportingOutputStream, which adds each written chunk to the shared mProgress counter and
 * publishes the running total, so progress accumulates across all entries. A ZipException or
 * IOException ends the run with a result of -1.
 */
package com.zendera.rili.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Extracts every file entry of the zip into the output directory on a background thread and
 * returns the total number of bytes copied, or -1 when the extraction fails.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

    private final String TAG = "ZipExtractorTask";

    private final File mInput;
    private final File mOutput;

    /**
     * Bytes written so far across all extracted entries; only ProgressReportingOutputStream.write
     * updates it.
     */
    private int mProgress = 0;

    private final Context mContext;

    private boolean mReplaceAll;
    /**
     * When true, each successfully extracted file sets the dream_type_zip_db preference to 1.
     */
    private boolean isSdCorddB=false;

    public ZipExtractorTask(String in, String out, Context context,
                            boolean replaceAll ,boolean isSdCorddB) {
        this.isSdCorddB=isSdCorddB;
        mInput = new File(in);
        mOutput = new File(out);
        // A failed mkdirs is only logged, and construction continues.
        if (!mOutput.exists()) {
            if (!mOutput.mkdirs()) {
                Log.e(TAG, "Failed to make directories:"
                        + mOutput.getAbsolutePath());
            }
        }
        mContext = context;
        mReplaceAll = replaceAll;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return unzip();
    }

    private long unzip() {
        long extractedSize = 0L;
        Enumeration<? extends ZipEntry> entries;
        ZipFile zip = null;
        try {
            zip = new ZipFile(mInput);
            long uncompressedSize = getOriginalSize(zip);
            // Two values: current progress 0 and the total expected bytes narrowed to int; later
            // updates carry only the running byte count.
            this.publishProgress(0, (int) uncompressedSize);
            entries = zip.entries();
            // The trailing separator keeps sibling folders out of the prefix check: with output
            // /data/out the root is /data/out/, so an entry ../out2/x resolving to /data/out2/x
            // fails startsWith and is skipped.
            String outputRoot = mOutput.getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are not created on their own; their folders appear when a
                // contained file's missing parent is created below.
                if (entry.isDirectory()) {
                    continue;
                }
                File destination = new File(mOutput, entry.getName());
                // Skip entries that would be written outside the output directory
                if (!destination.getCanonicalPath().startsWith(outputRoot)) {
                    Log.e(TAG, "skip=" + entry.getName());
                    continue;
                }
                if (!destination.getParentFile().exists()) {
                    Log.e(TAG, "make=" + destination.getParentFile().getAbsolutePath());
                    destination.getParentFile().mkdirs();
                }
                ProgressReportingOutputStream outStream = new ProgressReportingOutputStream(
                        destination);
                // copy closes both the entry stream and outStream through its buffered wrapper, so
                // the close below repeats it, which has no effect on an already closed stream.
                long copied = copy(zip.getInputStream(entry), outStream);
                outStream.close();
                // copy reports a read or write failure as -1; the partial file is deleted, and the
                // thrown IOException is caught below, so the whole result becomes -1 while files
                // extracted earlier stay on disk.
                if (copied < 0) {
                    destination.delete();
                    throw new IOException("Failed to extract " + entry.getName());
                }
                extractedSize += copied;
                CustomLog.e("getDreamDB=end" + System.currentTimeMillis());
                // Set after every extracted file, so one extracted file is enough to record the
                // flag even if a later entry fails.
                if(isSdCorddB){
                    SharePreferenceUtils.getInstance().putConfig("dream_type_zip_db", 1);
                }
            }
        } catch (ZipException e) {
            CustomLog.e("getDreamDB=end" + e.getMessage());
            e.printStackTrace();
            extractedSize = -1;
        } catch (IOException e) {
            CustomLog.e("getDreamDB=end" + e.getMessage());
            e.printStackTrace();
            extractedSize = -1;
        }   finally {
            if (zip!=null){
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return extractedSize;
    }

    /**
     * @param zip
     * @return the file size of the sum of all entries
     */
    private long getOriginalSize(ZipFile zip) {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        long originalSize = 0L;
        ZipEntry ze = null;
        while (entries.hasMoreElements()) {
            ze = entries.nextElement();
            // Entries of unknown size report -1 and are left out, so the total can be lower than
            // the bytes actually written.
            if (ze.getSize() >= 0) {
                originalSize += ze.getSize();
            }
        }
        return originalSize;
    }

    // Utility methods

    private int copy(InputStream input, OutputStream output) {
        // Streams input into output in 8192-byte chunks and returns the byte count, or -1 on any
        // read or write failure; the finally block closes both buffered streams and, through them,
        // the underlying ones.
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);
        int count = 0;
        int n = 0;
        try {
            while ((n = in.read(buffer, 0, 8192)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            count = -1;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    // Inner classes

    private final class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file)
                throws FileNotFoundException {
            super(file);
        }

        /**
         * Only this three-argument write is counted; the BufferedOutputStream in copy writes
         * through it, so progress arrives in chunks of up to 8192 bytes.
         */
        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // Cumulative over all entries: after a 10000-byte file and 500 bytes of the next one,
            // the published value is 10500.
            mProgress += byteCount;
            ZipExtractorTask.this.publishProgress(mProgress);
        }

    }
}
