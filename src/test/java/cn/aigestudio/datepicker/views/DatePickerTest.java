/*
 * Drives DatePicker through measure, layout and synthetic touches under Robolectric and checks the
 * date string handed to the listener, in month mode and in week mode.
 */
package cn.aigestudio.datepicker.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
    @Test
    public void tappingADayReportsIt() {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        final String[] picked = new String[1];
        picker.initWeekStart(Calendar.SUNDAY);
        picker.setOnDatePickedListener(date -> picked[0] = date);
        picker.setDate(2024, 2, 10, null);
        // A fixed width of 700 makes each of the seven columns 100 px; the unspecified height lets
        // the picker pick its own.
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        // 首行第五列是 2 月 1 日（星期四）
        float x = 700 / 7f * 4.5f;
        // The picker is taken to have a 28 dp header with six equal rows below it. If the height
        // is the header plus 600, each row is 100 and y is that height minus 550, the header plus
        // 50: the middle of the first row.
        float y = picker.getMeasuredHeight() - 5.5f * (picker.getMeasuredHeight() - 28 * picker.getResources().getDisplayMetrics().density) / 6;
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("2024-2-1", picked[0]);
    }

    @Test
    public void weekModeShowsOnlyThePickedDaysWeek() {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        final String[] picked = new String[1];
        picker.initWeekStart(Calendar.SUNDAY);
        picker.setSupportWeekMode(true);
        picker.setOnDatePickedListener(date -> picked[0] = date);
        picker.setDate(2024, 2, 10, null);
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        float header = 28 * picker.getResources().getDisplayMetrics().density;
        // In week mode the picker is the header plus one 90 px row, within 1 px.
        assertEquals(header + 90, picker.getMeasuredHeight(), 1);
        // 2 月 10 日那一周从 2 月 4 日（星期日）起
        long t = SystemClock.uptimeMillis();
        // x 50 is the middle of the Sunday column and header plus 45 the middle of the row; the
        // week of 10 Feb 2024 starts on Sunday 4 Feb.
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, header + 45, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, header + 45, 0));
        assertEquals("2024-2-4", picked[0]);
    }
}
