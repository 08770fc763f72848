/*
 * Robolectric tests for the calendar tab of MainNewActivity: the month grid, the fortune card, the
 * 更多 menu and the hot-app tiles. openHome() brings the activity up after doing the setup that
 * consent would do, then idles the main looper; each test reads the tab's views from the fragment
 * in frame_layout. Taps the fragment ignores within a second go through tapPrompt() and
 * tapMoreItem(), which first sleep over a second of wall-clock time, so each call adds that delay.
 * Several tests log in through AccountTest or change stored user data before opening home, so the
 * card is drawn with that state.
 */
package com.zendera.rili.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.views.DatePicker;

import com.velnodor.badge.MobBadge;
import com.google.gson.Gson;
import com.jalnovel.library.LoopView.LoopView;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.AccountTest;
import com.zendera.rili.ui.LightFlowTest;
import com.zendera.rili.ui.SettingActivity;
import com.zendera.rili.ui.TimeComputeActivity;
import com.zendera.rili.ui.WeekFortuneNewActivity;
import com.zendera.rili.ui.WeekUserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    private static ActivityController<MainNewActivity> openHome() {
        TestSupport.useBackend();
        // Main opens only after the privacy consent, which sets up the database, badge and almanac.
        LitePal.initialize(ZendeRaApplication.getInstance());
        MobBadge.init(ZendeRaApplication.getInstance());
        HuangLiUtils.initData(ZendeRaApplication.getInstance());
        // create, start, postCreate and resume are called one by one instead of setup(), so the
        // weather animation can be cleared before visible() lays out the window.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).create().start().postCreate(null).resume();
        View root = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        // The day card's weather arrow moves for ever, which would keep the paused looper busy.
        root.findViewById(R.id.weather_detail_iv).clearAnimation();
        controller.visible();
        // After the endless animation is cleared, idle() runs the posted work to the end with
        // nothing left that keeps repeating.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void tabZeroShowsThisMonthAndATappedDayOnItsCard() {
        ActivityController<MainNewActivity> controller = openHome();
        View root = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        // The header shows today's year年 and two-digit month月; Calendar.MONTH counts from 0.
        assertEquals(String.format("%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1),
                ((TextView) root.findViewById(R.id.calendar_tv_day)).getText().toString());
        // no config turns the 五日天气 switch on and no city is chosen: that card doesn't show
        assertEquals(View.GONE, root.findViewById(R.id.calendar_five_weather).getVisibility());
        TextView lunar = root.findViewById(R.id.view_daydetails_tv_lunar);
        String todayLunar = lunar.getText().toString();

        // Weeks start on Sunday by default: the grid's first cell is the Sunday on or before the 1st.
        int target = today == 15 ? 16 : 15;
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index of the target: the weekday of the 1st counted from Sunday as 0, plus target −
        // 1. For a month whose 1st is a Tuesday (DAY_OF_WEEK 3), the 15th is cell 3 − 1 + 14 = 16,
        // which is row 2, column 2.
        int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + target - 1;
        DatePicker picker = (DatePicker) ((ViewGroup) root.findViewById(R.id.calendar_rl_picker)).getChildAt(0);
        // The grid has seven equal columns across the picker's width.
        float w = picker.getWidth() / 7f;
        // x is the middle of the cell's column.
        float x = w * (cell % 7 + 0.5f);
        // y skips a 28 dp band above the grid, takes each row as 0.9 of a column width high, and
        // goes to the row's middle. For a 1080 px picker at density 3 this is 84 + 138.9 × (row +
        // 0.5).
        float y = 28 * picker.getResources().getDisplayMetrics().density + w * 0.9f * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // Down, then up at the same point 50 ms later, sent straight to the picker, so it sees a
        // tap on that cell.
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // mSwitchDay is a static field of the fragment that holds the chosen day of the month.
        assertEquals(target, CalendarFragment.mSwitchDay);
        assertNotEquals(todayLunar, lunar.getText().toString());
    }

    /** Logged in without a birthday, the fortune card counts people (the start config's fortune_number). */
    @Test
    public void fortuneCardWithoutBirthdayCountsPeople() {
        TestSupport.useBackend();
        // The start config and the SMS login are stored before openHome, so the card is drawn for
        // a logged-in user with no birthday.
        TestSupport.storeStartConfig();
        AccountTest.loginBySms("13800138071");
        TextView count = openHome().get().findViewById(R.id.fortune_main_desc);
        assertTrue(count.isShown());
        assertEquals("1人已查看今日运势", count.getText().toString());
    }

    /** A tap on the fortune card's prompt opens the login choice; logged in without a birthday, 个人资料, and a birthday saved there brings the card its scores. */
    @Test
    public void fortuneCardPromptOpensLoginThenUserInfo() {
        TestSupport.useBackend();
        MainNewActivity main = openHome().get();
        TextView prompt = main.findViewById(R.id.fortune_sub_desc);
        // Logged out, the prompt asks for a tap.
        assertEquals("您的今日运势有变化，点击查看", prompt.getText().toString());
        tapPrompt(prompt);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog that opens is the login choice, recognised by its phone-login entry.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_phone));

        AccountTest.loginBySms("13800138040");
        // The same TextView changes its text after login without home being reopened, so it
        // follows the login state.
        assertEquals("添加生日，立即查看今日运势", prompt.getText().toString());
        tapPrompt(prompt);
        WeekUserInfoActivity info = TestSupport.follow(); // 个人资料, where a birthday is saved
        ((EditText) info.findViewById(R.id.tv_real_name_text)).setText("张三");
        info.findViewById(R.id.my_setting_group_4).performClick(); // 生日
        shadowOf(Looper.getMainLooper()).idle();
        LoopView years = info.findViewById(R.id.year);
        years.setSelectItem(years.getItems().indexOf("1990年"));
        info.findViewById(R.id.btnSubmit).performClick(); // 确定
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LightFlowTest.tap(info.findViewById(R.id.week_start_btn)); // 查看本周运势 saves
        // Saving finishes the info screen; the test waits for that before
        // TestSupport.closeFinished().
        TestSupport.await(info::isFinishing);
        TestSupport.closeFinished();
        ViewPager card = main.findViewById(R.id.qiyuan_viewpager);
        TestSupport.await(card::isShown);
        // With a birthday, the score pager takes the prompt's place, and its first page must hold
        // a number.
        assertFalse(prompt.isShown());
        assertTrue(((TextView) card.getChildAt(0).findViewById(R.id.fortune_main_week_score)).getText().toString().matches("\\d+"));
    }

    /** A finger's down and up on the prompt, sent to the card that holds it. */
    private static void tapPrompt(TextView prompt) {
        // The touch goes to the card container, so its coordinates are relative to the card: the
        // prompt's window position minus the card's, plus half the prompt's size, gives the
        // prompt's centre inside the card.
        View card = prompt.getRootView().findViewById(R.id.calendar_yunshi);
        int[] at = new int[2];
        int[] from = new int[2];
        prompt.getLocationInWindow(at);
        card.getLocationInWindow(from);
        float x = at[0] - from[0] + prompt.getWidth() / 2f;
        float y = at[1] - from[1] + prompt.getHeight() / 2f;
        try {
            Thread.sleep(1100); // the fragment takes no second tap within a second
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        long t = SystemClock.uptimeMillis();
        // Dispatching to the card rather than to the TextView lets the card's own touch handling
        // decide who gets the tap, as a real finger's would.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 更多, then the pop-up's row labelled text, and lets the app react. */
    private static void tapMoreItem(MainNewActivity main, String text) {
        // The fragment takes no second tap within a second (wall clock), as a user's next tap comes later.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.calendar_tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The application shadow's latest popup is the 更多 menu that was just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Finds the label by its text; its parent is taken as the row that gets tapped.
        popup.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = (View) found.get(0).getParent();
        // Measured unspecified to get the row's natural height, which must be at least 40 dp so a
        // finger can hit it: 120 px at density 3.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(text + " row is too small to tap", row.getMeasuredHeight() >= 40 * row.getResources().getDisplayMetrics().density);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreMenuItemsOpenTheirScreens() {
        MainNewActivity main = openHome().get();

        tapMoreItem(main, "设置");
        // Only the class of the started intent is checked, not the settings screen itself.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapMoreItem(main, "日期计算");
        TimeComputeActivity compute = TestSupport.follow();
        ArrayList<View> sure = new ArrayList<>();
        compute.getWindow().getDecorView().findViewsWithText(sure, "开始计算", View.FIND_VIEWS_WITH_TEXT);
        // The date calculator screen has exactly one 开始计算 button.
        assertEquals(1, sure.size());

        tapMoreItem(main, "日历样式");
        Dialog style = ShadowDialog.getLatestDialog();
        assertTrue(style.isShowing());
        // Choosing the week layout and confirming must close the dialog and store 1 under
        // default_week.
        style.findViewById(R.id.dialog_calendar_week_layout).performClick();
        style.findViewById(R.id.dialog_calendar_sure).performClick();
        assertFalse(style.isShowing());
        assertEquals(1, SharePreferenceUtils.getInstance().getConfig("default_week"));

        tapMoreItem(main, "跳转日期");
        // 跳转日期 opens a date wheel in the main window, which must be laid out with a height.
        View wheel = main.findViewById(R.id.day);
        assertTrue(wheel.isShown() && wheel.getHeight() > 0);
        main.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After confirming, the picker's outer container is gone, meaning the picker closed.
        assertNull(main.findViewById(R.id.outmost_container));
    }

    @Test
    public void hotAppTilesOpenTheirTools() {
        MainNewActivity main = openHome().get();
        // Each of the first two tiles must be shown, be at least 40 dp high, and start an activity
        // when clicked. getNextStartedActivity takes each started intent off the queue, so the
        // second check sees only the second tile's intent.
        for (int id : new int[]{R.id.hot_app_top_1_layout, R.id.hot_app_top_2_layout}) {
            View tile = main.findViewById(id);
            assertTrue(tile.isShown() && tile.getHeight() >= 40 * tile.getResources().getDisplayMetrics().density);
            tile.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /** The card's 今日, 明日 and 本周 scores are 本周运势's; today's parts read the letters of their scores. */
    @Test
    public void fortuneCardShowsTheWeekFortunesScores() {
        TestSupport.useBackend();
        AccountTest.loginBySms("13800138037");
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        // The birthday is stored before home opens, so the card opens with scores rather than the
        // prompt.
        user.setBirthday("1990-05-12 06:00");
        UserInfoManager.getInstance().setUserInfo(user);
        ViewPager card = openHome().get().findViewById(R.id.qiyuan_viewpager);
        TestSupport.await(card::isShown);
        card.setOffscreenPageLimit(2); // a late redraw goes back to page 0; all three pages still stay children, in page order
        // The stored day fortune, as JSON, is kept so the test can tell when the redraw for the
        // new birthday has stored a different one.
        String first = new Gson().toJson(SharePreferenceUtils.getInstance().getHomeDayFortuneEntity());
        user.setBirthday("1984-11-03 06:00"); // a changed birthday redraws the card
        UserInfoManager.getInstance().setUserInfo(user);
        EventBus.getDefault().post(new ModifyUserInfoEvent(-1));
        // Comparing the stored entity rather than the view tells when the new scores have arrived.
        TestSupport.await(() -> !first.equals(new Gson().toJson(SharePreferenceUtils.getInstance().getHomeDayFortuneEntity())));
        card.setCurrentItem(2); // swiped to the week's page, which opens 本周运势
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is the week page; clicking it opens 本周运势.
        card.getChildAt(2).performClick();
        WeekFortuneNewActivity week = TestSupport.follow();
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        // Turns Calendar's Sunday = 1 … Saturday = 7 into an index from Monday: Monday (2) gives
        // (2 + 5) % 7 = 0, and Sunday (1) gives 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // the week's days run from Monday
        int[] days = {R.id.week_one_score, R.id.week_two_score, R.id.week_three_score, R.id.week_four_score, R.id.week_five_score, R.id.week_six_score, R.id.week_seven_score};
        // Card pages 0, 1 and 2 are today, tomorrow and the week; a 0 entry means that page is
        // skipped.
        int[] shown = {days[today], today < 6 ? days[today + 1] : 0, R.id.fortune_main_week_score}; // Sunday's tomorrow is next week's
        for (int i = 0; i < 3; i++) {
            if (shown[i] != 0) {
                // Each card page's score must equal the matching number on the week screen.
                assertEquals(((TextView) week.findViewById(shown[i])).getText().toString(), ((TextView) card.getChildAt(i).findViewById(R.id.fortune_main_week_score)).getText().toString());
            }
        }
        ((View) week.findViewById(days[today]).getParent().getParent()).performClick(); // today's cell
        // The day's detail dialog, opened by the tap on today's cell.
        Dialog day = ShadowDialog.getLatestDialog();
        // Each pair is one part's score view and its grade view.
        int[][] parts = {{R.id.fortune_tv_love, R.id.fortune_love_grade}, {R.id.fortune_tv_work, R.id.fortune_work_grade},
                {R.id.fortune_tv_score, R.id.fortune_separated_score}, {R.id.fortune_health_score1, R.id.fortune_health_score}};
        for (int[] part : parts) {
            // Scores read like "85分"; the 分 is stripped before parsing.
            int score = Integer.parseInt(((TextView) day.findViewById(part[0])).getText().toString().replace("分", ""));
            // The grade rule being checked: 80 and above is A, 70 to 79 is B, and below 70 is C,
            // so 75 must read B.
            assertEquals(score >= 80 ? "A" : score >= 70 ? "B" : "C", ((TextView) day.findViewById(part[1])).getText().toString());
        }
    }
}
