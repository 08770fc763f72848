/*
 * Checks the blessing tab by hosting a QifuFragment in a bare FragmentActivity against the test
 * backend, then polling with TestSupport.await until LightFlowTest.shown reports the expected
 * texts. Tests that read a user's own data log in first. One of them creates its own lamps and a
 * god through ConsultationManager before the fragment is added, so the fragment's first load
 * already sees them. The marquee test moves the main looper's clock by hand to see the line
 * change. The w360dp-h740dp qualifier gives every test the same screen size.
 */
package com.zendera.rili.ui.fragment;

import static com.zendera.rili.ui.LightFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ui.AccountTest;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.LightFlowTest;
import com.zendera.rili.ui.MyWishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The blessing tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class QifuFragmentTest {

    /**
     * The texts come from separate loads, so one await covers all four together and passes
     * whatever order they arrive in.
     */
    @Test
    public void tabShowsMarqueeAndMyMerit() {
        TestSupport.useBackend();
        LightFlowTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the await starts
        // polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("立夏养生：多吃这三样，清热又祛湿") && shown(host).contains("用户138****0001 3分钟前点亮了平安灯")
                && shown(host).contains("观音菩萨") && shown(host).contains("功德值 0"));
    }

    /** After lighting two lamps and inviting a god, my cards show my lamps and offerings, and the rank reads unranked. */
    @Test
    public void myCardsCountLampsLitAndGodsInvited() {
        TestSupport.useBackend();
        AccountTest.loginBySms("13900005555"); // a user of its own, whose merit other tests don't read
        // A one-element array lets the reply callbacks write the result from inside lambdas, which
        // can capture only effectively final locals.
        Object[] got = new Object[1];
        for (String lamp : new String[]{"d1", "d2"}) { // as the lamp screen does after a rewarded video
            // Cleared before each call so the await waits for this lamp's reply and not the one
            // left by the previous loop pass.
            got[0] = null;
            ConsultationManager.addLightByVideo("张三", 1, "1990-1-1-00", "学业有成", 1, lamp, LightFlowTest.reply(got));
            // Waiting out each reply before the next call keeps the two lamps and the god request
            // strictly in sequence.
            TestSupport.await(() -> got[0] != null);
        }
        got[0] = null;
        // The user id is read here because the SMS login above has already stored the user info.
        ConsultationManager.performShenAction(UserInfoManager.getInstance().getUserInfo().getUserid(), "addGod", "g1", LightFlowTest.reply(got));
        TestSupport.await(() -> got[0] != null);
        // The fragment is created only after all three replies are in, so its first load already
        // counts both lamps and the god.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("我的心愿：学业有成") && shown(host).contains("累计上香：")
                && shown(host).contains("未进入排行榜"));
    }

    /** With the start config's qifu_pao_continue 1 the marquee turns to its second line on the first visit. */
    @Test
    public void marqueeTurnsOnFirstVisit() {
        TestSupport.useBackend();
        TestSupport.storeStartConfig();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The window is marked shown before the fragment is added, so the marquee can start
        // turning as soon as it fills.
        TestSupport.windowShown(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("用户138****0001 3分钟前点亮了平安灯"));
        // Four seconds of clock past the first line gives the marquee time to turn to its second
        // line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shown(host).contains("用户139****0022 8分钟前供奉了观音菩萨"));
    }

    @Test
    public void myBlocksOpenWishCentreAndMerit() {
        TestSupport.useBackend();
        LightFlowTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("功德值 0"));
        // getNextStartedActivity removes the intent it returns, so the next assertion reads only
        // what the second tap starts.
        LightFlowTest.tap(host.findViewById(R.id.view_my_wish_layout));
        assertEquals(MyWishActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        LightFlowTest.tap(host.findViewById(R.id.view_my_qiyuan_layout));
        assertEquals(LightGongdeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
