/*
 * Robolectric tests that drive Settings and the screens it leads to: feedback, the settings rows,
 * the clear-flag popup, the folk-festival and personalized switches, and collected articles.
 * Before each test the backend from TestSupport.useBackend is switched in, so sign-in, feedback
 * and collecting make real requests and tests poll with TestSupport.await until answers show on
 * screen. The shows helpers search the window's view tree for visible text. Several tests sign in
 * through AccountTest.loginBySms first, and AccountTest.later is called between taps because the
 * screens ignore a second tap within a second.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.JXWindowManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier gives a screen 2000dp tall, so rows far down the Settings screen are laid
 * out on screen when the row test checks isShown and their heights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /** Whether a shown text view of the screen holds text. */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        // EditText is left out so that text the test typed into a field does not count; otherwise
        // the feedback test would pass as soon as it typed, before anything was listed.
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and falls through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSentAndListed() {
        AccountTest.loginBySms("13800138030");
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.feedback_content_edit_text)).setText("节气提醒能提前一天吗");
        ((EditText) f.findViewById(R.id.contact_button)).setText("13800138030");
        f.findViewById(R.id.feedback_top_submit).performClick();
        // Passes only once the submitted text shows in a non-editable view, that is, once the sent
        // feedback is listed on the screen.
        TestSupport.await(() -> shows(f, "节气提醒能提前一天吗"));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        AccountTest.loginBySms("13800138032"); // the account row shows to a signed-in user
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Parallel to screens below: clicking rows[i] must start screens[i], so a new row needs an
        // entry at the same index in both arrays.
        int[] rows = {R.id.settings_ll_feedback, R.id.settings_ll_jubao, R.id.settings_about_us_layout, R.id.settings_rl_privacy,
                R.id.settings_ll_service_site, R.id.settings_ll_privacy_site, R.id.settings_ll_privacy_simple,
                R.id.settings_ll_personal_info_collect, R.id.settings_ll_permission_desc, R.id.settings_ll_third_share,
                R.id.settings_ll_official_site, R.id.settings_ll_myCollect, R.id.settings_ll_login};
        Class<?>[] screens = {FeedBackActivity.class, FeedBackActivity.class, AboutActivity.class, PrivacySetting.class,
                WebViewActivity.class, WebViewActivity.class, WebViewActivity.class,
                WebViewActivity.class, WebViewActivity.class, WebViewActivity.class,
                WebViewToolActivity.class, MyUserInfoActivity.class, AccountManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = s.findViewById(rows[i]);
            // Each row must be visible and at least 40dp tall; multiplying by density turns dp
            // into pixels, so at density 2.0 a row needs 80px.
            assertTrue(row.isShown() && row.getHeight() >= 40 * s.getResources().getDisplayMetrics().density);
            AccountTest.later(); // the screen takes one tap a second
            row.performClick();
            // getNextStartedActivity takes the started intent off the queue, so each pass checks
            // only what this row's click started.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        AccountTest.later();
        // Unlike the other rows, clear memory opens a dialog instead of a screen.
        s.findViewById(R.id.settings_ll_clearmemory).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The button that clears the switch-target flag goes into the window of the screen on top, with the token a phone asks of such a window. */
    @Test
    public void clearFlagButtonGetsTheTopScreensWindowToken() {
        // Without this call nothing tracks the top screen, and the popup would have no window to
        // take its token from.
        ZendeRaApplication.getInstance().initPush(); // tracks the screen on top, as the app's init does
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        JXWindowManager.getInstance().showConfigPopWind();
        // The popup is the last view added to the window manager, so the test reads the token from
        // the last entry.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        assertNotNull(((WindowManager.LayoutParams) windows.get(windows.size() - 1).getLayoutParams()).token);
    }

    @Test
    public void folkFestivalSwitchIsSavedBothWays() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Starts from whatever state is saved: taps the button matching that state, checks the
        // saved flag flipped and the opposite button now shows, then taps that button to flip it
        // back.
        boolean shown = SharePreferenceUtils.getInstance().IsShowShujiu();
        s.findViewById(shown ? R.id.setting_shujiu_btn_open : R.id.setting_shujiu_btn_close).performClick();
        assertEquals(!shown, SharePreferenceUtils.getInstance().IsShowShujiu());
        assertTrue(s.findViewById(shown ? R.id.setting_shujiu_btn_close : R.id.setting_shujiu_btn_open).isShown());
        AccountTest.later();
        s.findViewById(shown ? R.id.setting_shujiu_btn_close : R.id.setting_shujiu_btn_open).performClick();
        assertEquals(shown, SharePreferenceUtils.getInstance().IsShowShujiu());
    }

    /** Personalized recommendation and ads switched off stay off when Settings is opened again. */
    @Test
    public void personalizedSwitchesStayOffAfterReopening() {
        // A type 18 message supplies the start config; the await below waits until it has turned
        // the personalized ad row on.
        TransferMessageReceiver.notification("{\"type\":18}"); // the start config, which shows both rows
        TestSupport.await(() -> GlobalConfigManager.getInstance().showPersonalAd());
        SettingActivity s = TestSupport.launch(SettingActivity.class, new Intent());
        TestSupport.await(() -> shows(s, "已开启，关闭后不再推送个性化内容")); // as the stand-in first answers
        s.findViewById(R.id.setting_personal_push_btn_open).performClick();
        AccountTest.later(); // the screen takes one tap a second
        s.findViewById(R.id.setting_personal_ad_btn_open).performClick();
        AccountTest.later();
        s.findViewById(R.id.title_back).performClick();
        TestSupport.closeFinished(); // closing sends both switches
        AccountTest.later();
        SettingActivity again = TestSupport.launch(SettingActivity.class, new Intent());
        TestSupport.await(() -> shows(again, "已关闭，开启后推送个性化内容") && shows(again, "已关闭，开启后推荐个性化广告"));
    }

    @Test
    public void collectedArticleIsListed() {
        AccountTest.loginBySms("13800138031");
        String userid = UserInfoManager.getInstance().getUserInfo().getUserid();
        // what WebViewActivity's collect sends once the page's JS gave the title
        boolean[] done = new boolean[1];
        // The article URL is the backend base address from the zendera.api.url system property
        // plus the page path.
        ConsultationManager.collectNews(userid, "端午节的由来", System.getProperty("zendera.api.url") + "h5/duanwu.html", "", 0,
                new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> body) {
                        // Done only when the server answers with err 0; a failed call leaves done
                        // false.
                        done[0] = body.getErr() == 0;
                    }

                    @Override
                    public void onFail(Call<BaseEntity<CollectEntity>> call, Object obj) {
                    }
                });
        TestSupport.await(() -> done[0]);
        MyCollectActivity m = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        m.findViewById(R.id.my_newinfo).performClick();
        Activity c = TestSupport.follow();
        TestSupport.await(() -> shows(c, "端午节的由来"));
    }

    /** After 全选 a row unchecked again stays collected when the others are deleted. */
    @Test
    public void uncheckedArticleStaysWhenTheOthersAreDeleted() {
        AccountTest.loginBySms("13800138033");
        String userid = UserInfoManager.getInstance().getUserInfo().getUserid();
        // Counts answers from the two collect calls; onFail does nothing, so a failed collect
        // keeps the count below 2.
        int[] done = new int[1];
        for (String[] article : new String[][]{{"端午节的由来", "duanwu"}, {"中秋节的由来", "zhongqiu"}}) {
            ConsultationManager.collectNews(userid, article[0], System.getProperty("zendera.api.url") + "h5/" + article[1] + ".html", "", 0,
                    new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                        @Override
                        public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> body) {
                            done[0]++;
                        }

                        @Override
                        public void onFail(Call<BaseEntity<CollectEntity>> call, Object obj) {
                        }
                    });
        }
        TestSupport.await(() -> done[0] == 2);
        MyCollectActivity m = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        m.findViewById(R.id.my_newinfo).performClick();
        Activity c = TestSupport.follow();
        TestSupport.await(() -> shows(c, "端午节的由来") && shows(c, "中秋节的由来"));
        // Enters delete mode, then checks every row with select all.
        LightFlowTest.tap(c.findViewById(R.id.delect_btn));
        LightFlowTest.tap(c.findViewById(R.id.collect_all_select));
        AccountTest.later(); // the list redraws its rows checked
        View row = LightFlowTest.withText(c.getWindow().getDecorView(), "端午节的由来");
        // Climbs from the title text to the row item that is the RecyclerView's direct child;
        // clicking that item unchecks the row again.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Deletes the rows still checked and confirms the dialog; only 中秋节的由来 should go, while
        // 端午节的由来 stays listed.
        LightFlowTest.tap(c.findViewById(R.id.collect_btn_delect));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        TestSupport.await(() -> !shows(c, "中秋节的由来"));
        assertTrue(shows(c, "端午节的由来"));
    }
}
