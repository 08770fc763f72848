package com.jalnovel.library.LoopView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Lunar month lengths for the day wheel; 2023 has a leap second month. */
public class DataUtilsTest {
    @Test
    public void leapMonthIsTheYearsLeapMonth() {
        assertEquals(30, DataUtils.monthDays(2023, 2, false));
        // The pickers pass 闰二月 as month 3 with the leap flag.
        assertEquals(29, DataUtils.monthDays(2023, 3, true));
        assertEquals(29, DataUtils.monthDays(2023, 1, false));
        assertEquals("星期五", DataUtils.getDayOfWeek(2024, 3, 1));
    }
}
