/*
 * Checks conversions in Tools and DateUtil with fixed inputs: star signs at their boundary days,
 * durations and clock times, text formats, air-quality bands and signed day differences.
 */
package com.zendera.rili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsTest {

    @Test
    public void starSignChangesOnItsFirstDay() {
        // Boundaries by (month, day): 1-19 is still 摩羯座 and 1-20 starts 水瓶座; 12-21 is 射手座 and
        // 12-22 is 摩羯座.
        assertEquals("摩羯座", Tools.getStar(1, 19));
        assertEquals("水瓶座", Tools.getStar(1, 20));
        assertEquals("射手座", Tools.getStar(12, 21));
        assertEquals("摩羯座", Tools.getStar(12, 22));
    }

    @Test
    public void durationsAndClockTimes() {
        assertEquals("灯油已燃尽", Tools.compute(0));
        // 90065000 ms is one day of 86400000 plus 3665000 ms, which is 1 h 1 min 5 s.
        assertEquals("1天01时01分05秒", Tools.compute(90065000L));
        // Under a day, the day part is left out.
        assertEquals("01时00分00秒", Tools.compute(3600000L));
        // getTimeString takes seconds: 2×86400+300 is two days and five minutes.
        assertEquals("2天0小时5分钟", Tools.getTimeString(2 * 86400 + 300));
        assertEquals("45分钟", Tools.computeAllTime(2700000L));
        assertEquals("05:00", Tools.getCountTimeByLong(300000L));
        // The hour field appears once the time reaches an hour: 3601000 ms is 1 h 0 min 1 s.
        assertEquals("01:00:01", Tools.getCountTimeByLong(3601000L));
        assertEquals("09:05", Tools.getCompleteTime("9:5"));
        // At exactly the second time (05:58) it counts as up; at exactly the first time (18:49) it
        // does not.
        assertTrue(Tools.isSunUp("18:49", "05:58", 5, 58));
        assertFalse(Tools.isSunUp("18:49", "05:58", 18, 49));
    }

    @Test
    public void textHelpers() {
        // Characters from index 3 up to index 7 are masked, four stars in all.
        assertEquals("138****5678", Tools.getPasswordPhone("13812345678", 3, 7));
        // Full-width letters and digits, and the ideographic space U+3000, become their half-width
        // forms.
        assertEquals("ABC 1", Tools.ToDBC("ＡＢＣ\u3000１"));
        assertEquals("9999", Tools.getFormNum(9999));
        // From 10000 upward, the value is shown in 万 with one decimal, and a .0 is dropped, as
        // 30000 reading 3万 shows.
        assertEquals("1.2万", Tools.getFormNum(12000));
        assertEquals("3万", Tools.getFormNum(30000));
        assertTrue(Tools.isPhoneNO("13912345678"));
        // The same length fails here when the second digit is 2.
        assertFalse(Tools.isPhoneNO("12912345678"));
        // A second argument of 0 adds the 金币 suffix; 1 leaves the bare number.
        assertEquals("+10金币", Tools.checkCoinString(10, 0));
        assertEquals("+10", Tools.checkCoinString(10, 1));
    }

    @Test
    public void airQualityBands() {
        // The band limits are inclusive: 50 is band 1 and 51 band 2; 300 is band 5 and 301 band 6.
        assertEquals(1, Tools.checkAirColorTyle("50"));
        assertEquals(2, Tools.checkAirColorTyle("51"));
        assertEquals(5, Tools.checkAirColorTyle("300"));
        assertEquals(6, Tools.checkAirColorTyle("301"));
        assertEquals("中等", Tools.checkUVCStringNew("5"));
        // A yearly rule maps to 365, and a null rule to 0.
        assertEquals(365, Tools.getSystemRemindType("FREQ=YEARLY;BYMONTHDAY=5"));
        assertEquals(0, Tools.getSystemRemindType(null));
    }

    @Test
    public void dayCountBackIntoTheYearBefore() {
        // GregorianCalendar months start at 0, so 11 is December. The result is negative when the
        // second date is earlier, and 2024 is a leap year, hence -366.
        assertEquals(-1, DateUtil.betweenDays(new GregorianCalendar(2025, 0, 1).getTime(), new GregorianCalendar(2024, 11, 31).getTime()));
        assertEquals(-366, DateUtil.betweenDays(new GregorianCalendar(2025, 0, 1).getTime(), new GregorianCalendar(2024, 0, 1).getTime()));
    }
}
