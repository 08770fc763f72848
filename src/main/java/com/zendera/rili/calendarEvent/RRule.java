package com.zendera.rili.calendarEvent;

import java.util.Calendar;
import java.util.List;

/**
 * The parts of an RRULE (RFC 5545) that CalendarSysManager reads. interval and count are 0 when
 * the rule has none.
 */
public class RRule {
    int interval;
    int count;
    Calendar until;
    List<String> byDay;

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }

    public boolean hasUntil() {
        return until != null;
    }

    public Calendar getUntil() {
        return until;
    }

    public List<String> getByDay() {
        return byDay;
    }
}
