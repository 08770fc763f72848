package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendera.rili.ui.dialog.InputActivationCodeDialog;

import com.zendera.rili.JavascriptInterface.JavaScriptManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.TestSupport;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import backend.Backend;
import backend.State;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /** A second visit shows the day signed and the article collected in between as done. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    public void taskCentreSignsInAndShowsTheCoins() {
        AccountTest.loginBySms("13800138020");
        TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView coins = t.findViewById(R.id.tv_today_coin);
        TestSupport.await(() -> coins.getText().length() > 0);
        TestSupport.await(() -> SettingsTest.shows(t, "签到获得10金币")); // coin-task notices
        AccountTest.later(); // the sign-in runs 2 s after the task list came
        AccountTest.later();
        TestSupport.await(() -> "60".contentEquals(coins.getText())); // 50 for the first login, 10 for the sign-in
        Object[] got = new Object[1]; // what a news page's collect sends
        ConsultationManager.collectNews(UserInfoManager.getInstance().getUserInfo().getUserid(), "端午节的由来",
                System.getProperty("zendera.api.url") + "h5/duanwu.html", "", 0, LightFlowTest.reply(got));
        TestSupport.await(() -> got[0] != null);
        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TestSupport.await(() -> SettingsTest.shows(again, "已签到") && SettingsTest.shows(again, "已完成"));
    }

    /** Under the sign-in row the tasks are numbered from 1. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    public void firstTaskIsNumberedOne() {
        TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = t.findViewById(R.id.task_center_list_view);
        TextView[] first = new TextView[1];
        TestSupport.await(() -> {
            for (int i = 0; i < list.getChildCount() && first[0] == null; i++) {
                first[0] = list.getChildAt(i).findViewById(R.id.task_center_item_tag);
            }
            return first[0] != null && first[0].getText().length() > 0;
        });
        assertEquals("1", first[0].getText().toString());
    }

    /** After three days signed in a row the sign-in pays the row's 第4天, 15, in the dialog, the coins and 金币明细; its today and total under their labels. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    public void fourthDayInARowPaysTheRowsCoin() {
        AccountTest.loginBySms("13800138028");
        Map<String, List<JsonObject>> log = ReflectionHelpers.getStaticField(State.class, "coinLog");
        Map<String, JsonObject> users = ReflectionHelpers.getStaticField(State.class, "users");
        JsonObject u = users.get(UserInfoManager.getInstance().getUserInfo().getUserid());
        for (int d = 1; d <= 3; d++) { // the three days before, as the stand-in records a check-in and counts its coins
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - d * 86400000L));
            log.get(UserInfoManager.getInstance().getUserInfo().getUserid()).add(JsonParser.parseString(
                    "{kind: 'recharge', action_name: '签到', coin: 10, date: '" + day + "', time: '" + day + " 08:00'}").getAsJsonObject());
            u.addProperty("coin", u.get("coin").getAsInt() + 10);
            u.addProperty("coin_total", u.get("coin_total").getAsInt() + 10);
        }
        TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView coins = t.findViewById(R.id.tv_today_coin);
        TestSupport.await(() -> coins.getText().length() > 0);
        AccountTest.later(); // the sign-in runs 2 s after the task list came
        AccountTest.later();
        TestSupport.await(() -> "95".contentEquals(coins.getText())); // 30 before, 50 for the first login, 15 for the sign-in
        assertTrue(SettingsTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已签到4天， 获得15金币"));
        ExchangeListActivity records = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        // each number is read over its label: 65 got today, 95 in all
        TestSupport.await(() -> LightFlowTest.shown(records).contains("65\n今日获得\n95\n累计获得"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // the list shows the oldest day first
        LightFlowTest.tap((View) WeatherScreensTest.find(records.getWindow().getDecorView(), today).getParent());
        assertTrue(LightFlowTest.shown(records).contains("签到\n+15"));
    }

    /** The day's first collected article pays the 收藏文章 task, listed in 金币明细; the next pays nothing. */
    @Test
    public void collectingArticlesPaysOnceADay() {
        AccountTest.loginBySms("13800138027");
        for (String page : new String[]{"h5/a1.html", "h5/a2.html"}) {
            WebViewActivity w = TestSupport.launch(WebViewActivity.class, new Intent().putExtra("consultation", System.getProperty("zendera.api.url") + page));
            LightFlowTest.tap(w.findViewById(R.id.iv_collect)); // asks the page for its summary, which the page answers
            ((JavaScriptManager) shadowOf((WebView) w.findViewById(R.id.webview)).getJavascriptInterface("zenderaArticleSummaryAPI")).onResult("0", "", "");
            ImageView star = w.findViewById(R.id.iv_collect);
            TestSupport.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.collection_icon_yellow);
        }
        List<String> paid = new ArrayList<>();
        ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.dialog_task_copmelte_coin))
                .filter(t -> t != null).forEach(t -> paid.add(t.getText().toString()));
        assertEquals(List.of("收藏完成 获得10金币"), paid);
        ExchangeListActivity records = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        TestSupport.await(() -> "60".contentEquals(((TextView) records.findViewById(R.id.tv_property_today_coin)).getText()));
        LightFlowTest.tap(records.findViewById(R.id.exchange_item_title));
        assertTrue(LightFlowTest.shown(records).contains("收藏文章\n+10"));
    }

    @Test
    public void spendingRecordsShowTheBalance() {
        AccountTest.loginBySms("13800138021");
        ExchangeListActivity e = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        TestSupport.await(() -> "50".contentEquals(((TextView) e.findViewById(R.id.tv_property_coin)).getText()));
    }

    @Test
    public void vipCentreOffersTheUnpaidUserToBuy() {
        AccountTest.loginBySms("13800138022");
        VipCenterActivity v = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TestSupport.await(() -> "现在开通，立享会员特权".contentEquals(((TextView) v.findViewById(R.id.vip_desc_tv)).getText()));
    }

    @Test
    public void invitationCodeIsShownAndItsUseListed() {
        AccountTest.loginBySms("13800138023");
        InviteFriendActivity i = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ViewGroup code = i.findViewById(R.id.invitation_code_data_ll);
        TestSupport.await(() -> code.getChildCount() > 0);
        MyInvitationActivity m = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        TestSupport.await(() -> "0".contentEquals(((TextView) m.findViewById(R.id.invite_friends_cnt_tv)).getText()));
    }

    @Test
    public void friendEntersTheInvitationCode() {
        AccountTest.loginBySms("13800138024");
        InviteFriendActivity i = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ViewGroup digits = i.findViewById(R.id.invitation_code_data_ll);
        TestSupport.await(() -> digits.getChildCount() == 6);
        AccountTest.loginBySms("13800138025");
        InputActivationCodeDialog d = new InputActivationCodeDialog(i, null);
        d.show();
        int[] boxes = {R.id.input_code_et1, R.id.input_code_et2, R.id.input_code_et3, R.id.input_code_et4, R.id.input_code_et5, R.id.input_code_et6};
        for (int k = 0; k < 6; k++) {
            ((EditText) d.findViewById(boxes[k])).setText(((TextView) digits.getChildAt(k)).getText());
        }
        d.findViewById(R.id.dialog_accept_code_activate_tv).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != d);
        assertTrue(SettingsTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "激活成功"));
    }

    /** With the start config as the splash stores it, 去收藏 leaves the task centre for the home tab's news. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    public void collectTaskLandsOnTheHomeNews() {
        AccountTest.loginBySms("13800138026");
        ShadowChoreographer.setPaused(true); // frames run as the clock moves, past the home tab's endless animations
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
        ZendeRaApplication.getInstance().preInit();
        ZendeRaApplication.getInstance().onPrivacyAgree();
        TestSupport.storeStartConfig(); // as the splash loads and stores it
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        TaskCenterActivity.startActivity(main);
        Activity tasks = TestSupport.follow();
        TestSupport.await(() -> { // the list is laid out as frames run, so the clock moves on while it waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return WeatherScreensTest.find(tasks.getWindow().getDecorView(), "去收藏") != null;
        });
        WeatherScreensTest.find(tasks.getWindow().getDecorView(), "去收藏").performClick();
        assertTrue(tasks.isFinishing());
        NestedScrollView home = main.findViewById(R.id.calendar_scroll);
        for (int i = 0; i < 20; i++) { // each frame's draw moves the smooth scroll on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.computeScroll();
        }
        int end = Math.min(main.findViewById(R.id.calendar_feed).getTop(), home.getChildAt(0).getHeight() - home.getHeight());
        assertTrue(end > 0 && home.getScrollY() == end);
    }

    /** The task centre's reward video has an ad position, and the ad's "no ad" answer reaches the app's listener. */
    @Test
    @SuppressWarnings("unchecked")
    public void rewardVideoAnswersNoAd() {
        Object[] got = new Object[1];
        ConsultationManager.getSSPConfig(LightFlowTest.reply(got)); // as the splash loads the ad config
        TestSupport.await(() -> got[0] != null);
        GlobalConfigManager.getInstance().updateAdConfig(((BaseEntity<StartAdSspConfigEntity>) got[0]).getData());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] noAd = new boolean[1];
        // what the task centre's video row does when no video is cached yet
        AdManager.loadRewardVideoAd(host, new AdManager.RewardVideoLoadCallback() {
            @Override
            public void onSucess() {
            }

            @Override
            public void onFailed() {
                noAd[0] = true;
            }
        }, GlobalConfigManager.getInstance().getTaskRewardAd());
        TestSupport.await(() -> noAd[0]);
    }

    /** 累计消耗 shows the account's fractional total, as the server's account info gives it. */
    @Test
    public void taskCentreShowsAFractionalTotalConsumed() {
        AccountTest.loginBySms("13800138029");
        HttpServer server = ReflectionHelpers.getStaticField(Backend.class, "server");
        server.createContext("/userinfo/index", ex -> { // the stand-in counts whole coins: this answer is the server's own form
            byte[] out = ("{'err': 0, 'msg': 'ok', 'data': {'show_name': '12****34@mail.example', 'coin': 5, 'total': 29, 'ketixian': 4.5, 'totalConsume': 4.5}}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        try {
            TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
            TestSupport.await(() -> "4.5".contentEquals(((TextView) t.findViewById(R.id.tv_with_draw_money)).getText()));
        } finally {
            server.removeContext("/userinfo/index");
        }
    }
}
