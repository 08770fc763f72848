/*
 * Stores download entries in LitePal through a single shared instance from getInstance.
 * newOrUpdate decides between insert and update by first looking the entry's id up. The query
 * methods read the stored rows back, and the delete methods remove one row by id or clear the
 * table. Every database method catches its own exceptions and prints them, so callers see a
 * failure only as null, -1 or nothing.
 */
package com.zendera.rili.downloadlibrary.db;

import android.content.Context;

import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.utils.CustomLog;

import java.util.ArrayList;
import java.util.Collection;

import org.litepal.LitePal;

/**
 * 说明: 下载任务管理器(数据库操作)
 */

public class DBController {

    /**
     * Created on the first getInstance call and then kept; later calls return the same object
     * whatever Context they pass.
     */
    private static DBController mInstance;
    private Context context;

    private DBController(Context context) {
    }

    public synchronized static DBController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBController(context);
        }
        return mInstance;
    }

    /**
     * Calls save() when no row has this id and update(id) when one does; a failed write is only
     * printed, never reported to the caller.
     */
    public synchronized void newOrUpdate(DownloadEntry status) {
        try {
            int state = DownloadManager.getState(status.status);
            if (LitePal.find(DownloadEntry.class, status.id) == null) {
                status.state = state;
                status.save();
            } else {
                // state is derived from status on both the insert and the update path.
                status.state = state;
                status.update(status.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized ArrayList<DownloadEntry> queryAll() {
        try {
            return (ArrayList<DownloadEntry>) LitePal.findAll(DownloadEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query throws.
        return null;
    }

    public synchronized DownloadEntry queryById(long id) {
        try {
            return LitePal.find(DownloadEntry.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null covers both an id with no row and a query that threw.
        return null;
    }


    public void deleteById(long id) {
        try {
            LitePal.delete(DownloadEntry.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除有返回值
     */
    public int deleteResultById(long id) {
        try {
            // Returns LitePal's count of deleted rows, so 0 means no row had that id and -1 means
            // the delete threw.
            return LitePal.delete(DownloadEntry.class, id);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.e("download==" + e.toString());
            return -1;
        }
    }

    public void delectAll(Collection<String> optList) {
        try {
            // Removes every DownloadEntry row in the table.
            LitePal.deleteAll(DownloadEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.e("download==" + e.toString());
        }
    }
}
