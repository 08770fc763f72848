/*
 * Holds a dream text and its linked id in private fields; content can be read and replaced, but
 * dream_like_id can only be read.
 */
package com.zendera.rili.entity;

public class DreamContentEntity {

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDream_like_id() {
        return dream_like_id;
    }

    private String content; // 点击联想梦境 后返回全文描述内容 包裹在《》中
    private String dream_like_id; // 词语联想区 梦见的词组的id

    /**
     * Both values are wrapped in single quotes, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DreamContentEntity{" +
                "content='" + content + '\'' +
                ", dream_like_id='" + dream_like_id + '\'' +
                '}';
    }
}
