/*
 * Implements IDownload on top of the Android DownloadManager. start enqueues a request into the
 * app's external Downloads folder and keeps its listener by download id. A ContentObserver on the
 * downloads provider reports progress for running downloads, and a completion broadcast reports
 * the final item and drops its listener. Both paths also post the DownloadItem through Messager,
 * so other components get updates without a listener. The listener map is the state shared by
 * start, the observer, the receiver and onDestroy, and only onDestroy unregisters what the
 * constructor registers.
 */
package com.raltarel.app.impl;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager.DownloadItem;
import com.raltarel.core.download.BLDownloadManager.Listener;
import com.raltarel.core.download.IDownload;
import com.raltarel.core.msg.Messager;

import java.io.File;
import java.util.HashMap;

public class BLDownloadImplSystem implements IDownload {

    /**
     * The observer watches this provider URI, and queryDownloadId searches it directly by
     * description.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private Context mContext;
    private DownloadManager mDownloadManager;
    /**
     * Keys are the ids returned by enqueue. An entry is added only when start gets a listener, and
     * it is removed on completion or by onDestroy.
     */
    private HashMap<Long, Listener> mListeners;
    /**
     * With a null handler, onChange is called directly on the thread that delivers the
     * notification, not posted to a Looper.
     */
    private DownloadStatusObserver mDownloadObserver = new DownloadStatusObserver(null);
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = mDownloadManager.query(query);
                if (cursor == null) {
                    return;
                }
                // A filter by a single id gives at most one row, so only the first row is read.
                if (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                    String extra = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    String local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    int currentSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    BLLog.d("downloadId:%s, url:%s, extra:%s, status:%d, local:%s, currentSize:%d, totalSize:%s",
                            downloadId, url, extra, status, local, currentSize, totalSize);

                    // The listener gets onFinish once and is then removed, so a later broadcast
                    // for the same id reaches only Messager.
                    Listener listener = mListeners.get(downloadId);
                    DownloadItem downloadItem = new DownloadItem(downloadId, url, extra, convert(status), local);
                    downloadItem.mCurrentSize = currentSize;
                    downloadItem.mTotalSize = totalSize;
                    if (listener != null) {
                        listener.onFinish(downloadItem);
                        synchronized (mListeners) {
                            mListeners.remove(downloadId);
                        }
                    }

                    // This message is posted whether or not a listener was registered for the id.
                    Messager.sendRawObject(88801001, 0, 0, downloadItem);
                }
                cursor.close();
            }
        }
    };

    /**
     * Status codes pass through unchanged, so DownloadItem carries DownloadManager's own STATUS_*
     * values.
     */
    private static int convert(int status) {
        return status;
    }

    public BLDownloadImplSystem(Context context) {
        mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mListeners = new HashMap<Long, Listener>();
        // The receiver and observer stay registered for the life of this instance. Each new
        // instance registers another pair.
        mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mContext.getContentResolver().registerContentObserver(CONTENT_URI, true, mDownloadObserver);
    }

    @Override
    public long queryDownloadId(String id) {
        // Matches on the description column, which start fills from the "desc" entry of extra. If
        // several rows match, the first row's id is returned; -1 means no row matched or no cursor
        // came back.
        String query = DownloadManager.COLUMN_DESCRIPTION + "=?";
        String[] selArgs = { id };
        Cursor cursor = null;
        long downloadId = -1;
        try {
            cursor = mContext.getContentResolver().query(CONTENT_URI, null, query, selArgs, null);
            if (cursor == null) {
                return downloadId;
            }
            if (!cursor.moveToFirst()) {
                return downloadId;
            }
            downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            return downloadId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public DownloadItem queryDownloadItem(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor == null) {
                return null;
            }
            // Unlike the receiver, this reads sizes as long and uses the size constructor, then
            // sets status and local URI. If no row matches, the method falls through to null.
            if (cursor.moveToFirst()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                String extra = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                long currentSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                String local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                BLLog.d("downloadId:%s, url:%s, extra:%s, currentSize:%d, totalSize:%s, status:%d, local:%s", downloadId, url, extra,
                        currentSize, totalSize, status, local);

                DownloadItem downloadItem = new DownloadItem(downloadId, url, extra, currentSize, totalSize);
                downloadItem.mStatus = convert(status);
                downloadItem.mLocalUri = local;
                return downloadItem;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private class DownloadStatusObserver extends ContentObserver {

        public DownloadStatusObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Any change in the provider triggers a query over all running downloads, so every
            // running download is reported again on each notification, not just the one that
            // changed.
            DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cursor = mDownloadManager.query(query);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                String extra = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                String local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                int currentSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                BLLog.d("downloadId:%s, url:%s, extra:%s, status:%d, local:%s, currentSize:%d, totalSize:%s", downloadId, url, extra,
                        status, local, currentSize, totalSize);

                // The listener is looked up under the map's lock. It receives onProgess and stays
                // registered until the download completes.
                Listener listener;
                synchronized (mListeners) {
                    listener = mListeners.get(downloadId);
                }
                DownloadItem downloadItem = new DownloadItem(downloadId, url, extra, status, local);
                downloadItem.mCurrentSize = currentSize;
                downloadItem.mTotalSize = totalSize;
                if (listener != null) {
                    listener.onProgess(downloadItem);
                }

                Messager.sendRawObject(88801000, 0, 0, downloadItem);
            }
            cursor.close();
        }
    }

    /**
     * Call this at most once: unregisterReceiver throws for a receiver that is not registered.
     */
    public void onDestroy() {
        synchronized (mListeners) {
            mListeners.clear();
        }
        mContext.unregisterReceiver(mReceiver);
        mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
    }

    /**
     * The shorter overloads all call the four-argument start, passing null for any missing extra,
     * save name or listener.
     */
    @Override
    public long start(String url) {
        return start(url, null, null, null);
    }

    @Override
    public long start(String url, Listener listener) {
        return start(url, null, null, listener);
    }

    @Override
    public long start(String url, HashMap<String, String> extra, Listener listener) {
        return start(url, extra, null, listener);
    }

    @Override
    public long start(String url, HashMap<String, String> extra, String save, Listener listener) {
        // Nothing is enqueued and -1 is returned unless external storage is mounted. The toast for
        // the shared state differs from the one for any other state.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            if (Environment.MEDIA_SHARED.equals(state)) {
                Toast.makeText(mContext, "SD 卡正忙。要允许下载，请在通知中触摸“关闭 USB 存储设备”。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "需要有 SD 卡才能下载。", Toast.LENGTH_SHORT).show();
            }
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // With no extra map the description is empty; with a map that lacks "desc" it is null.
        String desc = extra != null ? extra.get("desc") : "";
        request.setDescription(desc);
        // Without a save name, the file name comes from the URL through BLFile.getFileName. The
        // file is placed under the app-specific external Downloads directory.
        String path = save == null ? BLFile.getFileName(url) : save;
        File downloadFolder = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // If that folder is null or does not exist, nothing is enqueued and -1 is returned.
        if (downloadFolder != null && downloadFolder.exists()) {
            File file = new File(downloadFolder, path);
            request.setDestinationUri(Uri.fromFile(file));
            try {
                long downloadId = mDownloadManager.enqueue(request);
                DownloadItem downloadItem = new DownloadItem(downloadId, url, desc, 100, null);
                // The listener is stored only after enqueue succeeds, keyed by the id enqueue
                // returned. A failed enqueue is logged and gives -1.
                if (listener != null) {
                    synchronized (mListeners) {
                        mListeners.put(downloadId, listener);
                    }
                }
                Messager.sendRawObject(88801001, 0, 0, downloadItem);
                return downloadId;
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return -1;
    }

    @Override
    public void pause(long downloadId) {
    }

    @Override
    public void resume(long downloadId) {
    }

    @Override
    public void stop(long downloadId) {
        // DownloadManager.remove cancels the download and also deletes any file it has already
        // written.
        mDownloadManager.remove(downloadId);
    }

}
