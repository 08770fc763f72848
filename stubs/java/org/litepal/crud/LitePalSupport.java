// Stand-in for LitePal's model base class (library not served): save, update, delete and
// setToDefault over the class's table (see Tables).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class LitePalSupport {
    /** Key of this object's row; 0 until it is saved or when it was not read from the table. */
    long baseObjId;
    private transient List<String> mToDefault;

    /** Inserts a new row (and fills the id field with its key), or rewrites every column of a saved one. */
    public boolean save() {
        SQLiteDatabase db = Tables.db(getClass());
        ContentValues values = new ContentValues();
        for (Field f : Tables.fields(getClass())) {
            Tables.put(values, f, Tables.get(f, this));
        }
        mToDefault = null;
        if (baseObjId > 0) {
            db.update(Tables.table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(Tables.table(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Tables.setId(this, id);
        return true;
    }

    public void saveAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                save();
            }
        }).start();
    }

    /**
     * Updates row id with the fields that differ from a new object's values, plus the fields named
     * in setToDefault (set back to those values). Returns the number of rows changed.
     */
    public int update(long id) {
        Object fresh = Tables.newInstance(getClass());
        ContentValues values = new ContentValues();
        for (Field f : Tables.fields(getClass())) {
            Object value = Tables.get(f, this);
            Object initial = Tables.get(f, fresh);
            if (mToDefault != null && mToDefault.contains(f.getName().toLowerCase())) {
                Tables.put(values, f, initial);
            } else if (!(value instanceof byte[] ? Arrays.equals((byte[]) value, (byte[]) initial)
                    : Objects.equals(value, initial))) {
                Tables.put(values, f, value);
            }
        }
        mToDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return Tables.db(getClass()).update(Tables.table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; true when there was one. */
    public boolean delete() {
        if (baseObjId <= 0) {
            return false;
        }
        int rows = Tables.delete(getClass(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows > 0;
    }

    /** Makes the next update(id) write this field's initial value, which it otherwise skips. */
    public void setToDefault(String fieldName) {
        if (mToDefault == null) {
            mToDefault = new ArrayList<>();
        }
        mToDefault.add(fieldName.toLowerCase());
    }
}
