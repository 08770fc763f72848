/*
 * Holds one calendar event row: most fields are public and read directly, while the private ones
 * are written only through setters.
 */
package com.zendera.rili.calendarEvent;

/**
 * One event row of the system calendar, as CalendarSysManager.quaryEvent reads it. dtstart and
 * dtend are epoch milliseconds as text; type is the repeat period in days as text ("365", "30",
 * "7" or "0"); rdate lists the generated days as "yyyyMMdd,".
 */
public class CalendarEvent {
    /**
     * calendar_id and title are public yet also have getters and setters, so either route reaches
     * the same field.
     */
    public String calendar_id;
    public String title;
    public String dtstart;
    public String type;
    public String rdate;
    public int event_calendar_type;
    /**
     * Parsed rule of the event; nothing in this class fills it, so it stays null until a caller
     * sets it.
     */
    public RRule rRule;
    /**
     * These private fields have setters but no getters; apart from description, they are read back
     * only through toString.
     */
    private String dtend;
    private String duration;
    private String rrule;
    private String ruleString;
    private String description;
    private String startTime;
    private String endTime;

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDtstart(String dtstart) {
        this.dtstart = dtstart;
    }

    public void setDtend(String dtend) {
        this.dtend = dtend;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public void setRuleString(String ruleString) {
        this.ruleString = ruleString;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Includes every field except rRule and description; a null field prints as null inside
        // the quotes, and event_calendar_type is unquoted.
        return "CalendarEvent{calendar_id='" + calendar_id + "', title='" + title + "', dtstart='" + dtstart
                + "', dtend='" + dtend + "', duration='" + duration + "', rrule='" + rrule + "', ruleString='"
                + ruleString + "', type='" + type + "', rdate='" + rdate + "', event_calendar_type="
                + event_calendar_type + ", startTime='" + startTime + "', endTime='" + endTime + "'}";
    }
}
