package com.zendera.rili;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Shared steps of the tests and the start runner. */
public final class TestSupport {

    /** Points the app's base-URL setting at the backend stand-in on 127.0.0.1. */
    public static void useBackend() {
        System.setProperty("zendera.api.url", Backend.start());
    }

    /** Runs the main looper until done holds (network replies arrive there), 5 s at most. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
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

    /** Starts the activity that the app asked for last, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
