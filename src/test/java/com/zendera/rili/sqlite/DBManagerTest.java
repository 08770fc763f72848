/*
 * Checks the bundled databases that DBManager opens from zipped copies. A dream search over
 * dream.db returns matching dreams, the first open already holds rows while another background
 * task runs, and every stick number in LingQianRendom's three pools maps to its grade. Tests that
 * rely on the app's background copy wait on awaitExtracted before they query.
 */
package com.zendera.rili.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.utils.LingQianRendom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    /** Waits for the app's background unzip to finish writing the database. */
    public static void awaitExtracted(String name) throws InterruptedException {
        File file = new File(ZendeRaApplication.getInstance().getFilesDir(), "databases/" + name);
        long last = -1;
        // The loop ends once the file exists, is at least 8192 bytes and kept the same length over
        // one 100 ms sleep. After 100 rounds, about ten seconds, it returns without error and
        // leaves the caller's own query to fail.
        for (int i = 0; i < 100 && (!file.isFile() || file.length() < 8192 || file.length() != last); i++) {
            last = file.length();
            Thread.sleep(100);
        }
    }

    /** Without the start-up copy, opening dream.db copies and unzips it itself; a search then finds dreams. */
    @Test
    public void dreamDbOpenedBeforeStartUpCopyIsSearchable() throws Exception {
        final DBManager manager = new DBManager();
        // This first open starts the copy of dream.db and its result is dropped. The search below
        // opens the database again after awaitExtracted sees it written.
        manager.DBManager(DBManager.DB_NAME);
        awaitExtracted(DBManager.DB_NAME);
        final List<List<DreamEntity>> results = new ArrayList<>();
        new SqlQuaryAsyncTask.Builder().dreamType(DreamType.SEARCH).manager(manager)
                .database(manager.DBManager(DBManager.DB_NAME)).tag("蛇").size(10).order("DESC")
                .loadCompleteListener(new SqlQuaryAsyncTask.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(List<DreamEntity> dreams) {
                        results.add(dreams);
                    }

                    @Override
                    public void onLoadSubTypeComplete(List<DreamTypeEntity> categories) {
                    }
                }).build().execute();
        // The task reports its result on the main looper, so each 100 ms sleep is followed by
        // idling it. If nothing has arrived after 50 rounds, results.get(0) throws.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(results.get(0).isEmpty());
        assertTrue(results.get(0).get(0).getName().contains("蛇"));
    }

    /** The first open on a fresh install unzips dream.db before returning it, even while another task runs. */
    @Test
    public void firstDreamDbOpenAlreadyHasTheDreams() {
        // Keeps the serial AsyncTask executor busy for 300 ms, so the open below cannot count on a
        // queued background task having run before it returns.
        AsyncTask.execute(() -> LockSupport.parkNanos(300_000_000L));
        assertTrue(DatabaseUtils.queryNumEntries(new DBManager().DBManager(DBManager.DB_NAME), "dreams") > 0);
    }

    @Test
    public void everyStickTheDrawCanGiveHasItsGrade() throws Exception {
        DBManager.initCopyLingQianDb();
        awaitExtracted(DBManager.LINFGQIAN_DB_NAME);
        DBManager manager = new DBManager();
        android.database.sqlite.SQLiteDatabase db = manager.DBManager(DBManager.LINFGQIAN_DB_NAME, DBManager.ZIP_LINFGQIAN_DB_NAME);
        String[] grades = {"上上", "中吉", "下下"};
        // Pools are matched to grades by index, so pools[g] must stay in the same order as
        // grades[g].
        int[][] pools = {LingQianRendom.shang, LingQianRendom.zhong, LingQianRendom.xia};
        for (int g = 0; g < grades.length; g++) {
            for (int num : pools[g]) {
                assertEquals(grades[g], manager.quary(db, num).getXiongji());
            }
        }
    }
}
