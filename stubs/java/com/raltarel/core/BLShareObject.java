// Stand-in for the feed SDK (not served): hands an object to another screen by a key that fits in a Bundle.
package com.raltarel.core;

import java.util.HashMap;
import java.util.UUID;

public class BLShareObject {

    private static final HashMap<String, Object> sObjects = new HashMap<>();

    public static synchronized String put(Object object) {
        String key = UUID.randomUUID().toString();
        sObjects.put(key, object);
        return key;
    }
}
