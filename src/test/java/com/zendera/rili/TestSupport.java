package com.zendera.rili;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.ui.LightFlowTest;

import backend.Backend;

/** Shared steps of the tests and the start runner. */
public final class TestSupport {

    /** Points the app's base-URL setting at the backend stand-in on 127.0.0.1. */
    public static void useBackend() {
        System.setProperty("zendera.api.url", Backend.start());
    }

    /** Loads the start config from the backend and stores it, as the splash does. */
    @SuppressWarnings("unchecked")
    public static void storeStartConfig() {
        Object[] got = new Object[1];
        ConsultationManager.getStartConfig(false, LightFlowTest.reply(got));
        await(() -> got[0] != null);
        GlobalConfigManager.getInstance().checkDiffAndStore(((BaseEntity<StartConfigEntity>) got[0]).getData().getConfig_data());
    }

    /** Tells the activity's window that it shows, as the system does on a phone (Robolectric leaves that out). */
    public static void windowShown(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
    }

    /** Runs the main looper until done holds (network replies arrive there), 10 s at most: under the suite's load a pool thread that first loads its classes is slow. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                break;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    /** Creates the activity and, as the system does, goes on to show it only if it didn't finish in onCreate. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) {
            controller.destroy();
        } else {
            controller.start().postCreate(null).resume().visible();
            LIVE.add(controller);
        }
        return controller.get();
    }

    private static final List<ActivityController<?>> LIVE = new ArrayList<>();

    /** Pauses, stops and destroys the launched activities that called finish(), as the system does. */
    public static void closeFinished() {
        for (Iterator<ActivityController<?>> i = LIVE.iterator(); i.hasNext(); ) {
            ActivityController<?> controller = i.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                i.remove();
            }
        }
    }

    /** Starts the activity that the app asked for last, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        return follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds the activity that this intent starts, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
