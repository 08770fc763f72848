/*
 * Copies zipped SQLite databases and a font archive from the APK assets into app storage, unzips
 * them with ZipExtractorTask, and then opens and queries those databases. The dream archive can
 * instead come from a newer copy in the local cache directory. The static init methods hand their
 * work to the shared thread pool and return at once. The two open methods copy on the caller's
 * thread and block until the unzip finishes. The query methods take an already opened database,
 * build SQL for the dreams, category or huangdaxianqian table, and map each row into an entity.
 */
package com.zendera.rili.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.LingqianEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state that the shown methods read. Each method works from the application
 * singleton and the path constants, so an instance only groups the open and query calls.
 */
public class DBManager {
    private Context mContext;
    public static final String DB_NAME = "dream.db";
    public static final String LINFGQIAN_DB_NAME = "huangdaxianqian.db";
    public static final String TYPEFACE_NAME = "yuesong.ttf";
    public static final String ZIP_DB_NAME = "dreamDB.zip";
    public static final String ZIP_LINFGQIAN_DB_NAME = "lingqian.zip";
    public static final String ZIP_TYPEFACE_DB_NAME = "yuesong.zip";
    /**
     * Appended to the app files directory to form the folder where archives are copied and
     * extracted, e.g. <filesDir>/databases/dreamDB.zip.
     */
    private static final String DATABASE_VALUE = "/databases/";

    public DBManager() {
    }

    /**
     * 当第一次安装应用时，把数据库文件复制到/data/data.....路径下
     */
    public static void initCopyDreamDb() {
        // Work runs on a pool thread, so this method returns before the copy or unzip has
        // happened. A caller that opens the database right away may find it absent.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The zip is copied under the app's own files directory, not the platform database
                // directory, so the open methods below must build this same path to find the
                // extracted files.
                String dataDir = ZendeRaApplication.getInstance().getFilesDir().getAbsolutePath() + DATABASE_VALUE;
                String file = dataDir + ZIP_DB_NAME;
                // The cached archive is used only when the stored dream_type_zip_db config is
                // anything other than -1 and the cached dreamDB.zip exists. This branch does not
                // check whether a local zip is already there, so it copies and extracts again each
                // time both conditions hold.
                if (SharePreferenceUtils.getInstance().getConfig("dream_type_zip_db") != -1 && isHasUpdateDreamDb()) {
                    CustomLog.e("getDreamDB=start" + System.currentTimeMillis());
                    try {
                        //创建目录
                        new File(dataDir).mkdirs();
                        //创建文件
                        new File(file).createNewFile();
                        try {
                            // The source is the cached archive, not the asset, so a newer download
                            // replaces the bundled data.
                            File apkPath = new File(Constant.FILE_CACHE_LOCAL, "dreamDB.zip");
                            //将缓存目录中的新版数据库压缩包写入到创建出来的文件中
                            copy(new FileInputStream(apkPath), file);
                            // execute() is not waited on here, unlike in the open methods, so
                            // extraction finishes some time after run() returns.
                            new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, true).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the zip's presence is tested, not the extracted database, so once the
                    // zip exists this branch skips the copy entirely.
                    if (!new File(file).exists()) {
                        try {
                            //创建目录
                            new File(dataDir).mkdirs();
                            //创建文件
                            new File(file).createNewFile();
                            try {
                                //将资源库内的数据库文件写入到创建出来的数据库文件中
                                copy(ZendeRaApplication.getInstance().getAssets().open(ZIP_DB_NAME), file);
                                // This call differs from the update branch above only in its last
                                // argument. What the flag controls lives in ZipExtractorTask.
                                new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, false).execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 当第一次安装应用时，把灵签数据库文件复制到/data/data.....路径下
     */
    public static void initCopyLingQianDb() {
        // Same asset-copy path as the fallback branch of initCopyDreamDb, for the lingqian
        // archive. There is no cached-update branch here.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Shadows the class constant with the same value, so both resolve to the same
                // folder.
                String DATABASE_VALUE = "/databases/";
                String dataDir = ZendeRaApplication.getInstance().getFilesDir().getAbsolutePath() + DATABASE_VALUE;
                String file = dataDir + ZIP_LINFGQIAN_DB_NAME;
                // The lingqian zip's existence is the only marker. Once it is present, later calls
                // do nothing.
                if (!new File(file).exists()) {
                    try {
                        //创建目录
                        new File(dataDir).mkdirs();
                        //创建文件
                        new File(file).createNewFile();
                        try {
                            //将资源库内的数据库文件写入到创建出来的数据库文件中
                            copy(ZendeRaApplication.getInstance().getAssets().open(ZIP_LINFGQIAN_DB_NAME), file);
                            // Runs without waiting. Readers of huangdaxianqian.db must not assume
                            // it exists as soon as this method returns.
                            new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, false).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Copies in to the file at path, which it truncates, and closes both streams, also when the
     * copy fails. read returns -1 at end of stream, and only the bytes it reports are written,
     * because the last read is usually partial; a 2500-byte source is copied as 1024, 1024 and 452.
     */
    private static void copy(InputStream in, String path) throws IOException {
        try (InputStream is = in; FileOutputStream fos = new FileOutputStream(path)) {
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        }
    }

    /**
     * 获得释梦的数据库
     */
    public SQLiteDatabase DBManager(String dbname) {
        // Declared with a return type, so this is an ordinary method that shares the class name,
        // not a constructor. Callers need an instance and receive a database handle, or null.
        try {
            //打开应用files目录下databases中的数据库文件
            String DATABASE_VALUE = "/databases/";
            String dataDir = ZendeRaApplication.getInstance().getFilesDir().getAbsolutePath() + DATABASE_VALUE;
            // The test is on the dream zip, whatever dbname is passed. A caller asking for another
            // database name still triggers the dream archive copy.
            String file = dataDir + ZIP_DB_NAME;
            String dbfile = dataDir + dbname;
            // On the first call the copy and a blocking unzip run on the calling thread. Later
            // calls skip straight to opening the database.
            if (!new File(file).exists()) {
                try {
                    //创建目录
                    new File(dataDir).mkdirs();
                    //创建文件
                    new File(file).createNewFile();
                    try {
                        //将资源库内的数据库文件写入到创建出来的数据库文件中
                        copy(ZendeRaApplication.getInstance().getAssets().open(ZIP_DB_NAME), file);
                        // Waits for the unzip, so the database opened below already has its tables.
                        new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, true).execute().get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // openOrCreateDatabase creates an empty database when dbfile is absent, so a handle
            // comes back even if the extraction above failed.
            SQLiteDatabase dbfileprovince = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            // The handle is opened read-write. Closing it is left to the caller.
            return dbfileprovince;
        } catch (Exception e) {
            // Catches what the inner IOException handlers don't, such as InterruptedException or
            // ExecutionException from get(). In that case the method returns null without opening
            // anything.
            return null;
        }
    }

    /**
     * 获得指定的数据库，必要时先从资源库复制并解压压缩包
     */
    public SQLiteDatabase DBManager(String dbname, String zipName) {
        // Same copy-then-open flow as DBManager(String), but driven by the given zip name. For
        // example, passing huangdaxianqian.db and lingqian.zip opens the lingqian database after
        // extracting it on the first call.
        String dataDir = ZendeRaApplication.getInstance().getFilesDir().getAbsolutePath() + DATABASE_VALUE;
        String dbfile = dataDir + dbname;
        String file = dataDir + zipName;
        // An existing zip under files/databases/ means the copy already happened. The method then
        // goes straight to opening dbfile.
        if (!new File(file).exists()) {
            try {
                //创建目录
                new File(dataDir).mkdirs();
                //创建文件
                new File(file).createNewFile();
                try {
                    //将资源库内的数据库文件写入到创建出来的数据库文件中
                    copy(ZendeRaApplication.getInstance().getAssets().open(zipName), file);
                    // Waits for the unzip, so the database opened below exists.
                    new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, true).execute().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Unlike openOrCreateDatabase above, openDatabase without the create flag fails when
        // dbfile is missing. A failed copy or unzip therefore surfaces here as a null return
        // rather than as an empty database.
        try {
            //打开应用files目录下databases中的数据库文件
            SQLiteDatabase dbfileprovince = SQLiteDatabase.openDatabase(dbfile,
                    null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // With NO_LOCALIZED_COLLATORS the handle is opened read-write and skips the localized
            // collator setup.
            return dbfileprovince;
        } catch (Exception e) {
            // Null means the file could not be opened. All query methods below dereference their
            // SQLiteDatabase argument, so callers must check for null first.
            return null;
        }
    }


    /**
     * 按分类查询
     */
    public List<DreamEntity> quaryDreamsType(SQLiteDatabase dbf,
                                             int category1, int category2, int recommend, int limit, String order) {
        // Returns this list, which may be empty, on success, or null if the query or row mapping
        // throws. Callers must handle both outcomes.
        List<DreamEntity> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder("");
            builder.append("select * from dreams where ");
            // A value of -1 for any of the three filters means no condition on that column. The
            // integers are written straight into the SQL text because they are ints.
            if (category1 != -1) {
                builder.append("category1=").append(category1 + " ").append("and ");
            }
            if (category2 != -1) {
                builder.append("category2=").append(category2 + " ").append("and ");
            }
            if (recommend != -1) {
                builder.append("recommend=").append(recommend + " ").append("and ");
            }
            // 去掉末尾多余的"and "
            int lenth = builder.toString().length();
            // Each filter above ends in "and " (four characters with the trailing space), so
            // cutting the last four characters drops only the final connector; e.g. "where
            // category1=3 and " becomes "where category1=3 ", and that trailing space lets "order
            // by" follow directly. With no filter, the trailing "where " is cut instead.
            builder.replace(lenth - (builder.toString().endsWith("and ") ? 4 : 6), builder.length(), "");
            // Only ASC or DESC survives sortDirection. Any other text yields "order by sequence ",
            // which SQLite sorts ascending. With order null or empty, no ordering clause is added
            // at all.
            if (order != null && !"".equals(order)) {
                builder.append("order by sequence " + sortDirection(order));
            }
            // A limit of 0 means no limit. Example: category1=3, recommend=1, order "desc", limit
            // 5 gives "select * from dreams where category1=3 and recommend=1 order by sequence
            // desc limit 5 ".
            if (limit != 0) {
                builder.append(" limit ").append(limit + " ");
            }
            Log.e("dream =", "查询到的数据" + builder.toString());
            // No bind arguments are needed because every inlined value is an int.
            cursor = dbf.rawQuery(builder.toString(), null);
            if (cursor != null) {
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws. That exception lands in the catch, and the method returns null.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String dream_like_id = cursor.getString(cursor.getColumnIndex("dream_like_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int recommend1 = cursor.getInt(cursor.getColumnIndex("recommend"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    int category11 = cursor.getInt(cursor.getColumnIndex("category1"));
                    int category21 = cursor.getInt(cursor.getColumnIndex("category2"));
                    DreamEntity dreamEntity = new DreamEntity();
                    dreamEntity.setId(id);
                    dreamEntity.setName(name);
                    dreamEntity.setDream_like_id(dream_like_id);
                    dreamEntity.setRecommend(recommend1);
                    dreamEntity.setContent(content);
                    dreamEntity.setCategory1(category11);
                    dreamEntity.setCategory2(category21);
                    dreamEntity.setSequence(sequence);
                    Log.e("dream =", "查询到的数据" + dreamEntity.toString());
                    resultList.add(dreamEntity);
                }
                cursor.close();
                cursor = null;
            }
            Log.e("dream =", "查询到的数据" + resultList.size());
            // The finally still runs, but cursor is already null here, so no second close happens.
            return resultList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * 按分类查询
     */
    public List<DreamTypeEntity> quaryCateGoryType(SQLiteDatabase dbf,
                                                   String name, int parent, String namePy, int limit, String order) {
        Cursor cursor = null;
        List<DreamTypeEntity> resultList = new ArrayList<>();
        try {
            StringBuilder builder = new StringBuilder("");
            // Bind values are collected in the same order as their "?" placeholders are appended:
            // name first, then namePy. The parent condition is inlined and takes no slot.
            List<String> args = new ArrayList<>();
            builder.append("select * from category where ");
            if (name != null && !"".equals(name)) {
                builder.append("name=? ").append("and ");
                args.add(name);
            }
            // A parent of -1 means no parent filter. Example: name "水", parent -1 and namePy empty
            // give "select * from category where name=? " with args ["水"].
            if (parent != -1) {
                builder.append("parent=").append(parent + " ").append("and ");
            }
            if (namePy != null && !"".equals(namePy)) {
                builder.append("namePy=? ").append("and ");
                args.add(namePy);
            }
            // 去掉末尾多余的"and "
            int lenth = builder.toString().length();
            // Same trim as in quaryDreamsType; the bound name and namePy filters and the inlined
            // parent filter all end in "and ".
            builder.replace(lenth - (builder.toString().endsWith("and ") ? 4 : 6), builder.length(), "");
            if (order != null && !"".equals(order)) {
                builder.append("order by sequence " + sortDirection(order));
            }
            if (limit != 0) {
                builder.append(" limit ").append(limit + " ");
            }
            Log.e("dream =", "查询到的数据" + builder.toString());
            // args.toArray yields an empty array when no text filter was given, which rawQuery
            // accepts as no bindings.
            cursor = dbf.rawQuery(builder.toString(), args.toArray(new String[0]));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name1 = cursor.getString(cursor.getColumnIndex("name"));
                    int parent1 = cursor.getInt(cursor.getColumnIndex("parent"));
                    String namePy1 = cursor.getString(cursor.getColumnIndex("namePy"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    DreamTypeEntity dreamTypeEntity = new DreamTypeEntity();
                    dreamTypeEntity.setId(id);
                    dreamTypeEntity.setName(name1);
                    dreamTypeEntity.setNamePy(namePy1);
                    dreamTypeEntity.setParent(parent1);
                    dreamTypeEntity.setSequence(sequence);
                    Log.e("dream =", "查询到的数据" + dreamTypeEntity.toString());
                    resultList.add(dreamTypeEntity);
                }
                cursor.close();
                cursor = null;
            }
            Log.e("dream =", "查询到的数据" + resultList.size());
            // Success returns a list, possibly empty. Null means an exception was caught.
            return resultList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询相关梦
     */
    public List<DreamEntity> quaryReleate(SQLiteDatabase db, String idsString, int size) {
        SQLiteDatabase dbf = db;
        Cursor cursor = null;
        List<DreamEntity> resultList = new ArrayList<>();
        try {
            // A null or empty idsString skips the query and falls through to return null, so an
            // empty input gives null rather than an empty list.
            if (idsString != null && !"".equals(idsString)) {
                StringBuilder builder = new StringBuilder("");
                List<String> args = new ArrayList<>();
                builder.append("select * from dreams where id in (");
                // Splits a comma list such as "12, 7,,30" into the trimmed values 12, 7 and 30.
                // Blank pieces are dropped, so the SQL becomes "id in (?,?,?)" with three bound
                // strings.
                for (String part : idsString.split(",")) {
                    String value = part.trim();
                    if (value.length() > 0) {
                        // The first placeholder is written without a comma and each later one with
                        // a leading comma. The args list's emptiness tells which case applies.
                        builder.append(args.isEmpty() ? "?" : ",?");
                        args.add(value);
                    }
                }
                builder.append(")");
                builder.append("order by sequence DESC ");
                // A size of 0 or less adds no limit. Rows always come back by sequence, highest
                // first.
                builder.append(size > 0 ? "limit " + size : "");
                Log.e("dream =", "查询到的数据" + builder.toString());
                cursor = dbf.rawQuery(builder.toString(), args.toArray(new String[0]));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String dream_like_id = cursor.getString(cursor.getColumnIndex("dream_like_id"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int recommend1 = cursor.getInt(cursor.getColumnIndex("recommend"));
                        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                        int category11 = cursor.getInt(cursor.getColumnIndex("category1"));
                        int category21 = cursor.getInt(cursor.getColumnIndex("category2"));
                        DreamEntity dreamEntity = new DreamEntity();
                        dreamEntity.setId(id);
                        dreamEntity.setName(name);
                        dreamEntity.setDream_like_id(dream_like_id);
                        dreamEntity.setRecommend(recommend1);
                        dreamEntity.setContent(content);
                        dreamEntity.setCategory1(category11);
                        dreamEntity.setCategory2(category21);
                        dreamEntity.setSequence(sequence);
                        Log.e("dream =", "查询到的数据" + dreamEntity.toString());
                        resultList.add(dreamEntity);
                    }
                    cursor.close();
                    cursor = null;
                }
                Log.e("dream =", "查询到的数据" + resultList.size());
                // Returned only when idsString was non-empty. The list can still be empty if no id
                // matched.
                return resultList;
            }
        } catch (Exception e) {
            Log.e("dream =", "查询到的数据=" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached after an exception or for null or empty idsString.
        return null;
    }

    /**
     * 查询模糊梦
     */
    public List<DreamEntity> quaryLike(SQLiteDatabase db, String name, int size, String order) {
        SQLiteDatabase dbf = db;
        Cursor cursor = null;
        List<DreamEntity> resultList = new ArrayList<>();
        Log.e("dream =", "查询到的数据=" + name);
        try {
            // The name is bound as a LIKE pattern, while the direction and the limit are
            // concatenated. The direction passes through sortDirection, and size is an int.
            String sql = "select * from dreams where name like ? order by sequence "
                    + sortDirection(order) + (size > 0 ? " limit " + size : "");
            Log.e("dream =", "查询到的数据" + String.format(sql, name).toString());
            // The search text is wrapped in % on both sides, so "蛇" matches any name containing
            // it. A null name becomes the pattern "%null%".
            cursor = dbf.rawQuery(sql, new String[]{"%" + name + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name1 = cursor.getString(cursor.getColumnIndex("name"));
                    String dream_like_id = cursor.getString(cursor.getColumnIndex("dream_like_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int recommend1 = cursor.getInt(cursor.getColumnIndex("recommend"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    int category11 = cursor.getInt(cursor.getColumnIndex("category1"));
                    int category21 = cursor.getInt(cursor.getColumnIndex("category2"));
                    DreamEntity dreamEntity = new DreamEntity();
                    dreamEntity.setId(id);
                    dreamEntity.setName(name1);
                    dreamEntity.setDream_like_id(dream_like_id);
                    dreamEntity.setRecommend(recommend1);
                    dreamEntity.setContent(content);
                    dreamEntity.setCategory1(category11);
                    dreamEntity.setCategory2(category21);
                    dreamEntity.setSequence(sequence);
                    Log.e("dream =", "查询到的数据" + dreamEntity.toString());
                    resultList.add(dreamEntity);
                }
                cursor.close();
                cursor = null;
            }
            Log.e("dream =", "查询到的数据" + resultList.size());
            // A list, possibly empty, on success. Null only after an exception.
            return resultList;
        } catch (Exception e) {
            Log.e("dream =", "查询到的数据=" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 判断是否有新版DB数据
     */
    public static boolean isHasUpdateDreamDb() {
        // Reports only whether the cached dreamDB.zip file exists. Its contents are not checked,
        // and initCopyDreamDb pairs this result with the stored config flag.
        File file = new File(Constant.FILE_CACHE_LOCAL, "dreamDB.zip");
        if (file.exists()) {
            return true;
        }
        return false;
    }


    /**
     * 按id 查询
     */
    public List<DreamEntity> quary(SQLiteDatabase db, String idsString) {
        // Looks up a single dream id but returns a list. The result is empty if nothing matches,
        // and more than one element only if the table holds duplicate ids.
        SQLiteDatabase dbf = db;
        Cursor cursor = null;
        List<DreamEntity> resultList = new ArrayList<>();
        try {
            // A null or empty idsString skips the query, and the method returns null.
            if (idsString != null && !"".equals(idsString)) {
                StringBuilder builder = new StringBuilder("");
                builder.append("select * from dreams where id=?");
                Log.e("dream =", "查询到的数据" + builder.toString());
                // The trimmed id is bound as text. For example, " 42 " is matched as id=42.
                cursor = dbf.rawQuery(builder.toString(), new String[]{idsString.trim()});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String dream_like_id = cursor.getString(cursor.getColumnIndex("dream_like_id"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int recommend1 = cursor.getInt(cursor.getColumnIndex("recommend"));
                        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                        int category11 = cursor.getInt(cursor.getColumnIndex("category1"));
                        int category21 = cursor.getInt(cursor.getColumnIndex("category2"));
                        DreamEntity dreamEntity = new DreamEntity();
                        dreamEntity.setId(id);
                        dreamEntity.setName(name);
                        dreamEntity.setDream_like_id(dream_like_id);
                        dreamEntity.setRecommend(recommend1);
                        dreamEntity.setContent(content);
                        dreamEntity.setCategory1(category11);
                        dreamEntity.setCategory2(category21);
                        dreamEntity.setSequence(sequence);
                        Log.e("dream =", "查询到的数据" + dreamEntity.toString());
                        resultList.add(dreamEntity);
                    }
                    cursor.close();
                    cursor = null;
                }
                Log.e("dream =", "查询到的数据" + resultList.size());
                // Success, with zero or more rows.
                return resultList;
            }
        } catch (Exception e) {
            Log.e("dream =", "查询到的数据=" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached after an exception or for null or empty input.
        return null;
    }


    /**
     * 按签号查询灵签
     */
    public LingqianEntity quary(SQLiteDatabase db, int idsString) {
        SQLiteDatabase dbf = db;
        Cursor cursor = null;
        // Stays null when no row has the requested num. When several rows match, each one
        // overwrites it, so the last row read is returned.
        LingqianEntity dream = null;
        Log.e("LingqianEntity =", "查询到的数据");
        try {
            StringBuilder builder = new StringBuilder("");
            // The int is concatenated directly, so 7 gives "select * from huangdaxianqian where
            // num= 7".
            builder.append("select * from huangdaxianqian where num= ");
            builder.append(idsString);
            Log.e("LingqianEntity =", "查询到的数据" + builder.toString());
            cursor = dbf.rawQuery(builder.toString(), null);
            if (cursor != null) {
                // Unlike the list queries, no collection is built. Only the entity from the final
                // row is kept.
                while (cursor.moveToNext()) {
                    String num = cursor.getString(cursor.getColumnIndex("num"));
                    String qiannum = cursor.getString(cursor.getColumnIndex("qiannum"));
                    String xiongji = cursor.getString(cursor.getColumnIndex("xiongji"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String qianci = cursor.getString(cursor.getColumnIndex("qianci"));
                    String beijing = cursor.getString(cursor.getColumnIndex("beijing"));
                    String liunian = cursor.getString(cursor.getColumnIndex("liunian"));
                    String shiye = cursor.getString(cursor.getColumnIndex("shiye"));
                    String caifu = cursor.getString(cursor.getColumnIndex("caifu"));
                    String zishen = cursor.getString(cursor.getColumnIndex("zishen"));
                    String jiating = cursor.getString(cursor.getColumnIndex("jiating"));
                    String yinyuan = cursor.getString(cursor.getColumnIndex("yinyuan"));
                    String yiju = cursor.getString(cursor.getColumnIndex("yiju"));
                    String mingyun = cursor.getString(cursor.getColumnIndex("mingyun"));
                    String jiankang = cursor.getString(cursor.getColumnIndex("jiankang"));
                    String youyi = cursor.getString(cursor.getColumnIndex("youyi"));
                    String diangu = cursor.getString(cursor.getColumnIndex("diangu"));
                    String daxianshuo = cursor.getString(cursor.getColumnIndex("daxianshuo"));
                    dream = new LingqianEntity();
                    dream.setNum(num);
                    dream.setQiannum(qiannum);
                    dream.setXiongji(xiongji);
                    dream.setTitle(title);
                    dream.setQianci(qianci);
                    dream.setBeijing(beijing);
                    dream.setLiunian(liunian);
                    dream.setShiye(shiye);
                    dream.setCaifu(caifu);
                    dream.setZishen(zishen);
                    dream.setJiankang(jiankang);
                    dream.setYinyuan(yinyuan);
                    dream.setJiating(jiating);
                    dream.setYiju(yiju);
                    dream.setMingyun(mingyun);
                    dream.setYouyi(youyi);
                    dream.setDiangu(diangu);
                    dream.setDaxianshuo(daxianshuo);
                    Log.e("dream =", "查询到的数据" + dream.toString());
                }
                cursor.close();
                cursor = null;
            }
            // Null here means no matching row, and the null from the catch path below means an
            // exception. Callers cannot tell the two apart.
            return dream;
        } catch (Exception e) {
            Log.e("dream =", "查询到的数据=" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the font archive from the assets to a fixed app-data path on a pool thread and unzips
     * it there. If the archive is already present but yuesong.ttf is not, it unzips again from the
     * existing archive instead of copying. The method returns before either step finishes.
     */
    public static void initDigestTypeFace() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A hard-coded path relative to the working directory, not built from getFilesDir
                // as the database paths are. The archive and the extracted yuesong.ttf both live
                // here.
                String dataDir = "data/data/com.zendera.rili";
                String file = dataDir + "/" + ZIP_TYPEFACE_DB_NAME;
                // A missing archive means first run: copy from the assets, then extract.
                if (!new File(file).exists()) {
                    try {
                        //创建目录
                        new File(Environment.getExternalStorageDirectory().getAbsolutePath()).mkdirs();
                        //创建文件
                        new File(file).createNewFile();
                        try {
                            //将资源库内的字体压缩包写入到创建出来的文件中
                            copy(ZendeRaApplication.getInstance().getAssets().open(ZIP_TYPEFACE_DB_NAME), file);
                            new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, false).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The archive exists but the font is absent, for example after an interrupted
                    // extraction. The existing archive is extracted again without being copied.
                    if (!new File(dataDir + "/" + TYPEFACE_NAME).exists()) {
                        new ZipExtractorTask(file, dataDir, ZendeRaApplication.getInstance(), true, false).execute();
                    }
                }

            }
        });

    }

    /**
     * Reduces a caller-supplied order string to exactly ASC, DESC or empty. This keeps any other
     * text out of the SQL, which the query methods concatenate rather than bind.
     */
    private static String sortDirection(String order) {
        String value = order == null ? "" : order.trim();
        // The trimmed value is returned in its original case, so " desc " becomes "desc", which
        // SQLite accepts because keywords are case-insensitive.
        if ("ASC".equalsIgnoreCase(value) || "DESC".equalsIgnoreCase(value)) {
            return value;
        }
        // Null, empty or any other word yields "", which leaves SQLite's default ascending order
        // after "order by sequence".
        return "";
    }

    /**
     * Can be called from any thread, including pool threads, because the toast is posted to the
     * main looper rather than shown directly.
     */
    public static void showToast(final String show) {
        // A new Handler is created on each call. Posting returns at once, and the toast appears
        // once the main thread runs the message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZendeRaApplication.getInstance(), "复制异常=" + show, Toast.LENGTH_LONG).show();
            }
        });
    }
}
