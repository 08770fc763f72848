package com.zendera.rili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.ui.dialog.UserPrivacyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First start: the splash asks for consent; agreeing goes on to the main screen, declining to the simple one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        TestSupport.useBackend();
    }

    /** Launches the splash, taps a button of the consent dialog and returns the first other screen started. */
    private static String screenAfterTapping(int button) {
        Application app = RuntimeEnvironment.getApplication();
        // the app's preference singleton outlives a test: start as a first launch, with no answer stored
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", -1);
        TestSupport.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog && dialog.isShowing());
        dialog.findViewById(button).performClick();
        for (int i = 0; i < 3; i++) { // the splash restarts itself once before it routes on
            TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (!next.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                return next.getComponent().getClassName();
            }
            TestSupport.follow(next);
        }
        throw new AssertionError("the splash never left");
    }

    @Test
    public void agreeingStoresConsentAndGoesOnToMain() {
        assertEquals(MainNewActivity.class.getName(), screenAfterTapping(R.id.privacy_agree));
        assertEquals(1, SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog"));
        // the signing check stays in force: without the native fingerprint it fails as written
        assertEquals("请前往官方渠道下载正版应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decliningOpensSimpleMain() {
        assertEquals(MainSimpleActivity.class.getName(), screenAfterTapping(R.id.privacy_cancel));
        assertTrue(SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog") != 1);
    }
}
