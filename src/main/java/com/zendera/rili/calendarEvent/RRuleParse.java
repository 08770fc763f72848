/*
 * Splits RRULE text on semicolons into key=value parts and keeps only INTERVAL, COUNT, UNTIL and
 * BYDAY in an RRule; FREQ and other keys are skipped.
 */
package com.zendera.rili.calendarEvent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Parses an RRULE line such as "FREQ=WEEKLY;INTERVAL=1;UNTIL=20250101T000000Z;BYDAY=TU,2FR"
 * (an "RRULE:" prefix is allowed). UNTIL keeps its date and time, in UTC when it ends in Z.
 */
public class RRuleParse {

    public RRule parseRRuleFromLine(String line) {
        RRule rule = new RRule();
        if (line.startsWith("RRULE:")) {
            line = line.substring(6);
        }
        for (String part : line.trim().split(";")) {
            int eq = part.indexOf('=');
            // A part without '=', such as an empty one between two semicolons, is skipped.
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq);
            String value = part.substring(eq + 1);
            if ("INTERVAL".equals(key)) {
                // A non-numeric value throws NumberFormatException and stops the parse.
                rule.interval = Integer.parseInt(value);
            } else if ("COUNT".equals(key)) {
                rule.count = Integer.parseInt(value);
            } else if ("UNTIL".equals(key)) {
                rule.until = parseUntil(value);
            } else if ("BYDAY".equals(key)) {
                // Entries keep any ordinal prefix, so 2FR stays as written; the list is
                // fixed-size.
                rule.byDay = Arrays.asList(value.split(","));
            }
        }
        return rule;
    }

    private Calendar parseUntil(String value) {
        Calendar calendar = value.endsWith("Z") ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
        // clear() drops the current time, so date-only 20250101 means midnight.
        calendar.clear();
        calendar.set(Integer.parseInt(value.substring(0, 4)), Integer.parseInt(value.substring(4, 6)) - 1,
                Integer.parseInt(value.substring(6, 8)));
        // For 20250101T093000Z, index 8 is the T and this reads 09:30:00 UTC.
        if (value.length() >= 15) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(value.substring(9, 11)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(value.substring(11, 13)));
            calendar.set(Calendar.SECOND, Integer.parseInt(value.substring(13, 15)));
        }
        return calendar;
    }
}
