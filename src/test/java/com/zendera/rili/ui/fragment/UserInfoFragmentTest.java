/*
 * Opens the main screen in the setup method, switches to its last bottom tab and keeps the
 * UserInfoFragment's root view in page for each test. Every user starts logged out, so rows that
 * need an account answer with the login dialog instead of a screen. The tap helper checks that a
 * row is shown and tall enough, waits past the one-second click gate, clicks, and drains the main
 * looper. After that the tests read the next started activity or the latest dialog. opens pairs a
 * tap with a check of the activity class it should start.
 */
package com.zendera.rili.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodor.badge.MobBadge;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.tcalendar.ScrollCalendarActivity;
import com.zendera.rili.ui.FeedBackActivity;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.NoticeManagerActivity;
import com.zendera.rili.ui.SettingActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.dialog.InputActivationCodeDialog;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab, opened from the main screen's last tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    /**
     * Root view of the 我的 fragment, set anew before each test by openMyTab.
     */
    private View page;

    @Before
    public void openMyTab() {
        TestSupport.useBackend();
        // Clearing the user info makes every test start logged out, which the login-dialog checks
        // depend on.
        UserInfoManager.getInstance().setUserInfo(null);
        // Main opens only after the privacy consent, which sets up the database, badge and almanac.
        LitePal.initialize(ZendeRaApplication.getInstance());
        MobBadge.init(ZendeRaApplication.getInstance());
        HuangLiUtils.initData(ZendeRaApplication.getInstance());
        // The lifecycle is stepped by hand instead of calling setup() so the weather animation can
        // be cleared before visible() attaches the window.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).create().start().postCreate(null).resume();
        MainNewActivity main = controller.get();
        // The day card's weather arrow moves for ever, which would keep the paused looper busy.
        main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.weather_detail_iv).clearAnimation();
        controller.visible();
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        // Clicks the last child of the bottom tab bar, as a user would, instead of swapping the
        // fragment in directly.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // myFragment is checked for null first because the fragment is added only after the tab
        // click is handled.
        TestSupport.await(() -> myFragment(main) != null && myFragment(main).getView().isShown());
        page = myFragment(main).getView();
        // Draining the looper lets work posted during the tab switch finish before any test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the attached fragments for the first UserInfoFragment and returns null if none is
     * attached yet.
     */
    private static Fragment myFragment(MainNewActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoFragment) {
                return f;
            }
        }
        return null;
    }

    /** Taps a shown row of at least 48dp, past the screens' one-second click gate. */
    private static void tap(View root, int id) {
        View row = root.findViewById(id);
        String name = root.getResources().getResourceEntryName(id);
        assertTrue(name + " shows", row.isShown());
        // Uses 47dp rather than 48dp to leave a little room for rounding dp to pixels; at density
        // 3.0 the row must be at least 141px tall.
        assertTrue(name + " is tall enough to tap", row.getHeight() >= 47 * root.getResources().getDisplayMetrics().density);
        try {
            // A real 1.1-second sleep clears the one-second gate, so back-to-back taps on
            // different rows each register.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.performClick();
        // Idling runs the click's posted work, so a started activity or shown dialog is recorded
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void opens(int id, Class<?> screen) {
        tap(page, id);
        // Read from the application's shadow and consumed, so each call sees only the screen its
        // own tap started, or null if none started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page.getResources().getResourceEntryName(id) + " opens a screen", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyRowOpensItsScreenAndTheRemindersShowTheirKinds() {
        opens(R.id.setting_icon, SettingActivity.class);
        opens(R.id.home_notice_layout, NoticeManagerActivity.class);
        opens(R.id.ll_digest, ScrollCalendarActivity.class);
        opens(R.id.viewvip_ll, VipCenterActivity.class);
        opens(R.id.settings_ll_feedback, FeedBackActivity.class);
        // These six rows all open WebViewActivity.
        for (int id : new int[]{R.id.settings_ll_service, R.id.settings_ll_privacy, R.id.settings_ll_privacy_simple,
                R.id.settings_ll_personal_info_collect, R.id.settings_ll_third_share, R.id.settings_ll_permission_desc}) {
            opens(id, WebViewActivity.class);
        }
        // a logged-out user is asked to log in first; the invite rows show once their config came
        TestSupport.await(() -> page.findViewById(R.id.invite_rl).isShown());
        // For each row the login dialog is recognised by its phone option. It is dismissed before
        // the next tap so the latest dialog is always the new one.
        for (int id : new int[]{R.id.setting_user_info, R.id.tv_login, R.id.ll_total_coin, R.id.ll_collect, R.id.invite_rl}) {
            tap(page, id);
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login.isShowing());
            assertNotNull(login.findViewById(R.id.dialog_login_phone));
            login.dismiss();
        }
        // Unlike the rows above, the accept-invite row opens the activation-code dialog even while
        // logged out.
        tap(page, R.id.accept_invite_rl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputActivationCodeDialog);

        // cards and kinds are parallel arrays, matched by index.
        int[] cards = {R.id.remind_view_day, R.id.remind_view_brithday, R.id.remind_view_memorise};
        String[] kinds = {"日程", "生日", "纪念日"};
        for (int k = 0; k < 3; k++) {
            View card = page.findViewById(cards[k]);
            assertTrue(card.isShown());
            assertEquals(kinds[k], ((TextView) card.findViewById(R.id.remind_view_title)).getText().toString());
        }
        assertEquals("当前版本：1.0.0", ((TextView) page.findViewById(R.id.setting_app_version)).getText().toString());
    }

    @Test
    public void loginDialogShowsEachOptionAndPhoneOpensTheLoginScreen() {
        tap(page, R.id.setting_user_info);
        // The dialog's decor view serves as root, so tap can find and size-check rows inside the
        // dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int id : new int[]{R.id.dialog_login_wechat, R.id.dialog_login_qq, R.id.dialog_login_sina, R.id.wifi_login_btn}) {
            View option = dialog.findViewById(id);
            assertTrue(option.isShown() && option.getHeight() > 0);
        }
        // The agreement row is tapped before the phone option, and the phone tap is then expected
        // to open LoginActivity.
        tap(dialog, R.id.protocol_agree_ll);
        tap(dialog, R.id.dialog_login_phone);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
