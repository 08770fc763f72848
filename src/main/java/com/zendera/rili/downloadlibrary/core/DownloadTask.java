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
 * status, and the progress about every 500 ms, goes to the listener.
 */
public class DownloadTask implements Runnable, ConnectThread.ConnectListener {

    public interface Listener {
        void onChanged(DownloadTask task, DownloadEntry entry);
    }

    private DownloadEntry mEntry;
    private Listener mListener;
    private volatile boolean mPaused;

    public DownloadTask(DownloadEntry entry, Listener listener) {
        mEntry = entry;
        mListener = listener;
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
        mEntry.status = DownloadStatus.connecting;
        mListener.onChanged(this, mEntry);
        new ConnectThread(mEntry.url, this).run();
    }

    @Override
    public void onConnected(boolean supporteds, int total) {
        File file = new File(mEntry.filePath);
        boolean append = supporteds && mEntry.isSupportRange && mEntry.totalLength == total && file.exists();
        mEntry.currentLength = append ? (int) file.length() : 0;
        mEntry.totalLength = total;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mEntry.url).openConnection();
            connection.setConnectTimeout(Constants.CONNECT_TIME);
            connection.setReadTimeout(Constants.READ_TIME);
            if (append) {
                connection.setRequestProperty("Range", "bytes=" + mEntry.currentLength + "-");
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            mEntry.status = DownloadStatus.downloading;
            mListener.onChanged(this, mEntry);
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            int n;
            while (!mPaused && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                mEntry.currentLength += n;
                if (System.currentTimeMillis() - lastReport >= 500) {
                    lastReport = System.currentTimeMillis();
                    mListener.onChanged(this, mEntry);
                }
            }
            out.close();
            in.close();
            mEntry.status = mPaused ? DownloadStatus.pause : DownloadStatus.complete;
        } catch (IOException e) {
            mEntry.status = DownloadStatus.error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        mListener.onChanged(this, mEntry);
    }

    @Override
    public void onError(String msg) {
        mEntry.status = DownloadStatus.error;
        mListener.onChanged(this, mEntry);
    }
}
