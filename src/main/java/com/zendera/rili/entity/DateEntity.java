/*
 * Bundles a titled date, held as day, month and year numbers, with a duration kept twice: as int
 * parts and as long totals, plus a completion flag.
 */
package com.zendera.rili.entity;

public class DateEntity {

    public String title;
    public String time_detail;

    public int days;
    public int hours;
    public int minutes;
    public int seconds;
    public long allDays;
    public long allHours;
    public long allMinutes;
    public long allSeconds;
    public boolean isComplete;
    public int day_num;
    public int month_num;
    public int year_num;
}
