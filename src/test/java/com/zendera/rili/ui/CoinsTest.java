package com.zendera.rili.ui;

import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    @Test
    public void taskCentreSignsInAndShowsTheCoins() {
        AccountTest.loginBySms("13800138020");
        TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView coins = t.findViewById(R.id.tv_today_coin);
        TestSupport.await(() -> coins.getText().length() > 0);
        AccountTest.later(); // the sign-in runs 2 s after the task list came
        AccountTest.later();
        TestSupport.await(() -> "60".contentEquals(coins.getText())); // 50 for the first login, 10 for the sign-in
    }
}
