/*
 * Holds the text fields of one feedback message and its reply as plain strings; created_at and
 * updated_at are kept as given, not parsed as dates.
 */
package com.zendera.rili.entity;

/**
 * One feedback message and the reply to it.
 */
public class LeaveMessageEntity {
    private String area;
    private String content;
    private String created_at;
    private String reply;
    private String reply_user;
    private String updated_at;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * reply, reply_user and updated_at have getters only, so they can't be set through this class.
     */
    public String getReply() {
        return reply;
    }

    public String getReply_user() {
        return reply_user;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
