/*
 * Robolectric tests that drive the almanac tool screens (auspicious days, day counting, shichen,
 * digest, holidays, week fortune) against the test backend and check what the user would see. Each
 * test launches a screen from the host activity made in setUp and takes the launched activity with
 * TestSupport.follow. It then reads shown text through the texts and find helpers or through view
 * ids. Screens that load in the background are waited on with TestSupport.await, or the main
 * looper's clock is moved on.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State;
import retrofit2.Call;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlmanacToolsScreensTest {
    /**
     * Launch source for every screen; setUp makes a fresh one before each test.
     */
    private Activity from;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        from = Robolectric.setupActivity(Activity.class);
        // The app loads these tables on a pool thread at start; the splash screen gives it time.
        HuangLiUtils.initData(from);
    }

    /**
     * Walks the tree depth first and appends each shown TextView's text followed by '|', so shown
     * "A" then "B" gives "A|B|". Tests wrap expected text in bars to match whole TextViews.
     * isShown is false under any hidden ancestor, so hidden subtrees add nothing even though they
     * are walked.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        // The instanceof check sits in the loop condition, so a view that is not a group loops
        // zero times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Returns the first shown TextView, in the same depth-first order, whose entire text equals
     * text, or null when none does; a text that only contains it does not match.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Formats today plus offset days the way the screens print dates, without zero padding.
     * Calendar months start at 0, hence the +1, and add() rolls over month and year ends: the 25th
     * plus 10 in a 31-day month gives the 4th of the next month.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void auspiciousDaysForAnActivityOpenThatDaysAlmanac() {
        ZheJiActivity.startActivity(from);
        Activity zheji = TestSupport.follow();
        find(zheji.getWindow().getDecorView(), "嫁娶").performClick();
        Activity result = TestSupport.follow();
        ListView list = result.findViewById(R.id.lucky_inquiry_listview);
        TestSupport.await(() -> list.getCount() > 0);
        String t = text(result);
        // matches() needs the whole string to fit, hence the leading and trailing .*; the bars
        // make the count line a whole TextView of its own.
        assertTrue(t, t.matches(".*\\|宜嫁娶的日子共\\d+天\\|.*"));
        // Builds row 0 through the adapter to read its lunar date. The day page opened by the
        // click must then show 农历 followed by that same text.
        View row = list.getAdapter().getView(0, null, list);
        CharSequence lunar = ((TextView) row.findViewById(R.id.lucky_inquiry_date2)).getText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the quick-click guard
        row.performClick();
        assertTrue(text(TestSupport.follow()).contains("日|农历" + lunar + "|"));
    }

    /** 忌 tapped before its page is made opens that page when tapped again later. */
    @Test
    public void tabooTappedBeforeItsPageIsMadeOpensItLater() {
        ZheJiActivity.startActivity(from);
        Activity zheji = TestSupport.follow();
        zheji.findViewById(R.id.lucky_day_title_taboo).performClick();
        AccountTest.later(); // the page comes a second later, and the screen takes one tap a second
        zheji.findViewById(R.id.lucky_day_title_taboo).performClick();
        // Index 1 of the pager is the 忌 page; the first tap did not switch to it, the second does.
        assertEquals(1, ((android.support.v4.view.ViewPager) zheji.findViewById(R.id.all_important_view_pager)).getCurrentItem());
    }

    /** Opens the day-count screen, types the number and taps its confirm button. */
    private void computeDays(String number) {
        TimeComputeActivity.startActivity(from);
        Activity a = TestSupport.follow();
        ((TextView) a.findViewById(R.id.et_compute_time_number)).setText(number);
        a.findViewById(R.id.compute_sure).performClick();
    }

    @Test
    public void addingDaysToTodayShowsTheResultDate() {
        computeDays("10");
        Activity r = TestSupport.follow();
        // The three texts must sit next to each other: the step, today's date, then the date ten
        // days on.
        assertTrue(text(r).contains("|往后推10天|" + day(0) + "|" + day(10) + "|"));
    }

    /** A day count too long for an int gets the invalid-number tip; the screen stays. */
    @Test
    public void tooLongDayCountShowsTheInvalidNumberTip() {
        // Eleven digits exceed the int maximum of 2,147,483,647, so the screen shows the tip and
        // opens nothing; no follow is taken.
        computeDays("10000000000");
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void shichenShowsTheCurrentPeriod() {
        Calendar c = Calendar.getInstance(); // only today's page marks a period
        // Calendar's month is 0-based, so +1 passes the calendar month the screen expects.
        ShiChenNewActivity.startActivity(from, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), 10, false, "test");
        Activity a = TestSupport.follow();
        assertTrue(text(a).contains("|" + day(0) + " "));
        // The dot allows one character before the period name; the bars make the period line a
        // whole TextView.
        assertTrue(Pattern.compile("\\|.巳时（09:00~10:59）\\|").matcher(text(a)).find());
        // Parentheses are escaped to match literally; the dot stands for the single character
        // before 亥.
        assertTrue(Pattern.compile("\\|冲煞\\|冲猪\\(.亥\\)煞东\\|").matcher(text(a)).find());
    }

    @Test
    public void digestCalendarShowsTheDaysDigest() {
        com.zendera.rili.tcalendar.ScrollCalendarActivity.startActivity(from);
        Activity a = TestSupport.follow();
        TestSupport.await(() -> text(a).contains("—— 荀子《劝学》|"));
        // Tapping the day's digest opens it above its comment list.
        View page = find(a.getWindow().getDecorView(), "—— 荀子《劝学》");
        // Climbs from the attribution text to its enclosing DigestContentView, the view that takes
        // the click.
        while (!(page instanceof com.zendera.rili.tcalendar.DigestContentView)) {
            page = (View) page.getParent();
        }
        page.performClick();
        Activity digest = TestSupport.follow();
        // Runs pending main-thread work so the comment list is laid out before its height and
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = digest.findViewById(R.id.digest_comment_recycleView);
        assertTrue(comments.getHeight() > 0 && comments.getChildCount() > 0);
    }

    /** An excerpt's header names its author and source. */
    @Test
    public void excerptHeaderShowsAuthorAndSource() {
        com.zendera.rili.tcalendar.DigestActivity.startActivity(from, excerpt());
        Activity digest = TestSupport.follow();
        shadowOf(Looper.getMainLooper()).idle();
        // The header is looked up inside the comment list, so it is drawn as part of that list.
        TextView source = digest.findViewById(R.id.digest_comment_recycleView).findViewById(R.id.digest_source_tv);
        // The header joins the excerpt's author and source as "—— author《source》".
        assertEquals("—— 荀子《劝学》", source.getText().toString());
    }

    /** A like tapped before the digest's detail has come back counts. */
    @Test
    public void likeTappedBeforeTheDigestDetailArrivesCounts() {
        AccountTest.loginBySms("13800138031");
        Activity digest;
        synchronized (State.class) { // the backend stand-in answers nothing meanwhile, as on a slow network
            com.zendera.rili.tcalendar.DigestActivity.startActivity(from, excerpt());
            digest = TestSupport.follow();
            shadowOf(Looper.getMainLooper()).idle();
            // The tap lands while the lock is held, before any answer about the digest has come.
            digest.findViewById(R.id.view_digest_collect).performClick();
        }
        TextView ups = digest.findViewById(R.id.view_digest_collect_text);
        // The excerpt starts with 30 ups, so 31 shows the early tap was counted once the lock was
        // released.
        TestSupport.await(() -> "31".contentEquals(ups.getText()));
    }

    /**
     * Builds the digest detail the tests open, with 30 ups as the like test's starting count.
     */
    private static com.zendera.rili.entity.DigestEntity.Detail excerpt() {
        return new com.google.gson.Gson().fromJson("{\"qingyanid\":\"q3\",\"type\":2,\"author\":\"荀子\",\"source\":\"劝学\","
                + "\"content\":\"不积跬步，无以至千里；不积小流，无以成江海。\",\"ups\":30}", com.zendera.rili.entity.DigestEntity.Detail.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void holidayScheduleShowsTheYearsHolidays() {
        StatutoryHolidayActivity.startActivity(from);
        Activity a = TestSupport.follow();
        RecyclerView list = a.findViewById(R.id.holiday_content_listview);
        // Waits until the adapter holds more than one item before reading the list.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(text(a).contains("元旦"));
        assertFalse(text(a).contains("暂无内容")); // the bundled schedule shows on the first visit
        // sharing draws the whole list, its shown header included, and opens the share panel
        a.findViewById(R.id.share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing counts as done only when the latest dialog exists and is showing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weeklyFortuneOfALoggedInUserWithABirthday() {
        List<Object> got = new ArrayList<>();
        // Records either answer in arrival order, so got's size counts the answers received so
        // far.
        Ku6NetWorkCallBack<Object> collect = new Ku6NetWorkCallBack<Object>() {
            @Override
            public void onSucess(Call<Object> call, Object body) {
                got.add(body);
            }

            @Override
            public void onFail(Call<Object> call, Object obj) {
                got.add(obj);
            }
        };
        // The raw cast lets the Object-typed callback stand in for whatever type the manager
        // declares.
        ConsultationManager.sendSMS("13800138000", "1", (Ku6NetWorkCallBack) collect);
        TestSupport.await(() -> got.size() == 1);
        // Logs in with the code the backend state holds for the number the SMS was sent to.
        ConsultationManager.loginPhone("13800138000", State.smsCode("13800138000"), (Ku6NetWorkCallBack) collect);
        TestSupport.await(() -> got.size() == 2);
        // got's second entry is the login answer, whose data is the user entity.
        UserInfoEntity user = (UserInfoEntity) ((BaseEntity<?>) got.get(1)).getData();
        user.setBirthday("1990-05-12 08:30");
        // Storing the user with a birthday lets the fortune screen ask for that birthday's
        // fortune.
        UserInfoManager.getInstance().setUserInfo(user);
        WeekFortuneNewActivity.startActivity(from);
        Activity a = TestSupport.follow();
        TestSupport.await(() -> text(a).contains("|1990年5月12日 |"));
        assertTrue(text(a).contains("|本周整体运势向好，贵人运旺。|"));
        // the week's total is the mean of its seven days, and 今天 and 明天 show their own scores
        TextView total = a.findViewById(R.id.week_fortune_total_tip);
        // The tip must read 本周综合运势, then the main score's shown text, then 分.
        TestSupport.await(() -> total.getText().toString().equals("本周综合运势" + ((TextView) a.findViewById(R.id.fortune_main_week_score)).getText() + "分"));
        String week = texts(a.findViewById(R.id.view_fortune_content));
        // the ring's grade is the app's grade of its score, each part of the week the mean of its seven days
        assertEquals(WeekFortuneNewActivity.getFortuneGrade(Integer.parseInt(((TextView) a.findViewById(R.id.fortune_main_week_score)).getText().toString())),
                ((TextView) a.findViewById(R.id.fortune_total_grade_tv)).getText().toString());
        // The four dialog score ids, in the order the week's content lists its scores; sums
        // collects each part's total over seven days.
        int[] parts = {R.id.fortune_tv_score, R.id.fortune_health_score1, R.id.fortune_tv_work, R.id.fortune_tv_love}, sums = new int[4]; // as the week lists them
        for (int day : new int[]{R.id.week_one_layout, R.id.week_two_layou, R.id.week_three_layout, R.id.week_four_layout,
                R.id.week_five_layout, R.id.week_six_layout, R.id.week_seven_layou}) {
            // Each day opens a dialog; its four scores are read with 分 stripped, and it is
            // dismissed so the next latest dialog belongs to the next day.
            LightFlowTest.tap(a.findViewById(day));
            for (int i = 0; i < 4; i++) {
                sums[i] += Integer.parseInt(((TextView) ShadowDialog.getLatestDialog().findViewById(parts[i])).getText().toString().replace("分", ""));
            }
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Finds the week's part scores in order, each a whole "N分" text.
        Matcher weekParts = Pattern.compile("\\|(\\d+)分\\|").matcher(week);
        for (int sum : sums) {
            assertTrue(weekParts.find());
            // Integer division truncates: sums of 500 must show 71, since 500/7 is 71.43.
            assertEquals(sum / 7, Integer.parseInt(weekParts.group(1)));
        }
        LightFlowTest.tap(a.findViewById(R.id.today_ll));
        String today = texts(a.findViewById(R.id.view_fortune_content));
        try {
            Thread.sleep(1100); // the screen takes one tap a second (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(R.id.tommorrow_ll).performClick();
        // The week, today and tomorrow views must all show different content.
        assertNotEquals(week, today);
        assertNotEquals(today, texts(a.findViewById(R.id.view_fortune_content)));
    }

    /** The week fortune's chart opens with 综合 chosen, its mark alone shown. */
    @Test
    public void weekFortuneChartOpensOnTotal() {
        WeekFortuneNewActivity.startActivity(from);
        Activity a = TestSupport.follow();
        // Only the 综合 selection mark is shown at opening, and its title is drawn white.
        assertTrue(a.findViewById(R.id.iv_day_select_total).isShown());
        assertFalse(a.findViewById(R.id.iv_day_select_work).isShown() || a.findViewById(R.id.iv_day_select_love).isShown() || a.findViewById(R.id.iv_day_select_money).isShown());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.fortune_day_total_title)).getCurrentTextColor());
    }

    /** The week fortune with no birthday to ask for closes its loading dialog and offers the retry view. */
    @Test
    public void weekFortuneWithoutABirthdayStopsLoading() {
        TestSupport.useBackend();
        AccountTest.loginBySms("13800138046");
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        // Stores the user without a birthday, so the screen has none to ask with.
        user.setBirthday(null);
        UserInfoManager.getInstance().setUserInfo(user);
        WeekFortuneNewActivity.startActivity(from);
        Activity a = TestSupport.follow();
        // Runs the screen's pending work so the loading dialog has had its chance to close.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.findViewById(R.id.fortune_empty_layout).isShown());
    }
}
