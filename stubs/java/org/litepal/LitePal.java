// Stand-in for LitePal (library not served): the static calls the app makes, over the tables of
// org.litepal.crud.Tables. The database is litepal.db; no litepal.xml is needed.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Tables.init(context);
    }

    /** conditions[0] is the SQL where clause, the rest are its ? values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** The row with this key, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Tables.query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every row, in key order (the list is an ArrayList). */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.query(modelClass, null, null, "id", null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Tables.delete(modelClass, "id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions[0] is the SQL where clause, the rest are its ? values; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    /** Saves each model, all in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Tables.db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
