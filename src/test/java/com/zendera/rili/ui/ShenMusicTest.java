/*
 * Robolectric tests drive the god hall, god list, offering, wish and Buddhist-music screens
 * against the test backend. Each test opens a screen through its static start method from a bare
 * host activity, then takes the started screen with TestSupport.follow and waits for text or views
 * in it. State on the backend carries between tests, such as logins, added gods, collected tracks
 * and coins. For that reason the offering tests sign in phone numbers of their own. The helpers
 * hallOfOwnUser, offer and albumRow build the multi-step preconditions: a user who has god g1 with
 * offering info loaded, an offering chosen past any tip dialogs, and the music home's album row
 * bound with three albums.
 */
package com.zendera.rili.ui;

import static com.zendera.rili.ui.LightFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.ShenMainAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import retrofit2.Call;

/** Gods, wishes and Buddhist music. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShenMusicTest {

    /**
     * Built anew for each test, it serves only as the context that starts each screen under test.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        // setup() takes the host through create, start and resume, so it is a live activity that
        // others can be started from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's MediaPlayer plays any source as a 10 s silent track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void shenHallInvitesAGodWhenNoneIsHome() {
        // No sign-in happens in this test, so the hall opens with no user's gods, and the await
        // looks for the invite text.
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        TestSupport.await(() -> shown(shen).contains("恭请神明"));
    }

    @Test
    public void shenListShowsGods() {
        // Signs in first, so the list is fetched as a logged-in user.
        LightFlowTest.login();
        ShenListActivity.startActivity(host, "t");
        Activity list = TestSupport.follow();
        TestSupport.await(() -> shown(list).contains("观音菩萨") && shown(list).contains("文昌帝君"));
    }

    /** A coin offering burns on the god's page, and the offering paid in money goes to the pay screen, unpaid. */
    @Test
    public void offeringBurnsAndThePaidOneReachesThePayScreen() {
        Activity shen = hallOfOwnUser("13900003333"); // a user of its own: the others' coins stay as they are
        // 清香 is the coin offering. It burns on the page and opens the dialog awaited next.
        offer(shen, "清香");
        TestSupport.await(() -> LightFlowTest.dialogWith(R.id.dialog_lingqian_title) != null);
        // Confirming that first dialog with its dialog_sure button is what brings up the dialog
        // holding dialog_addwish_sucess.
        LightFlowTest.tap(LightFlowTest.dialogWith(R.id.dialog_lingqian_title).findViewById(R.id.dialog_sure));
        TestSupport.await(() -> LightFlowTest.dialogWith(R.id.dialog_addwish_sucess) != null);
        // That dialog is dismissed so it does not cover the incense slot that the next offer taps.
        LightFlowTest.dialogWith(R.id.dialog_addwish_sucess).dismiss();
        // 高香 is paid in money, so no burn dialog follows. Instead another activity is started.
        offer(shen, "高香");
        // peekNextStartedActivity only looks at the next started intent and leaves it in place, so
        // follow can still take it.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = TestSupport.follow();
        assertEquals(ShenPayActivity.class, pay.getClass());
        // The pay screen shows the price, and the test stops there without paying.
        TestSupport.await(() -> shown(pay).contains("9.9元"));
    }

    /** Signs in the given user, who adds the god g1, and opens the god hall once its offerings are loaded. */
    private Activity hallOfOwnUser(String phone) {
        // The sign-in comes before the userid is read, so the god is added to this phone's user
        // and not to a shared one.
        AccountTest.loginBySms(phone);
        // A one-slot holder: reply(got) fills it when the backend answers, and a non-null slot
        // ends the await.
        Object[] got = new Object[1];
        ConsultationManager.performShenAction(UserInfoManager.getInstance().getUserInfo().getUserid(), "addGod", "g1", LightFlowTest.reply(got));
        TestSupport.await(() -> got[0] != null);
        ShenMainActivity.startActivity(host, null, "t");
        Activity shen = TestSupport.follow();
        // Waits on two things: the offering info saved in preferences and the wish button being
        // shown. Only then does tapping the incense slot open a filled option list.
        TestSupport.await(() -> SharePreferenceUtils.getInstance().getGongPinInfo() != null && shen.findViewById(R.id.view_shen_wish_btn).isShown());
        return shen;
    }

    /** Taps the god's incense slot and chooses the offering of that name, past any tip. */
    private static void offer(Activity shen, String name) {
        // Tapping the incense slot either shows a tip dialog first or goes straight to the option
        // dialog.
        LightFlowTest.tap(shen.findViewById(R.id.shen_xiang));
        if (LightFlowTest.dialogWith(R.id.dialog_shen_tip_content) != null) { // incense still burning: the tip asks first
            LightFlowTest.tap(LightFlowTest.dialogWith(R.id.dialog_shen_tip_content).findViewById(R.id.dialog_sure));
        }
        // A one-element array, because the await lambda can only capture effectively final locals,
        // yet it must hand back the RecyclerView it found.
        RecyclerView[] options = new RecyclerView[1];
        // The assignment sits after the &&, so it runs only once the dialog exists. The condition
        // also needs at least one bound option, so the scan below has children to read.
        TestSupport.await(() -> LightFlowTest.dialogWith(R.id.dialog_shen_gong_recycle) != null
                && (options[0] = LightFlowTest.dialogWith(R.id.dialog_shen_gong_recycle).findViewById(R.id.dialog_shen_gong_recycle)).getChildCount() > 0);
        // The first bound option whose shown text contains name is tapped. If none matches,
        // nothing is tapped and the method goes on without failing.
        for (int i = 0; i < options[0].getChildCount(); i++) {
            if (LightFlowTest.shown2(options[0].getChildAt(i)).contains(name)) {
                LightFlowTest.tap(options[0].getChildAt(i));
                break;
            }
        }
        // A tip may also follow the choice. It is confirmed the same way, so callers see only the
        // result dialogs or the started screen.
        if (LightFlowTest.dialogWith(R.id.dialog_shen_tip_content) != null) {
            LightFlowTest.tap(LightFlowTest.dialogWith(R.id.dialog_shen_tip_content).findViewById(R.id.dialog_sure));
        }
    }

    @Test
    public void musicListsTracks() {
        FoMusicActivity.startActivity(host, true);
        Activity music = TestSupport.follow();
        // The title and its play count are matched as one string with a newline between, so they
        // must come out next to each other in shown().
        TestSupport.await(() -> shown(music).contains("大悲咒（女声版）\n播放数：2800"));
    }

    /** Scrolls the music home down to its album row and returns the row once it shows albums. */
    private static FoMusicAlbumView albumRow(Activity music) {
        // The music home is a single RecyclerView, and the album row is one of its items.
        RecyclerView list = music.findViewById(R.id.shen_main_recycleview);
        // Waits for more than four items before scrolling, so the scroll targets the end of the
        // loaded list and not of an empty one.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 4);
        // Scrolling to the last position binds the album row, because only attached children are
        // searched below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FoMusicAlbumView[] row = new FoMusicAlbumView[1];
        // Each poll rescans the attached children and keeps the last FoMusicAlbumView it finds.
        TestSupport.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof FoMusicAlbumView) {
                    row[0] = (FoMusicAlbumView) list.getChildAt(i);
                }
            }
            // Done only when that row's hot list holds exactly three album views.
            return row[0] != null && ((ViewGroup) row[0].findViewById(R.id.music_album_hot_list)).getChildCount() == 3;
        });
        return row[0];
    }

    @Test
    public void musicHomeAlbumRowOpensMoreAlbums() {
        FoMusicActivity.startActivity(host, true);
        Activity music = TestSupport.follow();
        // music_album_hot_more is the row's link to the full album list.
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
        // The callback sets lit only on success. onFail does nothing, so a failed call leaves lit
        // false and the await below never sees it true.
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
        // The first album's lock layout turning GONE shows that the earned merit has been counted
        // for it.
        TestSupport.await(() -> albums.getChildAt(0).findViewById(R.id.music_lock_layout).getVisibility() == View.GONE);
        LightFlowTest.tap(albums.getChildAt(0));
        Activity album = TestSupport.follow();
        // The tapped album opens its detail screen, and the assertion checks the class, not only
        // the text.
        assertEquals(FoMusicAlbumDetailActivity.class, album.getClass());
        TestSupport.await(() -> shown(album).contains("大悲咒（女声版）"));
        // the track list fills the screen; no loading view lies over it
        assertTrue(((View) album.findViewById(R.id.music_album_detail_list)).getHeight() > album.getWindow().getDecorView().getHeight() / 2
                && !album.findViewById(R.id.music_play_loadinng).isShown());
        // 共2首 gives the track count, so the album must list exactly two tracks.
        assertTrue(shown(album).contains("播放全部\n共2首"));
    }

    @Test
    public void myCollectedMusicOpensFromTheMusicHome() {
        LightFlowTest.login();
        FoMusicActivity.startActivity(host, false);
        Activity music = TestSupport.follow();
        // music_my_collect is the music home's entry to my collection.
        LightFlowTest.tap(music.findViewById(R.id.music_my_collect));
        Activity collect = TestSupport.follow();
        assertEquals(MusciCollectActivity.class, collect.getClass());
        TestSupport.await(() -> shown(collect).contains("推荐佛乐"));
    }

    /** A track collected (the music hall's 收藏, through the app's call) shows in my collection, newest first. */
    @Test
    @SuppressWarnings("unchecked")
    public void collectedTrackShowsInMyCollection() {
        LightFlowTest.login();
        Object[] got = new Object[1];
        // Collects two tracks in order. got is cleared before each call, so each await waits on
        // that call's own reply.
        for (String track : new String[]{"a1_m1", "a2_m1"}) {
            got[0] = null;
            ConsultationManager.collectMusic(track, "1", LightFlowTest.reply(got));
            TestSupport.await(() -> got[0] != null);
        }
        got[0] = null;
        ConsultationManager.getMusicCollectList(LightFlowTest.reply(got)); // what my collection's track page lists
        TestSupport.await(() -> got[0] != null);
        // reply stores the raw body, so the cast is unchecked; the @SuppressWarnings on the method
        // covers it.
        MusicCollectEntity mine = ((BaseEntity<MusicCollectEntity>) got[0]).getData();
        // a2_m1 was collected last, so with newest first it is at index 0, and a1_m1 follows at
        // index 1.
        assertEquals("心经（唱诵）", mine.list.get(0).title);
        assertEquals("大悲咒（女声版）", mine.list.get(1).title);
        // The first entry carries a usercollect of 1 for this signed-in user.
        assertEquals(1, mine.list.get(0).usercollect);
    }

    @Test
    public void wishToAGodShowsInMyWishes() {
        LightFlowTest.login();
        // Only godid is filled in. That is all this test gives MakeWishActivity to tie the wish to
        // g1.
        ShenInfoEntity.ShenItemEntity god = new ShenInfoEntity.ShenItemEntity();
        god.godid = "g1";
        com.zendera.rili.ui.qifu.MakeWishActivity.startActivity(host, god);
        Activity wish = TestSupport.follow();
        ((TextView) wish.findViewById(R.id.wish_tv)).setText("学业进步");
        // next_tv submits the wish, and the screen finishing marks that the submission went
        // through.
        LightFlowTest.tap(wish.findViewById(R.id.next_tv));
        TestSupport.await(wish::isFinishing);
        MyWishActivity.startActivity(host);
        Activity mine = TestSupport.follow();
        // The wish text typed above must come back in the list of my wishes.
        TestSupport.await(() -> shown(mine).contains("学业进步"));
    }

    /** A god whose reply leaves out the incense slot (never offered there) takes a coin offering in it. */
    @Test
    public void coinOfferingFillsASlotTheReplyLeftOut() {
        // Another phone number of its own, so the coins spent here do not touch other tests'
        // users.
        Activity shen = hallOfOwnUser("13900004444");
        ((ShenMainAdapter) ((RecyclerView) shen.findViewById(R.id.shen_main_recycleview)).getAdapter()).mList.get(0).tributeItems.xiang = null;
        // The adapter's first god has just had tributeItems.xiang set to null, as a reply without
        // that slot would leave it. The same coin offering must still burn and reach the success
        // dialog.
        offer(shen, "清香");
        TestSupport.await(() -> LightFlowTest.dialogWith(R.id.dialog_lingqian_title) != null);
        LightFlowTest.tap(LightFlowTest.dialogWith(R.id.dialog_lingqian_title).findViewById(R.id.dialog_sure));
        TestSupport.await(() -> LightFlowTest.dialogWith(R.id.dialog_addwish_sucess) != null);
    }
}
