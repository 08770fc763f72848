/*
 * Robolectric tests cover the weather screens, the main screen's weather and calendar tabs, city
 * editing, search and switching, location, and weather push notifications against the test
 * backend. setUp repeats the app's start-up as after an earlier privacy consent, loads the almanac
 * data, clears the static global config and saves 北京 (CN101010100) as the selected city, which
 * most expected texts come from. find walks the view tree for a TextView with exact text. tap
 * sleeps 600 ms of real time so the app's 500 ms tap guard lets each tap through, and awaitText
 * and runUntil move the main looper's clock while they wait. pullDown and the sideways swipe feed
 * synthetic MotionEvents. Most card tests share the same path through tapOnWeather: open
 * WeatherActivity, wait for its data, tap a view by id name and follow the screen it starts.
 */
package com.zendera.rili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zendera.rili.MainNewActivity;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.ZendeRaApplication;

import com.zendera.rili.TestSupport;
import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.fragment.AboutWeatherTip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
        // consent given on an earlier launch: the app inits as its onCreate does then
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
        // preInit runs before onPrivacyAgree, the same order as a launch after consent has already
        // been given.
        ZendeRaApplication.getInstance().preInit();
        ZendeRaApplication.getInstance().onPrivacyAgree();
        HuangLiUtils.initData(RuntimeEnvironment.getApplication()); // done on a pool thread there; here before the screens read it
        GlobalConfigManager.getInstance().changeCache(null); // the config is static: start each test without one
        // Saved to the LitePal database for each test. isSelect marks it as the chosen city that
        // the weather screens open on.
        CityEntity city = new CityEntity();
        city.areaCode = "CN101010100";
        city.areaName = "北京";
        city.isSelect = true;
        city.save();
    }

    /**
     * Depth-first and in pre-order, it returns the first TextView whose text equals text exactly,
     * or null. contentEquals compares the characters, so a styled CharSequence still matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof check is part of the loop condition, so a plain View ends the search of
        // that branch without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static void awaitText(Activity a, String text) {
        // One second of looper clock runs delayed posts first, then the await polls the whole
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.await(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    /** A user's tap: the app ignores one within 500 ms (wall clock) of the last. */
    static void tap(View v) {
        try {
            // Real time, not looper time, because the guard reads the wall clock. An interrupt
            // fails the test through AssertionError.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Opens the weather screen, taps the view with this id and returns the screen it opened. */
    static Activity tapOnWeather(String id) {
        // A fresh host for each call, because the caller keeps only the weather screen.
        WeatherActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity weather = TestSupport.follow();
        // The text 27 shows once the backend's current weather is bound, so the tap below hits a
        // filled screen.
        awaitText(weather, "27");
        View root = weather.getWindow().getDecorView();
        // getIdentifier turns the id name into its R.id value at run time, so callers pass names
        // such as share_btn.
        tap(root.findViewById(root.getResources().getIdentifier(id, "id", weather.getPackageName())));
        return TestSupport.follow();
    }

    @Test
    public void pullingDownRefreshesTheWeather() {
        WeatherActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity weather = TestSupport.follow();
        awaitText(weather, "27");
        // The drag is sent to refreshView, the screen's pull-to-refresh container.
        pullDown(weather.findViewById(R.id.refreshView));
        awaitText(weather, "更新成功");
    }

    /**
     * Eleven events at times 0 to 10 ms, all at x 100: DOWN at y 50, MOVE at y 110 up to 590 in
     * steps of 60, and UP at y 590 because min(i, 9) caps the last step. That is a 540 px pull
     * down.
     */
    static void pullDown(View pull) {
        for (int i = 0; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 50 + 60 * Math.min(i, 9), 0));
        }
    }

    @Test
    public void dayCardOpensTheDayDetail() {
        Activity detail = tapOnWeather("weather_day_today");
        assertTrue(detail instanceof WeatherDetailActivity);
        // The detail screen shows the day's low and high.
        awaitText(detail, "18°/30°");
    }

    @Test
    public void airCardOpensAirQualityWithRanking() {
        Activity air = tapOnWeather("weathercardview_air");
        awaitText(air, "全国空气质量排名第4位");
        // The ranking row opens the national list, and 海口 must appear in it.
        tap(air.findViewById(R.id.ll_ranking_item));
        Activity rank = TestSupport.follow();
        assertTrue(rank instanceof WeatherAqiRankActivity);
        awaitText(rank, "海口");
    }

    @Test
    public void feedbackShowsOthersReports() {
        Activity feedback = tapOnWeather("feedback_tv");
        assertTrue(feedback instanceof WeatherFeedbackActivity);
        // The percentage comes from the backend's report data for the city.
        awaitText(feedback, "70.00%");
    }

    /** The weather tab shows its report entry on the page, and a tap opens the report screen. */
    @Test
    public void weatherTabShowsTheFeedbackEntry() {
        ShadowChoreographer.setPaused(true); // frames run as the clock moves: the main screen's animations never end
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        // Starts at the TextView labelled 天气 and climbs parents until it reaches a clickable view,
        // which is the tab's tap target.
        View tab = find(main.findViewById(R.id.bottom_tab_layout), "天气");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tap(tab);
        // Up to 100 rounds, each moving the clock 100 ms and sleeping 25 ms of real time so
        // background threads can reply, until feedback_tv exists and is shown.
        for (int i = 0; i < 100 && (main.findViewById(R.id.feedback_tv) == null || !main.findViewById(R.id.feedback_tv).isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        View feedback = main.findViewById(R.id.feedback_tv);
        assertTrue(feedback.isShown() && feedback.getGlobalVisibleRect(new Rect())); // on the page, not cut off
        tap(feedback);
        Activity report = TestSupport.follow();
        assertTrue(report instanceof WeatherFeedbackActivity);
        awaitText(report, "70.00%");
    }

    /** The weather tab, opened offline, saves the forecast on a pull once online; the home 五日天气 card shows it when the calendar tab shows again. */
    @Test
    public void homeFiveDayCardShowsTheForecastTheWeatherTabSaved() {
        TestSupport.storeStartConfig(); // as the splash loads and stores it
        // the preferences outlive one test's app: start with no forecast saved for the city
        SharePreferenceUtils.getInstance().putFortuneWeather("CN101010100", "");
        // Both per-city stores are emptied, so a forecast found later can only have come from the
        // pull below.
        SharePreferenceUtils.getInstance().putWeatherNew("CN101010100", "");
        ShadowChoreographer.setPaused(true); // frames run as the clock moves: the main screen's animations never end
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network info is kept, so it can be restored after the offline step.
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the app sees itself as offline when the tab opens.
        shadowOf(net).setActiveNetworkInfo(null);
        tap(tabView(main, "天气"));
        runUntil(() -> main.findViewById(R.id.refreshView) != null); // the tab shows its city's page, offline
        // Back online before the pull, so the refresh reaches the backend.
        shadowOf(net).setActiveNetworkInfo(online);
        pullDown(main.findViewById(R.id.refreshView));
        runUntil(() -> SharePreferenceUtils.getInstance().getFortuneWeatherInfo("CN101010100") != null); // now, then the forecast
        tap(tabView(main, "万年历"));
        // A second of clock lets the calendar tab rebind and read the saved forecast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = main.findViewById(R.id.calendar_five_weather);
        assertEquals(View.VISIBLE, card.getVisibility());
        // Five items, one for each day of the five-day card.
        assertEquals(5, ((RecyclerView) card.findViewById(R.id.weather_date_recycler_view)).getAdapter().getItemCount());
    }

    /** With the start config as the splash stores it, the weather tab's news row, scrolled to, shows the news. */
    @Test
    public void weatherTabNewsRowShowsTheNews() {
        TestSupport.storeStartConfig(); // as the splash loads and stores it
        ShadowChoreographer.setPaused(true); // frames run as the clock moves: the main screen's animations never end
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        tap(tabView(main, "天气"));
        // The weather tab's RecyclerView exists only after the tab has been built, so the scroll
        // waits for it.
        runUntil(() -> main.findViewById(R.id.weather_content_drop_down_list_view) != null);
        RecyclerView weather = main.findViewById(R.id.weather_content_drop_down_list_view);
        weather.scrollBy(0, 20000); // to the bottom: the news row
        runUntil(() -> {
            // Searched inside the scrolled list, and it needs at least one bound child, not only
            // the view.
            RecyclerView news = weather.findViewById(R.id.recycle_infomation);
            return news != null && news.getChildCount() > 0;
        });
    }

    /** Runs the main looper, moving its clock on, until done holds (10 s at most). */
    static void runUntil(BooleanSupplier done) {
        // At most 100 rounds of 100 ms clock, which is 10 s of looper time, plus 25 ms real sleep
        // per round for other threads, about 2.5 s in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final check asserts, so running out of rounds fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static View tabView(MainNewActivity main, String label) {
        // The same climb as in weatherTabShowsTheFeedbackEntry: from the label up to its clickable
        // ancestor.
        View tab = find(main.findViewById(R.id.bottom_tab_layout), label);
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        return tab;
    }

    /** The header turns from its first tip to the next. */
    @Test
    public void headerTurnsThroughItsTips() {
        WeatherActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity weather = TestSupport.follow();
        // The first tip's text being present means the flipper has been filled.
        awaitText(weather, "紫外线强，外出请涂抹防晒霜");
        TestSupport.windowShown(weather);
        ViewFlipper tips = weather.findViewById(R.id.weather_item_ad_view);
        // The flipper starts on its first child.
        assertEquals(0, tips.getDisplayedChild());
        // Four seconds of clock must move it exactly one step, so index 1 is expected, not 0 or 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, tips.getDisplayedChild());
    }

    @Test
    public void shareShowsTheWeatherWithASentence() {
        Activity share = tapOnWeather("share_btn");
        // The share screen shows the weather together with a sentence from the backend.
        awaitText(share, "人间四月芳菲尽，山寺桃花始盛开。");
    }

    @Test
    public void cityListShowsMyCitiesWithTemperatures() {
        Activity cities = tapOnWeather("weather_change_city_layout");
        assertTrue(cities instanceof ActiveCityActivity);
        // The saved 北京 row shows its low and high.
        awaitText(cities, "18/30℃");
    }

    @Test
    public void warningOpensTheWarningText() {
        Activity warning = tapOnWeather("weathercardview_warning");
        assertTrue(warning instanceof WeatherWarningActivity);
        // The warning card opens the full warning text.
        awaitText(warning, "北京市气象台发布大风蓝色预警");
    }

    @Test
    public void weatherPushesNotifyThenPopUpOutsideTheApp() {
        // A type 15 push is expected to post the notification with id 10000.
        TransferMessageReceiver.notification("{\"type\":15}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.await(() -> shadowOf(manager).getNotification(10000) != null);
        // One fake process for the app at IMPORTANCE_CACHED, so the app counts as not in the
        // foreground.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        app.pkgList = new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
        // Once the app is out of the foreground, a type 29 push opens AboutWeatherTip as an
        // activity.
        TransferMessageReceiver.notification("{\"type\":29}");
        Activity tip = TestSupport.follow();
        assertTrue(tip instanceof AboutWeatherTip);
        // The text starts with the selected city saved in setUp.
        assertTrue(((TextView) tip.findViewById(R.id.weather_info_text_view)).getText().toString().startsWith("北京，晴，"));
    }

    @Test
    public void dateAndWeatherNotificationStaysWhenTheConfigAsks() {
        // A type 18 push updates the global config, and the await waits until it asks for the
        // notice bar.
        TransferMessageReceiver.notification("{\"type\":18}");
        TestSupport.await(() -> GlobalConfigManager.getInstance().isDisplayNoticebar());
        // Binding the foreground service after the config is set is what posts notification 9090.
        ZendeRaApplication.bindForegroundService(RuntimeEnvironment.getApplication());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getNotification(9090) != null);
    }

    @Test
    public void editModeDeletesAnAddedCity() {
        Activity cities = shanghaiAddedAndCityListInEditMode();
        // The parent of the 上海 label is its row, which holds that city's delete controls.
        View row = (View) find(cities.getWindow().getDecorView(), "上海").getParent();
        // Two taps: the first reveals the delete confirm, and the second deletes.
        tap(row.findViewById(R.id.weather_delect_container));
        tap(row.findViewById(R.id.weather_delect_confirm));
        // No row with 上海's code is left, and only the 北京 row saved in setUp remains.
        assertEquals(0, LitePal.where("areaCode = ?", "CN101020100").find(CityEntity.class).size());
        assertEquals(1, LitePal.findAll(CityEntity.class).size());
    }

    /** Adds 上海 after the chosen city, opens the city list and taps its edit button. */
    private Activity shanghaiAddedAndCityListInEditMode() {
        CityEntity added = new CityEntity();
        added.areaCode = "CN101020100";
        added.areaName = "上海";
        added.sortindex = 1;
        added.save();
        ActiveCityActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity cities = TestSupport.follow();
        awaitText(cities, "上海");
        // Tapping settings_weather_edit enters edit mode, and its label turns to 完成.
        tap(cities.findViewById(R.id.settings_weather_edit));
        awaitText(cities, "完成");
        return cities;
    }

    /** A row swiped sideways while editing still switches to its city once editing is done. */
    @Test
    public void cityRowSwitchesCityAfterEditing() {
        Activity cities = shanghaiAddedAndCityListInEditMode();
        RecyclerView list = cities.findViewById(R.id.weather_city_recycleView);
        // findContainingItemView maps the label to the RecyclerView child that holds it.
        View row = list.findContainingItemView(find(list, "上海"));
        // The swipe runs along the vertical middle of that row.
        int y = row.getTop() + row.getHeight() / 2;
        // Six events at times 0 to 5 ms: DOWN at x 50, then MOVE in steps of 60 up to x 290, where
        // UP lands too. That is 240 px sideways with no vertical change.
        for (int i = 0; i <= 5; i++) { // a sideways swipe across the row
            list.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50 + 60 * Math.min(i, 4), y, 0));
        }
        AccountTest.later(); // the screen takes one tap a second
        // The same button now ends editing, and its label turns back to 编辑.
        tap(cities.findViewById(R.id.settings_weather_edit));
        awaitText(cities, "编辑");
        tap(list.findContainingItemView(find(list, "上海")));
        // The activity finishing shows that the tap switched to 上海 and closed the list.
        assertTrue(cities.isFinishing());
    }

    @Test
    public void addCityBySearchOrProvince() {
        ActiveCityActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity cities = TestSupport.follow();
        // ll_loading in the city list opens the add-city screen.
        tap(cities.getWindow().getDecorView().findViewById(R.id.ll_loading));
        Activity add = TestSupport.follow();
        AdapterView<?> hot = add.findViewById(R.id.choose_city_popular_grid);
        // The hot-city grid filling shows the add screen has loaded its data before the search.
        TestSupport.await(() -> hot.getAdapter().getCount() > 1);
        ((EditText) add.findViewById(R.id.choose_search_edit_view)).setText("上海");
        ListView results = add.findViewById(R.id.choose_city_search_result_list);
        // Exactly one result for 上海, so position 0 is that city.
        TestSupport.await(() -> results.getAdapter().getCount() == 1);
        // Passing a null view, position 0 and id 0 is enough to run the list's item-click
        // listener.
        results.performItemClick(null, 0, 0);
        assertTrue(add.isFinishing());
        assertEquals(1, LitePal.where("areaName = ?", "上海").find(CityEntity.class).size());
        AdapterView<?> provinces = add.findViewById(R.id.choose_city_province_grid);
        TestSupport.await(() -> provinces.getAdapter().getCount() > 1); // the bundled list, or the one the main screen stored
        provinces.performItemClick(null, 0, 0);
        // The first province opens a screen with its cities, among them 海淀.
        awaitText(TestSupport.follow(), "海淀");
    }

    @Test
    public void weatherShowsNowHourlyAndForecastOfTheCity() {
        WeatherActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity weather = TestSupport.follow();
        awaitText(weather, "27");
        // Once the current weather is bound, the forecast heading and the day's text follow it.
        awaitText(weather, "7日天气预报");
        awaitText(weather, "今天白天晴，夜间多云");
        assertTrue(find(weather.getWindow().getDecorView(), "北京") != null);
    }

    /** A location fix in Shanghai makes the located city Shanghai. */
    @Test
    public void locationInShanghaiPicksShanghai() {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the request, so the app's location code can
        // read the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The fix is set as the last known network location, so a request can answer from it
        // without waiting for a new fix.
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
        // registerLocation comes before startLocation, matching the app's order of these calls.
        com.zendera.rili.location.LocationManager.getInstance().registerLocation();
        com.zendera.rili.location.LocationManager.getInstance().startLocation("test");
        // CN101020100 is the code this file also uses for the saved 上海 row.
        TestSupport.await(() -> "CN101020100".equals(WeatherHomeManager.getInstance().getLocationCityEntity().areaCode));
    }

    /** The city list shows the saved city when the database read ends after the list was laid out. */
    @Test
    public void cityListShowsTheSavedCity() {
        // The latch is held until the city list has been laid out.
        CountDownLatch laidOut = new CountDownLatch(1);
        // The <= runs availableProcessors + 1 tasks, for example 9 on an 8-core machine. Any
        // database read queued after them waits until countDown.
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors(); i++) { // every thread of the app's pool waits
            ThreadPoolManager.getInstance().execute(() -> {
                try {
                    laidOut.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
        WeatherCityAcitivty.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity cities = TestSupport.follow();
        TestSupport.await(() -> ((RecyclerView) cities.findViewById(R.id.activity_city_recycleView)).getChildCount() > 0); // the footer
        // Releasing the pool lets the queued read finish after layout, the order this test checks.
        laidOut.countDown();
        // The saved 北京 must still reach the list once the read ends.
        awaitText(cities, "北京");
    }
}
