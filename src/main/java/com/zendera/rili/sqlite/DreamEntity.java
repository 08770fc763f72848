/*
 * Holds one dream record as a plain Serializable bean. Its fields are filled through setters, and
 * id, name, dream_like_id and content can be read back through getters. recommend, category1,
 * category2 and sequence have setters only, so outside code can see them only through toString.
 */
package com.zendera.rili.sqlite;

import java.io.Serializable;

/**
 * One row of the dream table of the bundled dream database.
 */
public class DreamEntity implements Serializable {
    private int id;
    private String name;
    private String dream_like_id;
    private int recommend;
    private String content;
    private int category1;
    private int category2;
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

    public String getDream_like_id() {
        return dream_like_id;
    }

    public void setDream_like_id(String dream_like_id) {
        this.dream_like_id = dream_like_id;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCategory1(int category1) {
        this.category1 = category1;
    }

    public void setCategory2(int category2) {
        this.category2 = category2;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        // Lists every field except content, so the content string never appears in the output. The
        // three string fields are wrapped in single quotes, and a null name or dream_like_id
        // prints as null.
        return "DreamEntity{id=" + id + ", name='" + name + "', dream_like_id='" + dream_like_id
                + "', recommend=" + recommend + ", category1=" + category1 + ", category2=" + category2
                + ", sequence=" + sequence + "}";
    }
}
