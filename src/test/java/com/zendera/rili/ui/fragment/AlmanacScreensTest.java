/*
 * Robolectric tests for the almanac tab, its date picker, share panel and time-of-day page, and
 * for the fortune screens. Each almanac or fortune test hosts a fragment in a bare
 * FragmentActivity with host(), waits for some text to appear, and then reads the screen through
 * texts(). texts() joins every shown TextView into one '|'-separated string, so assertions look
 * for runs of neighbouring labels. day() builds the expected date heading for today plus an
 * offset, so the expectations follow the device clock. setUp loads the almanac tables before any
 * fragment is made, because no splash screen runs in these tests.
 */
package com.zendera.rili.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ui.ShiChenNewActivity;
import com.zendera.rili.ui.WeekUserInfoActivity;

import com.jalnovel.library.LoopView.LoopView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

@RunWith(RobolectricTestRunner.class)
public class AlmanacScreensTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
        // The app loads these tables on a pool thread at start; the splash screen gives it time.
        HuangLiUtils.initData(RuntimeEnvironment.getApplication());
    }

    /**
     * commitNow adds the fragment at once, so its views exist when host() returns; commit() would
     * leave the transaction pending until the looper ran.
     */
    static FragmentActivity host(android.support.v4.app.Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** The day pages' fragment inside the hosted almanac tab. */
    private static AlmanacFragment almanac(FragmentActivity a) {
        // Goes down two levels: the first child fragment of the hosted fragment is taken as the
        // day pages' fragment, so another child fragment added before it would change what this
        // returns.
        return (AlmanacFragment) a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }

    /** Swipes the day pager one page on and lets the next day's page settle. */
    private static void swipeADayOn(ViewPager pager) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // Runs 500 ms of the paused main looper, so the page change and the loading work posted
        // for the new day finish before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Only shown TextViews count, so hidden labels can't match. Each text is followed by '|':
        // labels A then B give "A|B|".
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Today shifted by offset days, as year年, two-digit month月 and two-digit day日. Calendar.add
     * carries over month and year ends, so offset 1 on the last day of a month gives the 1st of
     * the next. Calendar.MONTH counts from 0, hence the +1.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return String.format("%d年%02d月%02d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void almanacShowsTodayAndMovesToTheNextDay() {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        // 结婚嫁娶 shows once the day's almanac text is filled in, so the heading checks that follow
        // see loaded data.
        TestSupport.await(() -> texts(root).contains("结婚嫁娶"));
        // The date is matched together with its neighbours, the 分享 label before it and the 农历 line
        // after it, so a date elsewhere on screen does not count.
        assertTrue(texts(root).contains("|分享|" + day(0) + "|农历"));
        // The right arrow moves the heading to tomorrow.
        root.findViewById(R.id.almanac_iv_right).performClick();
        assertTrue(texts(root).contains("|分享|" + day(1) + "|农历"));
        // a swipe to the next page moves one more day on, as the arrow does
        ViewPager pager = root.findViewById(R.id.almanac_viewPager);
        swipeADayOn(pager);
        AlmanacFragment almanac = almanac(a);
        // mViews holds the pager's page views by index; only the current page is read, so the
        // dates on the other pages can't match.
        assertTrue(texts(almanac.mViews[pager.getCurrentItem()]).contains(day(2) + "|农历"));
        root.findViewById(R.id.huangli_chongsha).performClick();
        String term = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The explanation dialog starts with its title 冲煞 and its 关闭 button, and its body names
        // the day's 日冲.
        assertTrue(term.startsWith("冲煞|关闭|") && term.contains("日冲"));
        ShadowDialog.getLatestDialog().findViewById(R.id.huangli_trans_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A swipe on from the ring's last page to its first still moves a day forward. */
    @Test
    public void almanacSwipedRoundItsFivePagesMovesFiveDaysOn() {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        TestSupport.await(() -> texts(root).contains("结婚嫁娶"));
        ViewPager pager = root.findViewById(R.id.almanac_viewPager);
        // Five swipes go round all five pages of the ring back to the first, and each must still
        // add one day, so the result is today plus 5.
        for (int i = 0; i < 5; i++) {
            swipeADayOn(pager);
        }
        AlmanacFragment almanac = almanac(a);
        assertTrue(texts(almanac.mViews[pager.getCurrentItem()]).contains(day(5) + "|农历"));
    }

    /** The almanac's article feed still lists its articles on the day a swipe moves to. */
    @Test
    public void almanacFeedStaysOnTheDayASwipeMovesTo() {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        // Waits for a title from the article feed rather than for the almanac text.
        TestSupport.await(() -> texts(root).contains("立夏养生"));
        ViewPager pager = root.findViewById(R.id.almanac_viewPager);
        AlmanacFragment almanac = almanac(a);
        swipeADayOn(pager);
        // The same title must be on the page after the swipe, so the feed is not lost when the day
        // changes.
        assertTrue(texts(almanac.mViews[pager.getCurrentItem()]).contains("立夏养生"));
    }

    @Test
    public void almanacDateWheelPicksADay() {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        TestSupport.await(() -> texts(root).contains("结婚嫁娶"));
        root.findViewById(R.id.almanac_rl_time).performClick();
        // Idles so the picker is laid out; the check below then shows a visible wheel with real
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        LoopView wheel = root.findViewById(R.id.day);
        assertTrue(wheel.isShown() && wheel.getHeight() > 0);
        // The almanac's wheels open on the lunar date; 公历 turns them to the solar calendar.
        root.findViewById(R.id.pickerview_Gregorian).performClick();
        // Picks the 2nd when today is the 1st, otherwise the 1st, so the picked day always differs
        // from today and the heading must change. Item index n is day n + 1.
        int pick = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0;
        wheel.setSelectItem(pick);
        root.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Calendar c = Calendar.getInstance();
        // The expected heading is this month and year with the picked day, so the wheel is taken
        // to open on the current month.
        String picked = String.format("%d年%02d月%02d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, pick + 1);
        assertTrue(texts(root).contains("|分享|" + picked + "|农历"));
        // The picker's outer container is gone from the view tree after confirming, meaning the
        // picker closed.
        assertNull(root.findViewById(R.id.outmost_container));
    }

    @Test
    public void almanacShareOpensTheSharePanel() {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        TestSupport.await(() -> texts(root).contains("结婚嫁娶"));
        root.findViewById(R.id.share_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share dialog lists 朋友圈 among its targets.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("朋友圈|"));
    }

    @Test
    public void shichenPageSharesItsContent() throws Exception {
        FragmentActivity a = host(SuperAlmanacFragment.newInstance());
        View root = a.getWindow().getDecorView();
        TestSupport.await(() -> texts(root).contains("结婚嫁娶"));
        // The day area opens the time-of-day screen, and follow() returns that started activity.
        root.findViewById(R.id.almanac_fl_pickday).performClick();
        ShiChenNewActivity shichen = TestSupport.follow();
        View page = shichen.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).contains("|冲煞|"));
        page.findViewById(R.id.share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("朋友圈|"));
        // the shared picture keeps the screen's width (the banners under and over it were 48 px)
        java.lang.reflect.Field shared = ShiChenNewActivity.class.getDeclaredField("mShort_Bitmap");
        shared.setAccessible(true);
        assertEquals(page.getWidth(), ((android.graphics.Bitmap) shared.get(shichen)).getWidth());
    }

    @Test
    public void fortuneBirthdayWheelFillsTheBirthday() {
        WeekUserInfoActivity info = TestSupport.launch(WeekUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeekUserInfoActivity.class).putExtra("type", 1));
        View page = info.getWindow().getDecorView();
        // Opens the birthday picker row.
        page.findViewById(R.id.my_setting_group_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoopView years = page.findViewById(R.id.year);
        assertTrue(years.isShown() && years.getHeight() > 0);
        // The year is chosen by its label rather than a fixed index, so the wheel's first year
        // does not matter.
        years.setSelectItem(years.getItems().indexOf("1990年"));
        page.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) page.findViewById(R.id.tv_birthday_text)).getText().toString().contains("1990"));
    }

    @Test
    public void fortuneShowsTodaysFortune() {
        FragmentActivity a = host(new FortuneFragment());
        View root = a.getWindow().getDecorView();
        // The exact run of labels with their separators checks both the wording and its order.
        TestSupport.await(() -> texts(root).contains("|今日运势平稳，宜与朋友相聚，财运小有收获。|◈ 今日幸运数字:3、8|◈ 财神方位:正北|"));
    }
}
