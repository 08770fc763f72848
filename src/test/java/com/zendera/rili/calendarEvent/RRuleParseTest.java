/*
 * Parses RRULE lines with RRuleParse and checks the interval, count, until date and BYDAY values
 * that the resulting RRule exposes.
 */
package com.zendera.rili.calendarEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

/** The RRULE parts that the system calendar reader expands into dates. */
public class RRuleParseTest {
    @Test
    public void readsIntervalCountUntilAndDays() {
        RRule rule = new RRuleParse().parseRRuleFromLine("RRULE:FREQ=MONTHLY;COUNT=6;INTERVAL=2;UNTIL=20300115T080000Z;WKST=SU;BYDAY=2TU,-1FR");
        assertEquals(2, rule.getInterval());
        assertEquals(6, rule.getCount());
        // Only the year and month of UNTIL are checked. Those hold whether the 08:00 Z time is
        // kept as UTC or shifted to local time.
        assertEquals(2030, rule.getUntil().get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, rule.getUntil().get(Calendar.MONTH));
        assertEquals(Arrays.asList("2TU", "-1FR"), rule.getByDay());
        // This line has no RRULE: prefix. With no INTERVAL, the interval reads as 0, and with no
        // UNTIL, hasUntil is false.
        RRule weekly = new RRuleParse().parseRRuleFromLine("FREQ=WEEKLY");
        assertFalse(weekly.hasUntil());
        assertEquals(0, weekly.getInterval());
    }
}
