package com.zendera.rili.ui.fragment;

import static com.zendera.rili.ui.LightFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.LightFlowTest;
import com.zendera.rili.ui.MyWishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blessing tab (JOBS H1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class QifuFragmentTest {

    @Test
    public void tabShowsMarqueeAndMyMerit() {
        TestSupport.useBackend();
        LightFlowTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("立夏养生：多吃这三样，清热又祛湿")
                && shown(host).contains("观音菩萨") && shown(host).contains("功德值 0"));
    }

    @Test
    public void myBlocksOpenWishCentreAndMerit() {
        TestSupport.useBackend();
        LightFlowTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QifuFragment()).commitNow();
        TestSupport.await(() -> shown(host).contains("功德值 0"));
        LightFlowTest.tap(host.findViewById(R.id.view_my_wish_layout));
        assertEquals(MyWishActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        LightFlowTest.tap(host.findViewById(R.id.view_my_qiyuan_layout));
        assertEquals(LightGongdeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
