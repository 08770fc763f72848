// Stand-in for the feed SDK (not served): the reading history, in SQLite.
package com.raltarel.feed.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.FeedItem;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, "feed_sdk.db", null, 1);
    }

    private static synchronized DatabaseHelper get() {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(MsgApplication.getAppContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id TEXT PRIMARY KEY, item TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the item (its JSON) as read now; reading it again moves it to the top. */
    public static void asyncInsertHistory(FeedItem item) {
        final ContentValues values = new ContentValues();
        values.put("id", item.getID());
        values.put("item", item.toString());
        values.put("time", System.currentTimeMillis());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                get().getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }
}
