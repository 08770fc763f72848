package com.zendera.rili.entity;

import android.graphics.Point;

/**
 * One drawn point of the rainfall chart and the time label under it.
 */
public class RainfallChatViewModel {
    private String time;
    private Point point;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
