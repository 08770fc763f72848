// Stand-in for LitePal's storage core (library not served): one SQLite table per LitePalSupport
// class, named after the class, with an "id" key and a column per stored field (lower-case field
// name); a table is made, and missing columns added, on the first use of its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Tables {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sReady = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    private Tables() {
    }

    public static synchronized void init(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sReady.clear();
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of this class ready. */
    public static synchronized SQLiteDatabase db(Class<?> type) {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // Unlike LitePal, which builds the tables listed in litepal.xml when the database opens, a
        // class's table is created the first time that class reaches this method.
        if (sReady.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) {
                sql.append(", ").append(column(f)).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table(type) + ")", null)) {
                while (c.moveToNext()) {
                    have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            // Columns are only ever added. A field that is removed or changes type keeps its old
            // column, where LitePal would rebuild the table on a version upgrade.
            for (Field f : fields(type)) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table(type) + " ADD COLUMN " + column(f) + ' ' + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    public static String table(Class<?> type) {
        return '"' + type.getSimpleName().toLowerCase() + '"';
    }

    /** Quoted, so that fields named like SQL words (desc) make valid columns. */
    static String column(Field f) {
        return '"' + f.getName().toLowerCase() + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : "INTEGER";
    }

    /**
     * Fields that hold other models or collections get no column. This stub keeps none of the
     * associations LitePal maps through foreign keys and join tables.
     */
    private static boolean stored(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Date.class || t == byte[].class || t == Character.class
                || t == Boolean.class || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang.");
    }

    /** The stored fields: declared up to LitePalSupport, not static or transient, of a column type, not the id. */
    static synchronized List<Field> fields(Class<?> type) {
        List<Field> list = sFields.get(type);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && stored(f.getType())
                            && !f.equals(idField(c))) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            sFields.put(type, list);
        }
        return list;
    }

    /** A whole-number field named id (or _id), which holds the row key. */
    static Field idField(Class<?> type) {
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if ((f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id"))
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static void setId(Object model, long id) {
        Field f = idField(model.getClass());
        try {
            if (f != null) {
                f.set(model, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a constructor without arguments", e);
        }
    }

    static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void put(ContentValues values, Field f, Object v) {
        String key = column(f);
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    public static <T> List<T> query(Class<T> type, String where, String[] args, String orderBy, String limit) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = db(type).query(table(type), null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T model = newInstance(type);
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((LitePalSupport) model).baseObjId = id;
                setId(model, id);
                for (Field f : fields(type)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                list.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0);
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    public static int delete(Class<?> type, String where, String[] args) {
        return db(type).delete(table(type), where, args);
    }
}
