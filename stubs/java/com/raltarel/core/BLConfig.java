// Stand-in for the feed SDK (not served): a module's settings, kept in memory.
package com.raltarel.core;

import java.util.HashMap;

public class BLConfig {

    private final HashMap<String, Object> mValues = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public void setString(String key, String value) {
        mValues.put(key, value);
    }

    public void setInt(String key, int value) {
        mValues.put(key, value);
    }

    public void setLong(String key, long value) {
        mValues.put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = mValues.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public String getString(String key, String def) {
        Object v = mValues.get(key);
        return v instanceof String ? (String) v : def;
    }
}
