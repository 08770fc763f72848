/*
 * Static null-tolerant helpers for lists, collections and maps. The two position methods splice a
 * new list into a copy of an old one at a clamped index; one truncates after the splice and the
 * other keeps the tail.
 */
package com.zendera.rili.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    /**
     * Replaces everything from position onward with newList. Example: old [a,b,c,d], new [x,y],
     * position 1 gives [a,x,y,b,c,d], endPosition 3, truncated to [a,x,y]. An empty or null side
     * returns the other list itself, not a copy.
     */
    public static <T> List<T> replaceFromPosition(List<T> oldList, List<T> newList, int position) {
        if (oldList == null || oldList.isEmpty()) {
            return newList;
        }
        if (newList == null || newList.isEmpty()) {
            return oldList;
        }
        // Clamping lets a too-large position act as a plain append; a negative position still
        // throws from addAll.
        if (position > oldList.size()) {
            position = oldList.size();
        }
        List<T> tempList = new ArrayList<>(oldList);
        int endPosition = position + newList.size();
        tempList.addAll(position, newList);
        while (tempList.size() > endPosition) {
            tempList.remove(tempList.size() - 1);
        }

        return tempList;
    }

    /**
     * Inserts newList at position and keeps the rest of the old list. Example: old [a,b], new [x],
     * position 5 clamps to 2 and gives [a,b,x]. An empty old list yields a fresh copy of newList.
     */
    public static <T> List<T> appendFromPosition(List<T> oldList, List<T> newList, int position) {
        if (oldList == null || oldList.isEmpty()) {
            List<T> tempList = new ArrayList<>();
            if (newList != null) {
                tempList.addAll(newList);
            }
            return tempList;
        }
        if (newList == null || newList.isEmpty()) {
            return oldList;
        }
        if (position > oldList.size()) {
            position = oldList.size();
        }
        List<T> tempList = new ArrayList<>(oldList);
        tempList.addAll(position, newList);

        return tempList;
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    /**
     * A map counts as empty when it is null or its key set is empty.
     */
    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || isEmpty(map.keySet());
    }
}
