/*
 * Carries the reply to a created feedback entry as plain public strings, and only area has a
 * getter.
 */
package com.zendera.rili.entity;

public class CreateFeedbackResponseEntity {
    public String content;
    public String created_at;
    public String updated_at;
    public String reply;
    public String reply_user;
    public String message;
    public String area;

    public String getArea() {
        return area;
    }
}
