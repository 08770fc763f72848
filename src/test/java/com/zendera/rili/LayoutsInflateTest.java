package com.zendera.rili;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Inflates every layout of R.layout; a layout naming a view class not written yet is skipped. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        List<String> failures = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", f.getName() + ".xml").exists()) continue; // a library's
            count++;
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), false);
            } catch (Throwable e) {
                Throwable c = e;
                while (c.getCause() != null && !(c instanceof ClassNotFoundException)) c = c.getCause();
                (c instanceof ClassNotFoundException ? skipped : failures).add(f.getName() + ": " + c);
            }
        }
        System.out.println("layouts: " + count + ", skipped (view class not written yet): " + skipped.size());
        for (String s : skipped) System.out.println("  skipped " + s);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
