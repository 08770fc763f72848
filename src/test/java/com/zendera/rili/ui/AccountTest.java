/*
 * Exercises the account flows against the backend that TestSupport.useBackend sets up. The flows
 * are SMS login, password reset followed by password login, nickname, gender and description
 * edits, phone binding, account deletion, the WiFi-key sign-in request, and the 我的 tab after the
 * update check. Each step taps the real screens' views and then waits with TestSupport.await for
 * the backend's effect, reading SMS codes from backend.State. loginBySms is also called from
 * GuideTest to get a logged-in user before its own steps.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.elbebex.auth.stub.WkSDKResp;
import com.raltarel.app.impl.BLAccountManagerImplWkSdk;
import com.raltarel.app.impl.WkEntryActivity;
import com.zendera.rili.ui.fragment.UserInfoFragment;
import com.zendera.rili.entity.UserInfoEntity;

import com.zendera.rili.MainNewActivity;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.velnodor.badge.MobBadge;

import cn.aigestudio.datepicker.utils.HuangLiUtils;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.litepal.LitePal;

import java.time.Duration;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so each one starts with the backend in use and no user held by
     * UserInfoManager.
     */
    @Before
    public void setUp() {
        TestSupport.useBackend();
        UserInfoManager.getInstance().setUserInfo(null); // the singleton outlives one test's app
    }

    /** Waits past the screens' one-second click gate (wall clock) and runs their short delays. */
    static void later() {
        try {
            // The sleep is in real time because the click gate reads the wall clock, which idling
            // the looper does not move. idleFor then runs delays posted up to one second ahead on
            // the looper clock.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Rethrows the interrupt as an AssertionError so that callers need no throws clause.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Requests a code, reads it from the backend state, types it, submits after the click gate,
     * and waits until UserInfoManager reports a login. The login screen must then be finishing, so
     * callers get a closed screen and a logged-in singleton.
     */
    public static LoginActivity loginBySms(String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_phone_number)).setText(phone);
        a.findViewById(R.id.btn_identify_request).performClick();
        // The code exists in the backend state only after the request has been handled, so it is
        // read after this wait.
        TestSupport.await(() -> State.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_identify)).setText(State.smsCode(phone));
        // The submit would otherwise come within a second of the code request's click and meet the
        // click gate.
        later();
        a.findViewById(R.id.user_next_step_btn).performClick();
        TestSupport.await(() -> UserInfoManager.getInstance().isLogin());
        // Runs the screen's short delays before checking that it is finishing.
        later();
        assertTrue(a.isFinishing());
        return a;
    }

    /**
     * Each test logs in with its own phone number.
     */
    @Test
    public void phoneAndSmsCodeLogIn() {
        loginBySms("13800138001");
        assertEquals("13800138001", UserInfoManager.getInstance().getUserInfo().getPhone());
    }

    /** Once the feed's WiFi-key account is set up, its sign-in sends a request, which the key app answers. */
    @Test
    public void wifiKeySignInSendsItsRequest() {
        keyAppAnswers();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new BLAccountManagerImplWkSdk(RuntimeEnvironment.getApplication(), "TD0001", "", "", "", "").login(a);
        assertEquals(WkSDKResp.ACTION, shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Registers WkEntryActivity as a handler of WkSDKResp.ACTION in the package manager, so an
     * intent with that action resolves as if the key app were installed. CATEGORY_DEFAULT is added
     * because implicit activity intents match only filters that list it.
     */
    private static void keyAppAnswers() {
        IntentFilter answer = new IntentFilter(WkSDKResp.ACTION);
        answer.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), WkEntryActivity.class), answer);
    }

    /** The login screen's WiFi-key icon starts that sign-in, whose request the key app answers. */
    @Test
    public void wifiKeyIconOnTheLoginScreenSendsTheSignInRequest() {
        keyAppAnswers();
        // The manager is constructed before the login screen and not kept, because the icon tap
        // below depends on this setup having run first.
        new BLAccountManagerImplWkSdk(RuntimeEnvironment.getApplication(), "TD0001", "", "", "", "");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.iv_wifi).performClick();
        assertEquals(WkSDKResp.ACTION, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void forgottenPasswordIsSetThenPasswordLogsIn() {
        String phone = "13800138002";
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.user_phone_number)).setText(phone);
        f.findViewById(R.id.btn_identify_request).performClick();
        TestSupport.await(() -> State.smsCode(phone) != null);
        ((EditText) f.findViewById(R.id.et_identify)).setText(State.smsCode(phone));
        later();
        f.findViewById(R.id.user_next_step_btn).performClick();
        // Submitting the code starts SetPasswordActivity instead of finishing, so the wait is for
        // a queued start, which follow then brings up.
        TestSupport.await(() -> shadowOf(f).peekNextStartedActivity() != null);
        SetPasswordActivity s = TestSupport.follow();
        ((EditText) s.findViewById(R.id.et_user_secret)).setText("secret12");
        ((EditText) s.findViewById(R.id.et_user_again_secret)).setText("secret12");
        s.findViewById(R.id.user_next_step_btn).performClick();
        // The password is saved once this screen finishes.
        TestSupport.await(s::isFinishing);
        // Clears only the in-memory user, as setUp does, so the password login below has to
        // succeed on its own.
        UserInfoManager.getInstance().setUserInfo(null);
        LoginPasswordActivity p = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) p.findViewById(R.id.user_phone_number)).setText(phone);
        ((EditText) p.findViewById(R.id.et_user_secret)).setText("secret12");
        p.findViewById(R.id.user_next_step_btn).performClick();
        TestSupport.await(() -> UserInfoManager.getInstance().isLogin());
        assertEquals(phone, UserInfoManager.getInstance().getPhone());
    }

    @Test
    public void nicknameEditShowsOnProfileThenOnT4AndLogoutClearsIt() {
        loginBySms("13800138003");
        MyUserInfoActivity m = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        m.findViewById(R.id.tv_nike_name_text).performClick();
        UserModifyNikeNameActivity n = TestSupport.follow();
        ((EditText) n.findViewById(R.id.et_nike_name_text)).setText("小明");
        n.findViewById(R.id.userinfo_tv_save).performClick();
        TestSupport.await(n::isFinishing);
        // The profile screen m stays open under the editor and shows the new name without being
        // rebuilt.
        assertEquals("小明", ((TextView) m.findViewById(R.id.tv_nike_name_text)).getText().toString());

        UserInfoEntity local = UserInfoManager.getInstance().getUserInfo();
        local.setNickname("stale"); // the 我的 tab must read the name back from the backend
        UserInfoManager.getInstance().setUserInfo(local);
        LitePal.initialize(RuntimeEnvironment.getApplication()); // as the consent's agree does
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the wait reads
        // them.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserInfoFragment.newInstance()).commitNow();
        // The wait covers the backend round trip that replaces the "stale" name.
        TestSupport.await(() -> "小明".contentEquals(((TextView) main.findViewById(R.id.setting_userName)).getText()));
        main.findViewById(R.id.account_logout_rl).performClick();
        // After logout the not-logged-in layout is visible at once and UserInfoManager no longer
        // reports a login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_unLogin).getVisibility());
        assertTrue(!UserInfoManager.getInstance().isLogin());
    }

    /** A nickname changed and then 女 tapped both stay, on the profile screen and on the 我的 tab. */
    @Test
    public void genderTappedAfterANicknameChangeKeepsTheNickname() {
        loginBySms("13800138008");
        LitePal.initialize(RuntimeEnvironment.getApplication()); // as the consent's agree does
        // The 我的 tab is built before both edits, so it must follow the changes rather than read
        // them at creation.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserInfoFragment.newInstance()).commitNow();
        MyUserInfoActivity m = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        m.findViewById(R.id.tv_nike_name_text).performClick();
        UserModifyNikeNameActivity n = TestSupport.follow();
        ((EditText) n.findViewById(R.id.et_nike_name_text)).setText("小红");
        n.findViewById(R.id.userinfo_tv_save).performClick();
        TestSupport.await(n::isFinishing);
        // The next tap is on m again, whose last click at the nickname row started its one-second
        // gate.
        later();
        m.findViewById(R.id.pickerview_Lunar).performClick();
        // The wait ends when the stored user's gender is 2, the value this tap leads to.
        TestSupport.await(() -> UserInfoManager.getInstance().getUserInfo().getGender() == 2);
        assertEquals("小红", ((TextView) main.findViewById(R.id.setting_userName)).getText().toString());
        // A freshly built profile screen shows the nickname as stored after both saves.
        MyUserInfoActivity again = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        assertEquals("小红", ((TextView) again.findViewById(R.id.tv_nike_name_text)).getText().toString());
    }

    /** A description typed with spaces round it is kept as the server keeps it, without them. */
    @Test
    public void descriptionIsKeptAsTheServerKeepsIt() {
        loginBySms("13800138009");
        UserModifyDescActivity d = Robolectric.buildActivity(UserModifyDescActivity.class).setup().get();
        ((EditText) d.findViewById(R.id.et_nike_name_text)).setText(" 爱看书 ");
        d.findViewById(R.id.userinfo_tv_save).performClick();
        // The saved text is read back from UserInfoManager once the screen closes.
        TestSupport.await(d::isFinishing);
        assertEquals("爱看书", UserInfoManager.getInstance().getUserInfo().getDesc());
    }

    @Test
    public void loggedInUserBindsAnotherPhone() {
        loginBySms("13800138004");
        String phone = "13900139004";
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.user_phone_number)).setText(phone);
        b.findViewById(R.id.btn_identify_request).performClick();
        TestSupport.await(() -> State.smsCode(phone) != null);
        ((EditText) b.findViewById(R.id.et_identify)).setText(State.smsCode(phone));
        later();
        b.findViewById(R.id.user_next_step_btn).performClick();
        TestSupport.await(b::isFinishing);
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().phonenumber);
    }

    /** The main screen's 我的 tab opens, and the update check finds this version the newest. */
    @Test
    public void mineTabOpensAfterTheUpdateCheck() throws InterruptedException {
        // Main opens only after the privacy consent, which sets up the database, badge and almanac.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        MobBadge.init(RuntimeEnvironment.getApplication());
        HuangLiUtils.initData(RuntimeEnvironment.getApplication());
        // The activity is brought up step by step and made visible only after the animation below
        // is cleared.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).create().start().postCreate(null).resume();
        MainNewActivity main = controller.get();
        // The day card's weather arrow moves for ever, which would keep the paused looper busy.
        main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.weather_detail_iv).clearAnimation();
        controller.visible();
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        // The child at getToolTabIndex() is tapped, and the assertion below requires that to show
        // UserInfoFragment.
        tabs.getChildAt(GlobalConfigManager.getInstance().getToolTabIndex()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserInfoFragment && f.isVisible()));
        // Forty rounds of idling plus 25 ms real sleeps, about one second, let replies from
        // background threads post back to the main looper.
        for (int i = 0; i < 40; i++) { // the update checks' replies arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // No stored update info and a hidden new-version tip together mean the check found nothing
        // newer.
        assertNull(SharePreferenceUtils.getInstance().getUpdateInfo());
        assertFalse(main.findViewById(R.id.setting_update_new_tip).isShown());
    }

    /** A phone user's account screen offers to change the password. */
    @Test
    public void phoneUserMayChangeThePassword() {
        loginBySms("13800138005");
        AccountManagerActivity a = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // The password-change row is visible for a user who logged in by phone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.account_modify_password).getVisibility());
    }

    /** A deleted account gives up every phone it held, so another account may bind its second phone. */
    @Test
    public void deletedAccountFreesTheSecondPhone() {
        // The first account binds 13900139006 as its second phone and is then deleted. A new
        // account binds the same number, and the final check shows that the number was free again.
        loginBySms("13800138006");
        bindPhone("13900139006");
        AccountManagerActivity a = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        a.findViewById(R.id.account_delete_btn).performClick();
        // The delete button opens a confirmation dialog, and the account is deleted only after its
        // delete_account_tv is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_tv).performClick();
        TestSupport.await(() -> !UserInfoManager.getInstance().isLogin()); // once the server has deleted it
        loginBySms("13800138007");
        bindPhone("13900139006");
        assertEquals("13900139006", UserInfoManager.getInstance().getUserInfo().phonenumber);
    }

    /**
     * Records the phone's current code first and waits for a different one. A number that was
     * bound before already has a code in the backend state, so a plain non-null check would pass
     * on the old code.
     */
    private static void bindPhone(String phone) {
        String before = State.smsCode(phone);
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.user_phone_number)).setText(phone);
        b.findViewById(R.id.btn_identify_request).performClick();
        TestSupport.await(() -> State.smsCode(phone) != null && !State.smsCode(phone).equals(before));
        ((EditText) b.findViewById(R.id.et_identify)).setText(State.smsCode(phone));
        later();
        // The binding is done once the screen finishes.
        b.findViewById(R.id.user_next_step_btn).performClick();
        TestSupport.await(b::isFinishing);
    }
}
