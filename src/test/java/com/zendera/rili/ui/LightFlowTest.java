package com.zendera.rili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodor.badge.MobBadge;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.MyLightALLEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.regex.Pattern;

import backend.State;
import retrofit2.Call;

/** Lamp hall, lighting a lamp, my lamps, merit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LightFlowTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Logs a phone user in through the app's own calls, as the login screen does. */
    public static void login() {
        String phone = "13900001111";
        Object[] got = new Object[1];
        ConsultationManager.sendSMS(phone, "1", reply(got));
        TestSupport.await(() -> got[0] != null);
        got[0] = null;
        ConsultationManager.loginPhone(phone, State.smsCode(phone), reply(got));
        TestSupport.await(() -> got[0] != null);
        UserInfoManager.getInstance().setUserInfo((UserInfoEntity) ((BaseEntity<?>) got[0]).getData());
        got[0] = null;
        ConsultationManager.rechargeCoinLogin(reply(got));
        TestSupport.await(() -> got[0] != null);
    }

    public static <T> Ku6NetWorkCallBack<T> reply(Object[] got) {
        return new Ku6NetWorkCallBack<T>() {
            @Override
            public void onSucess(Call<T> call, T body) {
                got[0] = body;
            }

            @Override
            public void onFail(Call<T> call, Object obj) {
                got[0] = obj;
            }
        };
    }

    /** All text shown on the screen, one piece a line. */
    public static String shown(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Taps a view over a second after any earlier tap, as a user would (the screens drop quicker taps). */
    public static void tap(View v) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** The showing dialog that holds the view id. */
    static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    static String shown2(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString().replace('\n', '|');
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void lampLitWithCoinsShowsInMyLamps() {
        login();
        LightNewMainActivity.startActivity(host, "t");
        LightNewMainActivity main = TestSupport.follow();
        RecyclerView list = main.findViewById(R.id.fragment_light_list);
        TestSupport.await(() -> list.findViewById(R.id.item_ll_1) != null
                && list.findViewById(R.id.item_ll_1).getTag() != null);
        tap(list.findViewById(R.id.item_ll_1));
        LightMakeWishActivity wish = TestSupport.follow();
        TestSupport.await(() -> shown(wish).contains("适合所有人"));
        assertTrue(shown(wish).contains("10金币"));
        tap(wish.findViewById(R.id.light_start_open_one));
        LightNewDetailActivity detail = TestSupport.follow();
        ((TextView) detail.findViewById(R.id.light_detail_name)).setText("张三丰");
        tap(detail.findViewById(R.id.light_detail_lightbtn));
        assertEquals("请输入愿望", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogWith(R.id.dialog_sure) == null);
        tap(detail.findViewById(R.id.light_detail_yuanwang_tv));
        tap(detail.findViewById(R.id.dialog_cancle));
        ((TextView) detail.findViewById(R.id.light_detail_yuanwang)).setText("家人平安");
        tap(detail.findViewById(R.id.dialog_sure));
        assertEquals("家人平安", ((TextView) detail.findViewById(R.id.light_detail_yuanwang_tv)).getText().toString());
        tap(detail.findViewById(R.id.light_detail_lightbtn));
        TestSupport.await(() -> dialogWith(R.id.dialog_sure) != null);
        assertTrue(shown2(dialogWith(R.id.dialog_sure).getWindow().getDecorView()).contains("当前剩余50金币"));
        tap(dialogWith(R.id.dialog_sure).findViewById(R.id.dialog_sure));
        TestSupport.await(detail::isFinishing);
        LightNewMyActivity my = TestSupport.follow();
        TestSupport.await(() -> shown(my).contains("心愿：家人平安"));
        assertTrue(litForADay(shown(my)));
        View row = my.findViewById(R.id.item_light_list_yuanwang);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        Activity wishDetail = TestSupport.follow();
        TestSupport.await(() -> shown(wishDetail).contains("我的平安灯"));
        TestSupport.await(() -> litForADay(shown(wishDetail)));
        assertTrue(!wishDetail.findViewById(R.id.wish_delect).isShown());
        tap(wishDetail.findViewById(R.id.more_btn));
        assertTrue(wishDetail.findViewById(R.id.wish_delect).isShown());
        // 分享 loads the wish's picture, closes 加载中… and 保存 saves it
        Constant.createAppFile(); // as the app's start does once the user consents
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(wishDetail.findViewById(R.id.wish_share));
        Activity share = TestSupport.follow();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !loading.isShowing());
        tap(share.findViewById(R.id.light_share_wx_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        MyWishActivity.startActivity(host);
        Activity wishes = TestSupport.follow();
        TestSupport.await(() -> shown(wishes).contains("家人平安\n平安灯"));
        View wishList = withText(wishes.getWindow().getDecorView(), "家人平安");
        while (!(wishList instanceof RecyclerView)) {
            wishList = (View) wishList.getParent();
        }
        assertTrue(!((View) wishList.getParent()).findViewById(R.id.empty_wish_btn).isShown());
    }

    /** A lamp lit after 去点灯 on the empty wish list shows there on the way back. */
    @Test
    public void lampLitFromEmptyWishListShowsOnReturn() {
        AccountTest.loginBySms("13900007777"); // a user of its own, with no lamps yet
        ActivityController<MyWishActivity> c = Robolectric.buildActivity(MyWishActivity.class).setup();
        View decor = c.get().getWindow().getDecorView();
        TestSupport.await(() -> withText(decor, "去点灯") != null && withText(decor, "去点灯").isShown());
        tap(withText(decor, "去点灯"));
        c.pause().stop();
        Object[] got = new Object[1]; // as the lamp screen does after a rewarded video
        ConsultationManager.addLightByVideo("张三", 1, "1990-1-1-00", "学业有成", 1, "d1", reply(got));
        TestSupport.await(() -> got[0] != null);
        c.restart().resume();
        TestSupport.await(() -> shown(c.get()).contains("学业有成"));
        assertTrue(!withText(decor, "去点灯").isShown());
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The lamp chosen is the lamp lit, oil can be added to it, and merit history and coin records list both. */
    @Test
    public void chosenLampIsLitTakesOilAndShowsInMeritAndCoinRecords() {
        AccountTest.loginBySms("13900002222"); // a user of its own: its coins and merit are counted below
        LightNewMainActivity.startActivity(host, "t");
        LightNewMainActivity main = TestSupport.follow();
        RecyclerView hall = main.findViewById(R.id.fragment_light_list);
        View[] cai = new View[1];
        TestSupport.await(() -> (cai[0] = scrolledTo(hall, "d2")) != null);
        tap(cai[0]);
        LightMakeWishActivity wish = TestSupport.follow();
        TestSupport.await(() -> shown(wish).contains("财源广进 生意兴隆"));
        tap(wish.findViewById(R.id.light_start_open_one));
        LightNewDetailActivity detail = TestSupport.follow();
        ((TextView) detail.findViewById(R.id.light_detail_name)).setText("李四");
        ((TextView) detail.findViewById(R.id.light_detail_yuanwang_tv)).setText("生意兴隆");
        tap(detail.findViewById(R.id.light_detail_lightbtn));
        TestSupport.await(() -> dialogWith(R.id.dialog_sure) != null);
        tap(dialogWith(R.id.dialog_sure).findViewById(R.id.dialog_sure));
        TestSupport.await(detail::isFinishing);
        LightNewMyActivity my = TestSupport.follow();
        TestSupport.await(() -> shown(my).contains("心愿：生意兴隆"));
        // the wish's success dialog comes up over my lamps; the user closes it
        TestSupport.await(() -> dialogWith(R.id.dialog_make_wish_sucess) != null);
        tap(dialogWith(R.id.dialog_make_wish_sucess).findViewById(R.id.dialog_cancle));
        View row = my.findViewById(R.id.item_light_list_yuanwang);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        Activity lamp = TestSupport.follow();
        TestSupport.await(() -> shown(lamp).contains("我的财运灯"));
        Object[] got = new Object[1];
        for (CoinType share : new CoinType[]{CoinType.SHARE_HUANGLI, CoinType.SHARE_WEATHER}) { // 40 + 20 coins for two shares
            got[0] = null;
            ConsultationManager.rechargeCoin(share.value, reply(got));
            TestSupport.await(() -> got[0] != null);
        }
        tap(lamp.findViewById(R.id.wish_light_add_oil));
        TestSupport.await(() -> dialogWith(R.id.dialog_pay) != null && shown2(dialogWith(R.id.dialog_pay).getWindow().getDecorView()).contains("60金币"));
        tap(dialogWith(R.id.dialog_pay).findViewById(R.id.dialog_pay));
        TestSupport.await(() -> dialogWith(R.id.dialog_lingqian_title) != null);
        tap(dialogWith(R.id.dialog_lingqian_title).findViewById(R.id.dialog_sure));
        TestSupport.await(() -> dialogWith(R.id.dialog_gongde_score) != null);
        assertTrue(shown2(dialogWith(R.id.dialog_gongde_score).getWindow().getDecorView()).contains("+7功德值"));
        LightGongdeHistoryActivity.startActivity(host);
        Activity merit = TestSupport.follow();
        TestSupport.await(() -> shown(merit).contains("为财运灯添油") && shown(merit).contains("点亮财运灯") && shown(merit).contains("未进入排行榜"));
        ExchangeListActivity.startActivity(host);
        Activity coins = TestSupport.follow();
        TestSupport.await(() -> "70".contentEquals(((TextView) coins.findViewById(R.id.tv_property_today_coin)).getText()));
        tap(coins.findViewById(R.id.exchange_item_title));
        assertTrue(shown(coins).contains("分享奖励\n+10"));
    }

    /** The lamp's option paid in money goes to the pay screen, and the lamp stays unlit until paid. */
    @Test
    @SuppressWarnings("unchecked")
    public void lampPaidInMoneyGoesToThePayScreen() {
        AccountTest.loginBySms("13900004444");
        MobBadge.init(RuntimeEnvironment.getApplication()); // as the consent does; a jump clears the badge
        // a server link to the lamp with its fourth option (365天 for 6.6元) chosen
        SchemeSwitchManager.switchActivity(host, NotificationManager.jumpActivity(Uri.parse("zendera://jump?type=25&url=d1&inner_prd_id=3")));
        LightMakeWishActivity wish = TestSupport.follow();
        TestSupport.await(() -> shown(wish).contains("6.6元"));
        tap(wish.findViewById(R.id.light_start_open_one));
        LightNewDetailActivity detail = TestSupport.follow();
        ((TextView) detail.findViewById(R.id.light_detail_name)).setText("王五");
        ((TextView) detail.findViewById(R.id.light_detail_yuanwang_tv)).setText("一年平安");
        tap(detail.findViewById(R.id.light_detail_lightbtn));
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = TestSupport.follow();
        assertEquals(LightPayActivity.class, pay.getClass());
        Object[] got = new Object[1];
        ConsultationManager.getMyLightList(1, reply(got)); // what my lamps list: nothing lit yet
        TestSupport.await(() -> got[0] != null);
        assertEquals(0, ((BaseEntity<MyLightALLEntity>) got[0]).getData().list.size());
    }

    /** Scrolls down the lamp hall, as a user looks for a lamp, to the view of the lamp of this id (or null). */
    private static View scrolledTo(RecyclerView hall, String dengId) {
        for (int i = 0; hall.getAdapter() != null && i < hall.getAdapter().getItemCount(); i++) {
            hall.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View found = tagged(hall, dengId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether a lamp lit for a day shows as such: hours left and no days, or the whole day when read in the
     * second it was lit. (Its countdown ticks on the looper's clock, which earlier tests may have moved on.)
     */
    private static boolean litForADay(String shown) {
        return Pattern.compile("(?<!天)\\d\\d时\\d\\d分\\d\\d秒|1天00时00分00秒").matcher(shown).find();
    }

    /** The view under root whose tag is the lamp of this id. */
    private static View tagged(View root, String dengId) {
        if (root.getTag() instanceof LightRawEntity && dengId.equals(((LightRawEntity) root.getTag()).deng_id)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tagged(((ViewGroup) root).getChildAt(i), dengId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void popularityListsLikedLamps() {
        LightNewPopularityActivity.startActivity(host);
        Activity pop = TestSupport.follow();
        TestSupport.await(() -> shown(pop).contains("的心愿灯获得了10个赞"));
    }

    @Test
    public void meritRankingShowsTopGods() {
        LightGongdeActivity.startActivity(host, "t");
        Activity rank = TestSupport.follow();
        TestSupport.await(() -> shown(rank).contains("观音菩萨\n20310"));
    }

    @Test
    public void godMeritBoardIsTitledWithTheGod() {
        ShenGongdeListActivity.startActivity(host, "g1", "观音菩萨", "");
        Activity board = TestSupport.follow();
        TestSupport.await(() -> shown(board).contains("观音菩萨功德榜"));
    }

    /** Opened with no wish, the page has nothing for 分享 to share, and stays. */
    @Test
    public void shareWithoutAWishStays() {
        Activity page = TestSupport.launch(LightWishDetailActivity.class, new Intent(host, LightWishDetailActivity.class));
        tap(page.findViewById(R.id.more_btn));
        tap(page.findViewById(R.id.wish_share));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
