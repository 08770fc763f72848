package com.zendera.rili.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.FoGoodsEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.TimePictureActivity;
import com.zendera.rili.ui.adapter.HomeAdapter;
import com.zendera.rili.widget.Information.InformationHomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The home tab loads its news, the coin-task notice and the daily photos that 每日美言 opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {

    /** A later launch: consent given before, the app inits as its onCreate does then, and the main screen opens. */
    private static MainNewActivity openMain() {
        TestSupport.useBackend();
        // frames run as the clock moves, so the home tab's endless animations don't stall the looper
        ShadowChoreographer.setPaused(true);
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
        ZendeRaApplication.getInstance().preInit();
        ZendeRaApplication.getInstance().onPrivacyAgree();
        return TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
    }

    @Test
    public void homeShowsNewsAndCoinNoticeAndDailyPhotosOpen() {
        MainNewActivity main = openMain();
        InformationHomeView news = main.findViewById(R.id.calendar_information);
        TestSupport.await(() -> news.mAdapter.getItemCount() == 3 && SharePreferenceUtils.getInstance().getTimePictureInfo() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.calendar_notice).getVisibility());
        // the coin-task notice turns to its next line once the window shows
        TestSupport.windowShown(main);
        ViewFlipper notice = main.findViewById(R.id.calendar_notice).findViewById(R.id.home_getCoin_notice);
        int line = notice.getDisplayedChild();
        for (int i = 0; i < 8; i++) { // frames and the flip run as the clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotEquals(line, notice.getDisplayedChild());

        TimePictureActivity photos = TestSupport.launch(TimePictureActivity.class, new Intent(main, TimePictureActivity.class));
        // frames (and so layout) run as the clock moves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AlmanacScreensTest.texts(photos.getWindow().getDecorView()).contains("学而时习之，不亦说乎。"));
    }

    /** Moves the clock a frame on: replies wait behind a pending layout, which runs with the frames. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** 换一换 on the health column brings other articles. */
    @Test
    public void healthColumnSwitchShowsOtherArticles() {
        MainNewActivity main = openMain();
        View health = main.findViewById(R.id.calendar_health);
        TestSupport.await(() -> frame() && health.getVisibility() == View.VISIBLE);
        String first = AlmanacScreensTest.texts(health);
        health.findViewById(R.id.health_switch).performClick();
        TestSupport.await(() -> frame() && !AlmanacScreensTest.texts(health).equals(first));
        assertTrue(AlmanacScreensTest.texts(health).contains("人看过"));
    }

    /** The feed holds an item of a layout this version doesn't know; the rest of the feed shows. */
    @Test
    public void feedShowsBesideAnItemOfAnUnknownLayout() {
        Context context = RuntimeEnvironment.getApplication();
        HomeAdapter adapter = new HomeAdapter(context);
        adapter.setData(new Gson().fromJson("{list:[{layout:'L09',title:'新版式'},{layout:'L01',title:'今日要闻'}]}", FoGoodsEntity.class).list);
        RecyclerView feed = new RecyclerView(context);
        feed.setLayoutManager(new LinearLayoutManager(context));
        feed.setAdapter(adapter);
        feed.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 500, 2000);
        assertEquals("今日要闻", ((TextView) feed.getChildAt(1).findViewById(R.id.all_look_title_1)).getText().toString());
    }
}
