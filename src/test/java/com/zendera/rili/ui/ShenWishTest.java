/*
 * Robolectric tests cover the god hall's home flow: inviting a god through the list and detail
 * screens, where a god page's notice line sits next to the right-hand button column, and the
 * hall's countdown thread ending on close. godPage finds a bound page by the text of its visible
 * tag. frame moves the main looper's clock by 20 ms and returns true, so await conditions can run
 * layout before they read views.
 */
package com.zendera.rili.ui;

import static com.zendera.rili.ui.LightFlowTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Set;

/** Inviting a god home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShenWishTest {

    /**
     * A bare activity rebuilt for each test, used only to start the hall.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's MediaPlayer plays any source as a 10 s silent track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** The hall's page that shows this god's name, or null. */
    private static View godPage(Activity shen, String name) {
        // Only attached children are checked, so a page scrolled out of view returns null just
        // like a missing one.
        RecyclerView pages = shen.findViewById(R.id.shen_main_recycleview);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i).findViewById(R.id.item_shen_page);
            TextView tag = page.findViewById(R.id.view_shen_tag);
            // isShown skips tags that are hidden on pages without a god, and the text must equal
            // name exactly.
            if (tag.isShown() && name.equals(tag.getText().toString())) {
                return page;
            }
        }
        return null;
    }

    /** Moves the clock a frame on: frames (and so layout) run as the clock moves. */
    private static boolean frame() {
        // idleFor runs everything posted on the main looper within the next 20 ms of its clock,
        // including frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Always true, so it can lead an && inside an await and move the clock on each poll.
        return true;
    }

    @Test
    public void invitedGodIsHomeWithoutTheInviteButton() {
        LightFlowTest.login();
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        TestSupport.await(() -> shown(shen).contains("恭请神明"));
        // view_shen_please_god opens the god list from the hall.
        LightFlowTest.tap(shen.findViewById(R.id.view_shen_please_god));
        Activity list = TestSupport.follow();
        TestSupport.await(() -> shown(list).contains("财神"));
        // item_ll_1 is the list entry whose detail leads to 财神, the god looked for on the hall
        // afterwards.
        LightFlowTest.tap(list.findViewById(R.id.item_ll_1));
        Activity detail = TestSupport.follow();
        TestSupport.await(() -> shown(detail).contains("已恭请人数"));
        LightFlowTest.tap(detail.findViewById(R.id.shen_detail_please2));
        // The detail screen finishing marks that the invitation was accepted.
        TestSupport.await(detail::isFinishing);
        // The hall must rebind with a page whose tag reads 财神.
        TestSupport.await(() -> godPage(shen, "财神") != null);
        // Once the god is home, its page must hide the bottom button text.
        assertFalse(godPage(shen, "财神").findViewById(R.id.view_shen_bottom_btn_text).isShown());
    }

    /** The god page's notice line ends left of the right-hand column (请神 and the others). */
    @Test
    public void noticeLineClearsTheButtonColumn() {
        AccountTest.loginBySms("13900006666"); // a user of its own, whose gods other tests don't read
        Object[] got = new Object[1];
        // Adds g1 for this user, and g1's page is the one whose tag reads 观音菩萨.
        ConsultationManager.performShenAction(UserInfoManager.getInstance().getUserInfo().getUserid(), "addGod", "g1", LightFlowTest.reply(got));
        TestSupport.await(() -> got[0] != null);
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        // frame() runs first on each poll, so the page is laid out before the offering text is
        // read.
        TestSupport.await(() -> frame() && shown(shen).contains("供奉了清香"));
        View line = godPage(shen, "观音菩萨").findViewById(R.id.user_fo_tv);
        // Each array receives the x and y of a view's top-left corner on screen.
        int[] at = new int[2], column = new int[2];
        line.getLocationOnScreen(at);
        shen.findViewById(R.id.view_shen_please_god).getLocationOnScreen(column);
        // The line's right edge must not pass the column's left edge. For example, x 16 plus width
        // 280 gives 296, which must be at most column[0].
        assertTrue(at[0] + line.getWidth() <= column[0]);
    }

    /** Closing the hall ends the thread that counts its offerings down. */
    @Test
    public void closedHallStopsItsCountdown() throws InterruptedException {
        // Snapshot of live threads taken before the hall opens, so the new countdown thread can be
        // told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        Thread countdown = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        shen.finish();
        // Runs the finished activity through its destroy steps, which is where the countdown is
        // expected to stop.
        TestSupport.closeFinished();
        // join waits up to 2 s, and the thread must be dead afterwards.
        countdown.join(2000);
        assertFalse(countdown.isAlive());
    }
}
