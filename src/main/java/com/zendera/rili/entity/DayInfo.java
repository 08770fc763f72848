/*
 * Plain holder of a year, month and day and a today flag, filled through setters; nothing here
 * checks the values or works out isToday from the clock.
 */
package com.zendera.rili.entity;

/**
 * One day of the almanac pager.
 */
public class DayInfo {
    private int year;
    private int month;
    private int day;
    private boolean isToday;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
