package com.zendera.rili.ui;

import static com.zendera.rili.ui.LightFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.widget.FoMusicAlbumView;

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

import retrofit2.Call;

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

    /** Scrolls the music home down to its album row and returns the row once it shows albums. */
    private static FoMusicAlbumView albumRow(Activity music) {
        RecyclerView list = music.findViewById(R.id.shen_main_recycleview);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 4);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FoMusicAlbumView[] row = new FoMusicAlbumView[1];
        TestSupport.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof FoMusicAlbumView) {
                    row[0] = (FoMusicAlbumView) list.getChildAt(i);
                }
            }
            return row[0] != null && ((ViewGroup) row[0].findViewById(R.id.music_album_hot_list)).getChildCount() == 3;
        });
        return row[0];
    }

    @Test
    public void musicHomeAlbumRowOpensMoreAlbums() {
        FoMusicActivity.startActivity(host, true);
        Activity music = TestSupport.follow();
        LightFlowTest.tap(albumRow(music).findViewById(R.id.music_album_hot_more));
        Activity more = TestSupport.follow();
        assertEquals(MUsicAlbumMoreActivity.class, more.getClass());
        TestSupport.await(() -> shown(more).contains("佛乐专辑") && shown(more).contains("禅意古琴"));
    }

    @Test
    public void albumOpensWithItsTracksOnceItsMeritIsEarned() {
        LightFlowTest.login();
        // A lamp lit by watching a video earns one merit point, what each album asks.
        boolean[] lit = new boolean[1];
        ConsultationManager.addLightByVideo("张三", 1, "1990-01-01", "平安", 1, "d2", new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> body) {
                lit[0] = true;
            }

            @Override
            public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object error) {
            }
        });
        TestSupport.await(() -> lit[0]);
        FoMusicActivity.startActivity(host, true);
        Activity music = TestSupport.follow();
        RecyclerView albums = albumRow(music).findViewById(R.id.music_album_hot_list);
        TestSupport.await(() -> albums.getChildAt(0).findViewById(R.id.music_lock_layout).getVisibility() == View.GONE);
        LightFlowTest.tap(albums.getChildAt(0));
        Activity album = TestSupport.follow();
        assertEquals(FoMusicAlbumDetailActivity.class, album.getClass());
        TestSupport.await(() -> shown(album).contains("大悲咒（女声版）"));
        // the track list fills the screen; no loading view lies over it
        assertEquals(album.getWindow().getDecorView().getHeight(), ((View) album.findViewById(R.id.music_album_detail_list)).getHeight());
        assertTrue(shown(album).contains("播放全部\n共2首"));
    }

    @Test
    public void myCollectedMusicOpensFromTheMusicHome() {
        LightFlowTest.login();
        FoMusicActivity.startActivity(host, false);
        Activity music = TestSupport.follow();
        LightFlowTest.tap(music.findViewById(R.id.music_my_collect));
        Activity collect = TestSupport.follow();
        assertEquals(MusciCollectActivity.class, collect.getClass());
        TestSupport.await(() -> shown(collect).contains("推荐佛乐"));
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
