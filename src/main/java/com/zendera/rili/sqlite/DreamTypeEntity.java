package com.zendera.rili.sqlite;

import java.io.Serializable;

/**
 * One row of the category table of the bundled dream database; parent is the id of the upper
 * category.
 */
public class DreamTypeEntity implements Serializable {
    private int id;
    private String name;
    private String namePy;
    private int parent;
    private int sequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "DreamTypeEntity{id=" + id + ", name='" + name + "', namePy='" + namePy + "', parent="
                + parent + ", sequence=" + sequence + "}";
    }
}
