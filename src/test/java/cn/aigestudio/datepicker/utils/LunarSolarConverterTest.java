/*
 * Checks solar-to-lunar conversion and back for dates in and next to leap months, and that a leap
 * flag in a year without that leap month is treated as the plain month.
 */
package cn.aigestudio.datepicker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarSolarConverterTest {
    private static Solar solar(int y, int m, int d) {
        Solar s = new Solar();
        s.solarYear = y;
        s.solarMonth = m;
        s.solarDay = d;
        return s;
    }

    @Test
    public void convertsBothWaysIncludingLeapMonths() {
        // {公历年, 月, 日, 农历年, 月, 日, 闰}
        int[][] cases = {{2023, 3, 22, 2023, 2, 1, 1}, {2023, 2, 20, 2023, 2, 1, 0}, {2020, 5, 23, 2020, 4, 1, 1},
                {2024, 2, 10, 2024, 1, 1, 0}, {2000, 1, 1, 1999, 11, 25, 0}, {2018, 11, 7, 2018, 9, 30, 0}};
        for (int[] c : cases) {
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar(c[0], c[1], c[2]));
            String at = c[0] + "-" + c[1] + "-" + c[2];
            // Year, month, day and leap flag are compared as one string, with the solar date as
            // message, so a failure shows every field at once.
            assertEquals(at, c[3] + "/" + c[4] + "/" + c[5] + "/" + (c[6] == 1),
                    lunar.lunarYear + "/" + lunar.lunarMonth + "/" + lunar.lunarDay + "/" + lunar.isleap);
            // The reverse conversion must return the same solar date.
            Solar back = LunarSolarConverter.LunarToSolar(lunar);
            assertEquals(at, back.solarYear + "-" + back.solarMonth + "-" + back.solarDay);
        }
    }

    @Test
    public void leapMonthMissingThatYearFallsBackToPlainMonth() {
        Lunar lunar = new Lunar();
        lunar.lunarYear = 2021;
        lunar.lunarMonth = 4;
        lunar.lunarDay = 15;
        lunar.isleap = true;
        // 2021 has no leap fourth month, so the flag is ignored and lunar 4/15 gives 26 May 2021.
        Solar s = LunarSolarConverter.LunarToSolar(lunar);
        assertEquals("2021-5-26", s.solarYear + "-" + s.solarMonth + "-" + s.solarDay);
    }
}
