package com.zendera.rili.downloadlibrary.core;

import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry.DownloadStatus;
import com.zendera.rili.downloadlibrary.utilities.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One run of a download, on a worker thread: ConnectThread asks the server for the length and
 * whether it takes byte ranges, then the file is fetched, from where it stopped when the server
 * and the entry allow ranges and the length is unchanged, else from the start. Each change of
 * status, and the progress about every 500 ms, goes to the listener; the entry itself is left to
 * the listener to change.
 */
public class DownloadTask implements Runnable, ConnectThread.ConnectListener {

    public interface Listener {
        void onChanged(DownloadTask task, DownloadStatus status, int currentLength, int totalLength);
    }

    private DownloadEntry mEntry;
    private Listener mListener;
    private String mUrl;
    private String mFilePath;
    private boolean mSupportRange;
    private int mCurrent;
    private int mTotal;
    private volatile boolean mPaused;

    public DownloadTask(DownloadEntry entry, Listener listener) {
        mEntry = entry;
        mListener = listener;
        mUrl = entry.url;
        mFilePath = entry.filePath;
        mSupportRange = entry.isSupportRange;
        mCurrent = entry.currentLength;
        mTotal = entry.totalLength;
    }

    public DownloadEntry getEntry() {
        return mEntry;
    }

    /**
     * Stops the transfer at the next block; the entry then ends paused.
     */
    public void pause() {
        mPaused = true;
    }

    @Override
    public void run() {
        mListener.onChanged(this, DownloadStatus.connecting, mCurrent, mTotal);
        new ConnectThread(mUrl, this).run();
    }

    @Override
    public void onConnected(boolean supporteds, int total) {
        File file = new File(mFilePath);
        boolean append = supporteds && mSupportRange && mTotal == total && file.exists();
        mCurrent = append ? (int) file.length() : 0;
        mTotal = total;
        DownloadStatus status;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(Constants.CONNECT_TIME);
            connection.setReadTimeout(Constants.READ_TIME);
            if (append) {
                connection.setRequestProperty("Range", "bytes=" + mCurrent + "-");
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                mListener.onChanged(this, DownloadStatus.downloading, mCurrent, mTotal);
                byte[] buffer = new byte[8192];
                long lastReport = System.currentTimeMillis();
                int n;
                while (!mPaused && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    mCurrent += n;
                    if (System.currentTimeMillis() - lastReport >= 500) {
                        lastReport = System.currentTimeMillis();
                        mListener.onChanged(this, DownloadStatus.downloading, mCurrent, mTotal);
                    }
                }
            }
            status = mPaused ? DownloadStatus.pause : DownloadStatus.complete;
        } catch (IOException e) {
            status = DownloadStatus.error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        mListener.onChanged(this, status, mCurrent, mTotal);
    }

    @Override
    public void onError(String msg) {
        mListener.onChanged(this, DownloadStatus.error, mCurrent, mTotal);
    }
}
