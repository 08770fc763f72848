package com.zendera.rili.ui;

import static com.zendera.rili.ui.LightFlowTest.shown;

import android.app.Activity;

import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.entity.ShenInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Gods, wishes and Buddhist music (JOBS H11–H19). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShenMusicTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's MediaPlayer plays any source as a 10 s silent track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void shenHallInvitesAGodWhenNoneIsHome() {
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        TestSupport.await(() -> shown(shen).contains("恭请神明"));
    }

    @Test
    public void shenListShowsGods() {
        LightFlowTest.login();
        ShenListActivity.startActivity(host, "t");
        Activity list = TestSupport.follow();
        TestSupport.await(() -> shown(list).contains("观音菩萨") && shown(list).contains("文昌帝君"));
    }

    @Test
    public void musicListsTracks() {
        FoMusicActivity.startActivity(host, true);
        Activity music = TestSupport.follow();
        TestSupport.await(() -> shown(music).contains("大悲咒（女声版）\n播放数：2800"));
    }


    @Test
    public void wishToAGodShowsInMyWishes() {
        LightFlowTest.login();
        ShenInfoEntity.ShenItemEntity god = new ShenInfoEntity.ShenItemEntity();
        god.godid = "g1";
        com.zendera.rili.ui.qifu.MakeWishActivity.startActivity(host, god);
        Activity wish = TestSupport.follow();
        ((TextView) wish.findViewById(R.id.wish_tv)).setText("学业进步");
        LightFlowTest.tap(wish.findViewById(R.id.next_tv));
        TestSupport.await(wish::isFinishing);
        MyWishActivity.startActivity(host);
        Activity mine = TestSupport.follow();
        TestSupport.await(() -> shown(mine).contains("学业进步"));
    }
}
