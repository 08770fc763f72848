package com.zendera.rili.customwidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.view.View;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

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

    @Test
    public void otherWidgetsUpdate() {
        update(CandalarCustomWidget.class, R.layout.candalar_custom_widget);
        update(WeatherWidget.class, R.layout.widget_weather4x1);
        update(Widget_weather_shen.class, R.layout.widget_weather_shen);
        update(WidgetLuoPan.class, R.layout.widget_luopan);
    }
}
