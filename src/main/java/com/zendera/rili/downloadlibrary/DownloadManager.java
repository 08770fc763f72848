package com.zendera.rili.downloadlibrary;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.downloadlibrary.core.DownloadTask;
import com.zendera.rili.downloadlibrary.db.DBController;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry.DownloadStatus;
import com.zendera.rili.downloadlibrary.notify.DataWatcher;
import com.zendera.rili.downloadlibrary.utilities.FileUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's downloads (APK updates, apps offered in notices and web pages). Entries are told apart
 * by name; each running one has a DownloadTask. Every change is made to the entry on the main
 * thread, stored through DBController and passed to the watchers.
 */
public class DownloadManager {
    private static DownloadManager mInstance;
    private Context mContext;
    private Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private List<DataWatcher> mWatchers = new CopyOnWriteArrayList<>();
    private Set<String> mResumeNames = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public synchronized static DownloadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadManager(context);
        }
        return mInstance;
    }

    public static int getState(DownloadStatus status) {
        return status.ordinal();
    }

    public static DownloadStatus getDownLoadStatus(int state) {
        return DownloadStatus.values()[state];
    }

    public void addObserver(DataWatcher watcher) {
        mWatchers.add(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        mWatchers.remove(watcher);
    }

    /**
     * Starts the download of the entry; false when it is already running.
     */
    public boolean add(final DownloadEntry entry) {
        if (mTasks.containsKey(entry.name)) {
            return false;
        }
        if (entry.filePath == null) {
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            entry.filePath = new File(dir, FileUtilities.getMd5FileName(entry.url)).getAbsolutePath();
        }
        DownloadTask task = new DownloadTask(entry, new DownloadTask.Listener() {
            @Override
            public void onChanged(DownloadTask task, DownloadStatus status, int currentLength, int totalLength) {
                changed(task, entry, status, currentLength, totalLength);
            }
        });
        mTasks.put(entry.name, task);
        changed(task, entry, DownloadStatus.waiting, entry.currentLength, entry.totalLength);
        ThreadPoolManager.getInstance().execute(task);
        return true;
    }

    /**
     * Goes on with the download (from where it stopped when the server allows); true as it is then
     * running.
     */
    public boolean resume(DownloadEntry entry) {
        if (!add(entry)) {
            mResumeNames.add(entry.name);
        }
        return true;
    }

    public void pause(DownloadEntry entry) {
        mResumeNames.remove(entry.name);
        DownloadTask task = mTasks.get(entry.name);
        if (task != null) {
            task.pause();
        } else {
            changed(null, entry, DownloadStatus.pause, entry.currentLength, entry.totalLength);
        }
    }

    /**
     * Stops and forgets the download of the entry (none when null), and deletes its file when
     * deleteFile is true.
     */
    public void deleteDownloadEntry(boolean deleteFile, DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        mResumeNames.remove(entry.name);
        DownloadTask task = mTasks.remove(entry.name);
        if (task != null) {
            task.pause();
        }
        DBController.getInstance(mContext).deleteById(entry.id);
        if (deleteFile && entry.filePath != null) {
            new File(entry.filePath).delete();
        }
    }

    public void delecteDownLoadAllEntry(boolean deleteFile, List<DownloadEntry> list) {
        for (DownloadEntry entry : list) {
            deleteDownloadEntry(deleteFile, entry);
        }
    }

    /**
     * The stored downloads, each running one as its live entry.
     */
    public List<DownloadEntry> queryDownloadAllEntry() {
        List<DownloadEntry> list = DBController.getInstance(mContext).queryAll();
        if (list == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = mTasks.get(list.get(i).name);
            if (task != null) {
                list.set(i, task.getEntry());
            } else {
                list.get(i).status = getDownLoadStatus(list.get(i).state);
            }
        }
        return list;
    }

    /**
     * On the main thread: makes the change to the entry, stores it and tells the watchers. A task
     * that was deleted or replaced meanwhile changes nothing.
     */
    private void changed(final DownloadTask task, final DownloadEntry entry, final DownloadStatus status,
                         final int currentLength, final int totalLength) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null && mTasks.get(entry.name) != task) {
                    return;
                }
                boolean restart = false;
                if (task != null && (status == DownloadStatus.pause || status == DownloadStatus.complete
                        || status == DownloadStatus.error)) {
                    mTasks.remove(entry.name);
                    restart = mResumeNames.remove(entry.name) && status == DownloadStatus.pause;
                }
                entry.status = status;
                entry.currentLength = currentLength;
                entry.totalLength = totalLength;
                DBController.getInstance(mContext).newOrUpdate(entry);
                for (DataWatcher watcher : mWatchers) {
                    watcher.notifyUpdate(entry);
                }
                if (restart) {
                    add(entry);
                }
            }
        });
    }
}
