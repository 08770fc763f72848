/*
 * A mutable pair of message text and area string with getters, setters and a toString that prints
 * both; either one is null until set.
 */
package com.zendera.rili.entity;

public class MessageEntity {
    private String message;
    private String area;

    public String getMessage() {
        return message;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageEntity{" +
                "message='" + message + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
