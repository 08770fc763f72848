package com.zendera.rili.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.TestSupport;
import com.zendera.rili.sqlite.CityEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
        // What the app's start does once the user has agreed (the native key library is not here).
        LitePal.initialize(RuntimeEnvironment.getApplication());
        HuangLiUtils.initData(RuntimeEnvironment.getApplication());
        CityEntity city = new CityEntity();
        city.areaCode = "CN101010100";
        city.areaName = "北京";
        city.save();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static void awaitText(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.await(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void weatherShowsNowHourlyAndForecastOfTheCity() {
        WeatherActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity weather = TestSupport.follow();
        awaitText(weather, "27");
        awaitText(weather, "7日天气预报");
        awaitText(weather, "今天白天晴，夜间多云");
        assertTrue(find(weather.getWindow().getDecorView(), "北京") != null);
    }
}
