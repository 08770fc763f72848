package com.zendera.rili.entity;

import android.graphics.Point;

import java.util.Date;

/**
 * One drawn point of the rainfall chart and the time label under it.
 */
public class RainfallChatViewModel {
    private Date time;
    private Point point;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
