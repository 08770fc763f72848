/*
 * Generic response envelope whose payload type T is fixed by the caller. It holds several status
 * fields (status, code, err), three message fields (message, msg, cerrmsg), a count and three
 * public long fields. Private fields are read through getters; only cerrmsg, data, version and
 * last_update have setters.
 */
package com.zendera.rili.entity;

public class BaseEntity<T> {

    private int status;
    private String message;
    private int count;
    private String cerrmsg;
    private int err;
    /**
     * version, server_time and last_update are public; server_time has no setter and is read or
     * written directly.
     */
    public long version;
    public long server_time;
    public long last_update;
    private String msg;
    private int code;
    /**
     * The only field typed by T; BaseEntity<CoinEntity>, for example, makes getData return a
     * CoinEntity.
     */
    private T data;

    public String getCerrmsg() {
        return cerrmsg;
    }

    public void setCerrmsg(String cerrmsg) {
        this.cerrmsg = cerrmsg;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
    }


    public String getMsg() {
        return msg;
    }

    public int getErr() {
        return err;
    }

    public int getCode() {
        return code;
    }

    /**
     * Leaves out cerrmsg and the three public long fields.
     */
    @Override
    public String toString() {
        return "BaseEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", count=" + count +
                ", err=" + err +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
