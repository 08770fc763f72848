package com.zendera.rili.customwidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.weather.WeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Calendar;

/** Each home-screen widget's update builds its RemoteViews and hands them to AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        HuangLiUtils.initData(RuntimeEnvironment.getApplication()); // as onPrivacyAgree does at start
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private View update(Class<? extends AppWidgetProvider> provider, int layout) {
        View view = widgets.getViewFor(widgets.createWidget(provider, layout));
        assertNotNull(view);
        return view;
    }

    @Test
    public void monthWidgetShowsThisMonth() {
        View view = update(CandlarWidget.class, R.layout.widget_month);
        Calendar now = Calendar.getInstance();
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, now.get(Calendar.YEAR) + "年", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty());
    }

    /** Whether the view and its parents in the widget are visible (the widget's view is in no window). */
    private static boolean shown(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** After the app's init that follows consent, as at every later start, 北京 is the chosen city. */
    private static CityEntity beijingChosen() {
        ZendeRaApplication.getInstance().onPrivacyAgree();
        CityEntity city = new CityEntity();
        city.areaCode = "CN101010100";
        city.areaName = "北京";
        city.isSelect = true;
        city.save();
        return city;
    }

    /** Placed with a city but no forecast yet, the 4x1 widget offers a refresh; tapping it fills the five days. */
    @Test
    public void weatherWidgetShowsTheForecastAfterRefresh() {
        beijingChosen();
        int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_weather4x1);
        assertTrue(shown(widgets.getViewFor(id).findViewById(R.id.widget_refresh_weather)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), WeatherWidget.class)
                .setAction(WidgetConstant.ACTION_REFRESH_WEATHER));
        TestSupport.await(() -> shown(widgets.getViewFor(id).findViewById(R.id.ll_weather4x1_content)));
        View view = widgets.getViewFor(id);
        for (int j = 0; j < 5; j++) {
            TextView temp = view.findViewById(view.getResources().getIdentifier("tv_weather4x1_temp_" + j, "id", view.getContext().getPackageName()));
            assertTrue(shown(temp) && temp.getText().toString().matches("-?\\d+/-?\\d+"));
        }
    }

    /** A cached reading without today's low and high: the almanac weather widget offers a refresh. */
    @Test
    public void shenWeatherWidgetOffersRefreshForAReadingWithoutLowAndHigh() {
        CityEntity city = beijingChosen();
        WeatherNowEntity now = new WeatherNowEntity();
        now.weather = now.new Weather();
        now.weather.tmp = "20";
        WeatherUtils.saveWeatherInfo(city.areaCode, now);
        View view = update(Widget_weather_shen.class, R.layout.widget_weather_shen);
        assertTrue(shown(view.findViewById(R.id.widget_weather_empty_layout)));
    }

    @Test
    public void otherWidgetsUpdate() {
        update(CandalarCustomWidget.class, R.layout.candalar_custom_widget);
        update(WeatherWidget.class, R.layout.widget_weather4x1);
        update(Widget_weather_shen.class, R.layout.widget_weather_shen);
        update(WidgetLuoPan.class, R.layout.widget_luopan);
    }
}
