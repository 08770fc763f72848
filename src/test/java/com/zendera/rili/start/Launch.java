/*
 * Drives one launch of the app for the Boot command. It can seed consent and app init, starts the
 * chosen activity with a launcher intent, taps a consent button if asked, and then follows up to
 * five further activity starts. Between steps, settle advances the paused main looper in
 * half-second slices and reports new toasts. At the end it prints the visible texts of the top
 * activity, or of a dialog showing over it, and renders that view into target/screen.png.
 */
package com.zendera.rili.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/** Run by Boot: starts the app as the launcher does, taps as told, prints the screen and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    @BeforeClass
    public static void backend() {
        TestSupport.useBackend();
    }

    @Test
    public void start() throws Exception {
        // -Dlog sends Robolectric's log output to standard out.
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // frames run as the clock moves, so the app's endless animations don't stall the looper
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // -Dstart=<activity class> begins behind the launcher, e.g. at the main screen
        Class<? extends Activity> first = Class.forName(System.getProperty("start", SplashActivity.class.getName())).asSubclass(Activity.class);
        // -Dlater: a later launch, as after consent on an earlier one; the launcher still opens the splash
        if (first != SplashActivity.class || Boolean.getBoolean("later")) {
            // consent given on an earlier launch: the app inits as its onCreate does then
            SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
            ZendeRaApplication.getInstance().preInit();
            ZendeRaApplication.getInstance().onPrivacyAgree();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, first);
        Activity top = TestSupport.launch(first, launcher);
        settle();
        String tap = System.getProperty("tap", "");
        // Only the most recent dialog is checked, and only while it still shows. Any tap value
        // other than agree presses the cancel button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!tap.isEmpty() && dialog != null && dialog.isShowing()) {
            dialog.findViewById("agree".equals(tap) ? R.id.privacy_agree : R.id.privacy_cancel).performClick();
            System.out.println("Tapped: " + tap);
            TestSupport.closeFinished();
        }
        // At most five further starts are followed, so a chain of activities that keep starting
        // each other cannot loop forever. The loop ends early once nothing more is queued.
        for (int i = 0; i < 5; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Activity started;
            try {
                // A start that throws while being brought up ends the chain with a printed note
                // instead of failing the run, and the screen from before it is still captured.
                started = TestSupport.follow(next);
            } catch (RuntimeException e) {
                System.out.println("The app stopped opening " + next.getComponent().getClassName() + ": " + e);
                break;
            }
            // The started activity becomes top unless it finished at once while the current top is
            // still alive. For example, one that forwards and finishes replaces top only if top
            // has also finished.
            if (!started.isFinishing() || top.isFinishing()) {
                top = started;
            }
        }
        settle();
        dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so its decor view is what gets printed and drawn.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("Activity on top: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : "") + (screen != top.getWindow().getDecorView() ? " (a dialog shows over it)" : ""));
        System.out.println("Visible texts:");
        print(screen);
        // Measures and lays out at the display's pixel size before drawing. With w360dp-h640dp at
        // xxhdpi (3x), that is 1080 by 1920.
        int width = top.getResources().getDisplayMetrics().widthPixels, height = top.getResources().getDisplayMetrics().heightPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must already exist
        // there or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/screen.png");
    }

    /**
     * How many toasts have already been printed. It is static because settle is static, and it is
     * shared by every settle call in the run.
     */
    private static int toastsSeen;

    /** Lets timers and network replies run, as a few seconds of real use would; prints new toasts. */
    private static void settle() throws InterruptedException {
        // The finally block still prints a toast that appeared before an exception thrown out of
        // the looper.
        try {
            settleLooper();
        } finally {
            // Only the latest toast's text is printed. If several appeared during one settle, the
            // earlier ones are counted but not shown.
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void settleLooper() throws InterruptedException {
        // Twenty rounds of 500 ms move the looper clock ten seconds. The 20 ms real sleeps give
        // background threads time to post their results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TestSupport.closeFinished();
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Line breaks become spaces so that each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
