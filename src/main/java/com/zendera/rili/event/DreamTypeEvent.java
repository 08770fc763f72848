/*
 * Carries either an int type or a dream record, one per constructor; the other keeps its default,
 * so building with a dream makes getType return 0, and building with an int makes getDreamType
 * return null.
 */
package com.zendera.rili.event;

import com.zendera.rili.sqlite.DreamTypeEntity;

public class DreamTypeEvent {
    private int type;
    private DreamTypeEntity mDream;

    public DreamTypeEvent(int type) {
        this.type = type;
    }

    public DreamTypeEvent(DreamTypeEntity dream) {
        this.mDream = dream;
    }

    public DreamTypeEntity getDreamType() {
        return mDream;
    }

    public int getType() {
        return type;
    }
}
