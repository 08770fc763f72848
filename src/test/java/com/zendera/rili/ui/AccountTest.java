package com.zendera.rili.ui;

import android.os.Looper;
import android.widget.EditText;

import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /** Lets 2 s pass: past the screens' one-second click gate and their short delays. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static LoginActivity loginBySms(String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_phone_number)).setText(phone);
        a.findViewById(R.id.btn_identify_request).performClick();
        TestSupport.await(() -> State.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_identify)).setText(State.smsCode(phone));
        later();
        a.findViewById(R.id.user_next_step_btn).performClick();
        TestSupport.await(() -> UserInfoManager.getInstance().isLogin());
        later();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        loginBySms("13800138001");
        assertEquals("13800138001", UserInfoManager.getInstance().getUserInfo().getPhone());
    }
}
