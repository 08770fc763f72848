package com.zendera.rili.widget.ShareMore;

/**
 * One share or "more" channel as the channel JSON lists it (id, mid, name); resId is the icon the
 * app picks for it.
 */
public class ShareOrMoreEntity {
    private int id;
    private int mid;
    private String name;
    private int resId;

    public int getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "ShareOrMoreEntity{id=" + id + ", mid=" + mid + ", name='" + name + "', resId=" + resId + '}';
    }
}
