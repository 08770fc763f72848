/*
 * Reflects over the fields of the generated R.layout class and inflates each layout that has an
 * XML file in the app's own res/layout folder, using an AppCompat theme. It collects every failure
 * instead of stopping at the first, so one run reports all the broken layouts together.
 */
package com.zendera.rili;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Inflates every layout of the app, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        List<String> failures = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test expects to run from the
            // module root. Layouts with no file there are skipped.
            if (!new File("src/main/res/layout", f.getName() + ".xml").exists()) continue; // a library's
            try {
                // With attachToRoot false, the FrameLayout only supplies layout params for the
                // root. Catching Throwable also records errors thrown by custom view classes.
                inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), false);
            } catch (Throwable e) {
                failures.add(f.getName() + ": " + e);
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
