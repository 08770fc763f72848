package com.zendera.rili.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.views.DatePicker;

import com.velnodor.badge.MobBadge;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    @Test
    public void tabZeroShowsThisMonthAndATappedDayOnItsCard() {
        TestSupport.useBackend();
        // Main opens only after the privacy consent, which sets up the database, badge and almanac.
        LitePal.initialize(ZendeRaApplication.getInstance());
        MobBadge.init(ZendeRaApplication.getInstance());
        HuangLiUtils.initData(ZendeRaApplication.getInstance());
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).create().start().postCreate(null).resume();
        View root = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        // The day card's weather arrow moves for ever, which would keep the paused looper busy.
        root.findViewById(R.id.weather_detail_iv).clearAnimation();
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        assertEquals(String.format("%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1),
                ((TextView) root.findViewById(R.id.calendar_tv_day)).getText().toString());
        TextView lunar = root.findViewById(R.id.view_daydetails_tv_lunar);
        String todayLunar = lunar.getText().toString();

        // Weeks start on Sunday by default: the grid's first cell is the Sunday on or before the 1st.
        int target = today == 15 ? 16 : 15;
        c.set(Calendar.DAY_OF_MONTH, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + target - 1;
        DatePicker picker = (DatePicker) ((ViewGroup) root.findViewById(R.id.calendar_rl_picker)).getChildAt(0);
        float w = picker.getWidth() / 7f;
        float x = w * (cell % 7 + 0.5f);
        float y = 28 * picker.getResources().getDisplayMetrics().density + w * 0.9f * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(target, CalendarFragment.mSwitchDay);
        assertNotEquals(todayLunar, lunar.getText().toString());
    }
}
