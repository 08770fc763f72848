/*
 * Holds one content string, readable only; nothing here sets it.
 */
package com.zendera.rili.entity;

public class JokeEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
