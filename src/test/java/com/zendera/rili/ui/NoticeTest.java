/*
 * Robolectric tests of the message centre, NoticeManagerActivity, and the notice lists it opens.
 * Most tests open the centre, wait through rows() until its first RecyclerView has laid-out
 * children, and click a row by index to open one list screen. The test comments name index 0 as
 * announcements, 2 as orders, 3 and 4 as fortune and life, and 5 as blessing. The other tests
 * cover timing and lifecycle: a reply handled before the first frame, an offline start followed by
 * a login, and download watchers left after destroy.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodor.badge.MobBadge;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.ui.adapter.NoticeOrderAdapter;
import com.zendera.rili.net.OkHttpClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A RecyclerView only has children for rows it laid out, so the tall screen lets getChildAt reach
 * rows such as index 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NoticeTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /** The first list of the screen, once it has rows. */
    static RecyclerView rows(Activity a) {
        // The one-slot array lets the polling lambda store the list it found.
        RecyclerView[] found = new RecyclerView[1];
        // Polling continues until a RecyclerView exists and has at least one laid-out row, which
        // covers lists filled by a later reply.
        TestSupport.await(() -> (found[0] = first(a.getWindow().getDecorView())) != null && found[0].getChildCount() > 0);
        return found[0];
    }

    /**
     * Depth-first search in child order; it returns the first RecyclerView found, or null when the
     * tree has none.
     */
    private static RecyclerView first(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = first(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void messageCentreOpensEachListWithItsNotices() {
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        RecyclerView list = rows(m);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.item_notice_title)).getText().length() > 0);
        // Each of the first five rows must open a screen whose first row is visible, with no empty
        // layout shown.
        for (int i = 0; i < 5; i++) {
            rows(m).getChildAt(i).performClick();
            Activity sub = TestSupport.follow();
            View row = rows(sub).getChildAt(0);
            assertTrue(sub.getClass().getSimpleName(), row.getVisibility() == View.VISIBLE);
            // no empty state lies over the rows, and a notice with nothing to download has no update bar
            assertTrue(sub.getClass().getSimpleName(), !sub.findViewById(R.id.empty_layout).isShown());
            View update = row.findViewById(R.id.item_notice_sys_update_progress_text);
            // Some row layouts have no update text, hence the null check.
            assertTrue(update == null || !update.isShown());
        }
    }

    /** 运势提醒 and 生活管家提醒 each list their own notices. */
    @Test
    public void fortuneAndLifeListTheirOwnNotices() {
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        List<Set<String>> lists = new ArrayList<>();
        // Only laid-out rows are read, so the titles compared are those on the tall screen.
        for (int row : new int[]{3, 4}) { // 运势提醒, 生活管家提醒
            rows(m).getChildAt(row).performClick();
            RecyclerView list = rows(TestSupport.follow());
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_notice_title)).getText().toString());
            }
            lists.add(titles);
        }
        // Fails if any title appears in both lists, and prints both sets.
        assertTrue(lists.toString(), Collections.disjoint(lists.get(0), lists.get(1)));
    }

    @Test
    public void blessingNoticeOpensTheLamp() {
        // The blessing list is read after a login with this test's own number.
        AccountTest.loginBySms("13800138010");
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        rows(m).getChildAt(5).performClick();
        NoticeQifuActivity q = TestSupport.follow();
        View row = rows(q).getChildAt(0);
        assertEquals("我的祈福灯：平安灯", ((TextView) row.findViewById(R.id.item_notice_title)).getText().toString());
        row.performClick();
        assertEquals(LightWishDetailActivity.class, TestSupport.follow().getClass());
    }

    /** Notices that come while the screen is still being made show once its pages are. */
    @Test
    public void blessingNoticesThatComeFirstShowOnTheFirstOpen() {
        // A separate number keeps this test's blessing notices apart from those of the previous
        // test.
        AccountTest.loginBySms("13800138011");
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        rows(m).getChildAt(5).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only create runs here, so the screen's request goes out before any frame builds its
        // pages.
        ActivityController<NoticeQifuActivity> q = Robolectric.buildActivity(NoticeQifuActivity.class, open).create();
        Dispatcher calls = OkHttpClientManager.getInstance(q.get()).dispatcher();
        // the reply comes and is handled before the first frame makes the pages
        TestSupport.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling runs the reply's callbacks on the main thread before the later lifecycle steps
        // make the pages.
        shadowOf(Looper.getMainLooper()).idle();
        q.start().postCreate(null).resume().visible();
        // The notice that came first must still appear on the first page.
        View row = rows(q.get()).getChildAt(0);
        assertEquals("我的祈福灯：平安灯", ((TextView) row.findViewById(R.id.item_notice_title)).getText().toString());
    }

    /** Opened offline, the message centre shows its retry view; a login once online reloads the list, and the view goes. */
    @Test
    public void listLoadedAfterALoginHidesTheOfflineView() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline start.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see no connection when the centre opens.
        shadowOf(net).setActiveNetworkInfo(null);
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        assertTrue(m.findViewById(R.id.exception_layout).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        AccountTest.loginBySms("13800138012");
        // rows waits for the list that the login reloads.
        rows(m);
        assertTrue(!m.findViewById(R.id.exception_layout).isShown());
    }

    /** An order notice that comes without a link stays on its list when tapped. */
    @Test
    public void orderNoticeWithoutALinkIsTappedSafely() {
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        rows(m).getChildAt(2).performClick(); // 订单提醒
        NoticeOrderActivity orders = TestSupport.follow();
        RecyclerView list = rows(orders);
        // The entity sets only a title, so the tapped notice carries no link.
        NoticeEntity plain = new NoticeEntity();
        plain.title = "订单已发货";
        ((NoticeOrderAdapter) list.getAdapter()).setData(new ArrayList<>(List.of(plain)));
        TestSupport.await(() -> "订单已发货".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.item_notice_title)).getText()));
        list.getChildAt(0).performClick();
        // The tap must neither start a screen nor close the order list.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null && !orders.isFinishing());
    }

    /** An announcement's link opens its screen (the holiday schedule). */
    @Test
    public void announcementOpensTheScreenItLinksTo() {
        MobBadge.init(RuntimeEnvironment.getApplication()); // as the consent does; a jump clears the badge
        NoticeManagerActivity m = Robolectric.buildActivity(NoticeManagerActivity.class).setup().get();
        rows(m).getChildAt(0).performClick();
        Activity announcements = TestSupport.follow();
        assertEquals(NoticeAnnouncementActivity.class, announcements.getClass());
        // The first announcement's link leads to the holiday schedule screen.
        rows(announcements).getChildAt(0).performClick();
        assertEquals(StatutoryHolidayActivity.class, TestSupport.follow().getClass());
    }

    /** A closed system notice screen no longer follows the app's downloads. */
    @Test
    public void closedSystemNoticesStopFollowingDownloads() {
        // The private watcher list of the DownloadManager instance is read by reflection, and the
        // same list object is measured again after destroy.
        List<?> watchers = ReflectionHelpers.getField(DownloadManager.getInstance(RuntimeEnvironment.getApplication()), "mWatchers");
        int before = watchers.size();
        Robolectric.buildActivity(NoticeSysActivity.class).setup().destroy();
        // Equal sizes show that a NoticeSysActivity taken from setup to destroy leaves no watcher
        // behind.
        assertEquals(before, watchers.size());
    }
}
