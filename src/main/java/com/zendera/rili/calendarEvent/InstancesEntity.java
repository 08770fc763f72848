package com.zendera.rili.calendarEvent;

/**
 * One occurrence of a system calendar event (CalendarContract.Instances): times in epoch
 * milliseconds.
 */
public class InstancesEntity {
    public long event_id;
    public String title;
    public long startTime;
    public long endTime;
    public String rrule;

    @Override
    public String toString() {
        return "InstancesEntity{event_id=" + event_id + ", title='" + title + "', startTime=" + startTime
                + ", endTime=" + endTime + ", rrule='" + rrule + "'}";
    }
}
