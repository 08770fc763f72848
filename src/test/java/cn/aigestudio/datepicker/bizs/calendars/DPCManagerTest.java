/*
 * Checks the month tables DPCManager builds: where days fall in a Sunday-first grid, festival,
 * eve, solar term and lunar day labels, and rest and make-up days read from a stored schedule. It
 * then has the legal calendar loader fetch a schedule, checks that it replaces the stored one in
 * later tables, and that the current date is flagged as today.
 */
package cn.aigestudio.datepicker.bizs.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.aigestudio.datepicker.entities.DPInfo;

import com.zendera.rili.TestSupport;
import com.zendera.rili.loader.LegalCalendarLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DPCManagerTest {
    /**
     * Only current-month cells match, so a day of the previous or next month with the same number
     * is skipped; the test fails if the day is absent.
     */
    private static DPInfo find(DPInfo[][] table, int day) {
        for (DPInfo[] row : table) {
            for (DPInfo info : row) {
                if (info.isCurrentMonthDay && info.strG.equals(String.valueOf(day))) {
                    return info;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void monthTableMarksFestivalsTermsRestDaysAndToday() {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the manager is first used: 10 Feb is marked as a rest day and 4 Feb as a
        // make-up working day, which the table reports as isDeferred.
        context.getSharedPreferences("statutory_holiday", Context.MODE_PRIVATE).edit()
                .putString("work_reset_json", "{\"data\":{\"2024-02-10\":\"休\",\"2024-02-04\":\"班\"}}").commit();
        DPCManager manager = DPCManager.getInstance(context);
        DPInfo[][] feb = manager.obtainDPInfo(true, 2024, 2, false, Calendar.SUNDAY, false, false);
        // 1 Feb 2024 is a Thursday, index 4 counting Sunday as 0, so cell 3 of the first row holds
        // 31 Jan.
        assertEquals("1", feb[0][4].strG); // 2024-02-01 是星期四
        assertEquals("31", feb[0][3].strG);
        DPInfo springFestival = find(feb, 10);
        assertEquals("春节", springFestival.dataList.get(0).getShowData());
        // 10 Feb 2024 is a Saturday, so it is both a holiday and a weekend.
        assertTrue(springFestival.isHoliday && springFestival.isWeekend);
        assertEquals("除夕", find(feb, 9).dataList.get(0).getShowData());
        DPInfo lichun = find(feb, 4);
        assertEquals("立春", lichun.dataList.get(0).getShowData());
        assertTrue(lichun.isDeferred);
        assertEquals("初二", find(feb, 11).dataList.get(0).getShowData());
        assertEquals("立春", manager.getSolartermName(2024, 2, 4));
        // A day without a solar term gives an empty string.
        assertEquals("", manager.getSolartermName(2024, 2, 3));
        assertEquals("冬至", manager.getSolartermName(2024, 12, 21));

        // the legal calendar that the loader fetches and stores replaces the schedule in the next tables
        TestSupport.useBackend();
        LegalCalendarLoader.loadData(0, null);
        // The loader works asynchronously, so the test waits until a table shows 15 Feb 2026 as a
        // holiday.
        TestSupport.await(() -> find(manager.obtainDPInfo(2026, 2, Calendar.SUNDAY), 15).isHoliday);
        assertTrue(find(manager.obtainDPInfo(2026, 2, Calendar.SUNDAY), 14).isDeferred);
        // The 2024 rest day came only from the stored schedule and is gone once it is replaced.
        assertFalse(find(manager.obtainDPInfo(2024, 2, Calendar.SUNDAY), 10).isHoliday);

        Calendar now = Calendar.getInstance();
        DPInfo today = find(manager.obtainDPInfo(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, Calendar.MONDAY),
                now.get(Calendar.DAY_OF_MONTH));
        assertTrue(today.isToday);
    }
}
